/*
 * Wraps a WaitForServerTimer and a server error dialog. init creates the timer, with the default
 * or a given timeout, and must run before start or stop. showError builds a non-cancelable dialog
 * whose OK button can send a local kill-app request through uiMessageSender.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalKillAppRequest;
import com.melsaro.mobilepoker.core.maincontrolers.WaitForServerTimer;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class WaitForServerController extends StockViewController<Void> {

  private WaitForServerTimer waitForServerTimer;
  /**
   * Holds only the most recently created dialog, so stop dismisses only that one.
   */
  private AlertDialog serverErrorDialog;

  public void init() {
    waitForServerTimer = new WaitForServerTimer();
  }

  public void init(int timeOutMillis) {
    waitForServerTimer = new WaitForServerTimer(timeOutMillis);
  }

  @Override
  protected void initView() {
    // No views
  }

  public void showError(StockActivity activity) {
    showError(activity, true);
  }

  /**
   * Skipped when the activity is finishing; any failure while showing is recorded to Crashlytics
   * instead of thrown.
   */
  public void showError(StockActivity activity, boolean killAppOnClick) {
    try {
      if (!activity.isFinishing()) {
        createServerErrorDialog(activity, killAppOnClick).show();
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  public void start(WaitForServerTimer.ServerErrorCallback callback) {
    waitForServerTimer.start(callback);
  }

  public void stop() {
    waitForServerTimer.stop();

    if (serverErrorDialog != null) {
      serverErrorDialog.dismiss();
    }
  }

  private AlertDialog createServerErrorDialog(Context context, boolean killAppOnClick) {
    serverErrorDialog = new AlertDialog.Builder(context)
        .setMessage(context.getResources().getString(R.string.server_error_dialog_message))
        .setTitle(context.getResources().getString(R.string.server_error_title))
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          dialog.dismiss();

          if (killAppOnClick) {
            uiMessageSender.sendLocalMessage(LocalKillAppRequest.create());
          }
        })
        .setCancelable(false)
        .create();

    return serverErrorDialog;
  }
}
