/*
 * Shows a screen where the user enters a five-part reset code and then moves on to the
 * password-change screen with that code and the email. The email and an optional error message
 * come from the intent bundle built by makeBundle, and initActivityViews reads them back. Each
 * field's watcher clears the error, moves focus forward and rechecks whether all five fields are
 * filled. The verify button joins the field texts into the code. onNewIntent reruns
 * initActivityViews so that a new bundle refreshes the screen.
 */
package com.melsaro.mobilepoker.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class ForgotPasswordEnterCodeActivity extends StockActivity implements Callback {

  private static final String TAG = "ForgotPasswordEnterCodeActivity";
  private static final String EMAIL_ARG = TAG + "_email_argument";
  private static final String ERROR_ARG = TAG + "_error_argument";

  /**
   * Stores the email and the error under keys prefixed with TAG, which initActivityViews reads
   * back from the intent bundle; a null error puts no extra limit on the verify button.
   */
  public static Bundle makeBundle(String email, String error) {
    final Bundle bundle = new Bundle();
    bundle.putString(EMAIL_ARG, email);
    bundle.putString(ERROR_ARG, error);
    return bundle;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    disableLoginCheck();
    disableAppRestart();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // The screen is rebuilt from the new intent's bundle, so a fresh email or error replaces the
    // old one; no saved state is passed.
    initActivityViews(getScreenOrientation(), null);
  }

  @Override
  protected ThemeType getThemeType() {
    return ThemeType.THEME_NO_ACTION_BAR;
  }

  @Override
  protected int getLayout(ScreenOrientation screenOrientation) {
    return R.layout.forgot_password_enter_code_layout;
  }

  @Override
  protected void initActivityViews(ScreenOrientation screenOrientation, @Nullable Bundle savedInstanceState) {
    super.initActivityViews(screenOrientation, savedInstanceState);

    final String email = getPokerIntentBundle().getString(EMAIL_ARG);
    final String error = getPokerIntentBundle().getString(ERROR_ARG);

    final PokerButton buttonVerifyCode = findViewById(R.id.forgot_password_enter_code_activity_verify_code);
    final PokerTextView textViewEmail = findViewById(R.id.forgot_password_enter_code_activity_email);
    textViewEmail.setText(getString(R.string.enter_5_digit_code_sent_to_email, email));

    // Finishing after starting the launcher takes this screen off the back stack, so Back does not
    // return to it.
    findViewById(R.id.forgot_password_enter_code_activity_close).setOnClickListener(v -> {
      startPokerActivity(PokerActivityCreator.create(this, LauncherActivity.class));
      finish();
    });

    final AppCompatTextView textViewError = findViewById(R.id.forgot_password_enter_code_activity_error_label);
    textViewError.setText(error);

    final AppCompatEditText editText1 = findViewById(R.id.forgot_password_enter_code_activity_digit_1);
    final AppCompatEditText editText2 = findViewById(R.id.forgot_password_enter_code_activity_digit_2);
    final AppCompatEditText editText3 = findViewById(R.id.forgot_password_enter_code_activity_digit_3);
    final AppCompatEditText editText4 = findViewById(R.id.forgot_password_enter_code_activity_digit_4);
    final AppCompatEditText editText5 = findViewById(R.id.forgot_password_enter_code_activity_digit_5);

    // The five watchers do the same three steps: the first four pass focus to the next field, and
    // the fifth passes it to the verify button.
    editText1.addTextChangedListener((SecurityCodeTextWatcher) (s, start, before, count) -> {
      resetErrorLabel(textViewError);

      moveToNextEditText(s, editText2);
      enableVerifyCodeButton(editText1, editText2, editText3, editText4, editText5, buttonVerifyCode);
    });
    editText2.addTextChangedListener((SecurityCodeTextWatcher) (s, start, before, count) -> {
      resetErrorLabel(textViewError);

      moveToNextEditText(s, editText3);
      enableVerifyCodeButton(editText1, editText2, editText3, editText4, editText5, buttonVerifyCode);
    });
    editText3.addTextChangedListener((SecurityCodeTextWatcher) (s, start, before, count) -> {
      resetErrorLabel(textViewError);

      moveToNextEditText(s, editText4);
      enableVerifyCodeButton(editText1, editText2, editText3, editText4, editText5, buttonVerifyCode);
    });
    editText4.addTextChangedListener((SecurityCodeTextWatcher) (s, start, before, count) -> {
      resetErrorLabel(textViewError);

      moveToNextEditText(s, editText5);
      enableVerifyCodeButton(editText1, editText2, editText3, editText4, editText5, buttonVerifyCode);
    });
    editText5.addTextChangedListener((SecurityCodeTextWatcher) (s, start, before, count) -> {
      resetErrorLabel(textViewError);

      moveToNextEditText(s, buttonVerifyCode);
      enableVerifyCodeButton(editText1, editText2, editText3, editText4, editText5,  buttonVerifyCode);
    });
    // Watchers fire only on changes, so this sets the button's starting state from whatever the
    // fields already hold.
    enableVerifyCodeButton(editText1, editText2, editText3, editText4, editText5,  buttonVerifyCode);

    // An incoming error disables the button even when all fields are filled; the first text change
    // clears the error, and that same watcher re-enables the button once all five fields are
    // non-empty.
    if (error != null) {
      buttonVerifyCode.setEnabled(false);
    }

    buttonVerifyCode.setOnClickListener(v -> startPokerActivity(PokerActivityCreator.create(
        this,
        ForgotPasswordChangePasswordActivity.class,
        ForgotPasswordChangePasswordActivity.makeBundle(getSecurityCode(editText1.getText(), editText2.getText(), editText3.getText(), editText4.getText(), editText5.getText()), email)
    )));
  }

  /**
   * The error under ERROR_ARG is also set to null, so a later read from the same bundle finds no
   * error, as long as getPokerIntentBundle returns that same bundle.
   */
  private void resetErrorLabel(AppCompatTextView textViewError) {
    textViewError.setText(null);
    getPokerIntentBundle().putString(ERROR_ARG, null);
  }

  @Override
  protected boolean shouldShowConnectionErrors() {
    return false;
  }

  /**
   * Concatenates the texts in field order, for example "1","2","3","4","5" gives "12345"; a field
   * holding several characters adds all of them.
   */
  private String getSecurityCode(Editable editText1, Editable editText2, Editable editText3, Editable editText4, Editable editText5) {
    return editText1.toString() + editText2.toString() + editText3.toString() + editText4.toString() + editText5.toString();
  }

  private void enableVerifyCodeButton(AppCompatEditText edit1,
                                      AppCompatEditText edit2,
                                      AppCompatEditText edit3,
                                      AppCompatEditText edit4,
                                      AppCompatEditText edit5,
                                      PokerButton button
  ) {
    // The button is enabled only while every one of the five fields holds text, so clearing any
    // single field disables it again.
    button.setEnabled(
        !TextUtils.isEmpty(edit1.getText()) &&
            !TextUtils.isEmpty(edit2.getText()) &&
            !TextUtils.isEmpty(edit3.getText()) &&
            !TextUtils.isEmpty(edit4.getText()) &&
            !TextUtils.isEmpty(edit5.getText())
    );
  }

  /**
   * Focus moves forward only when the field has text, so deleting a character never moves focus
   * back.
   */
  private void moveToNextEditText(CharSequence s, View nextView) {
    if (s.length() > 0) {
      nextView.requestFocus();
    }
  }

  /**
   * Only onTextChanged is abstract and the other two callbacks are no-ops, so a lambda cast to
   * this type can serve as a TextWatcher.
   */
  interface SecurityCodeTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    default void afterTextChanged(Editable s) {
    }
  }
}
