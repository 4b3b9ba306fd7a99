/*
 * Lets a user ask for a password-reset security code by email. The send button checks that the
 * email field is not empty. It then sends a local reset request and hides the keyboard. The result
 * comes back through onGetSecurityCodeResponse, which on code 0 opens the enter-code screen with
 * the typed email, and otherwise shows an error on the email field. The close button goes back to
 * the launcher and finishes this screen.
 */
package com.melsaro.mobilepoker.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalResetPasswordRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;
import com.melsaro.mobilepoker.core.controlers.GetSecurityCodeCallback;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.util.AndroidUtil;

public class ForgotPasswordActivity extends StockActivity
        implements GetSecurityCodeCallback {

    /**
     * Kept as a field because the response callback reads the email from it again to pass it on;
     * the value used is whatever the field holds when the response arrives, not necessarily what
     * was sent.
     */
    private PokerEditText emailEditText;

    public ForgotPasswordActivity() {
    }

    //<editor-fold desc="Life cycle">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableLoginCheck();
        disableAppRestart();
    }

    //</editor-fold>

    //<editor-fold desc="Base Operations">

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.forgot_password_layout;
    }

    @Override
    protected void initActivityViews(ScreenOrientation orientation, Bundle savedInstanceState) {
        super.initActivityViews(orientation, savedInstanceState);

        emailEditText = findViewById(R.id.forgot_password_activity_email);

        findViewById(R.id.forgot_password_activity_send_code).setOnClickListener((View view1) -> {
            // Only emptiness is checked, so any non-empty text, including spaces alone, is sent as
            // the email.
            if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                emailEditText.setError(getString(R.string.enter_valid_email));
            } else {
                sendLocalMessage(LocalResetPasswordRequest.create(emailEditText.getText().toString()));
                AndroidUtil.hideSoftKeyboard(ForgotPasswordActivity.this);
            }
        });
        findViewById(R.id.forgot_password_activity_close).setOnClickListener((View view1) -> {
            startPokerActivity(PokerActivityCreator.create(ForgotPasswordActivity.this, LauncherActivity.class));
            finish();
        });
    }

    @Override
    protected boolean shouldShowConnectionErrors() {
        return false;
    }

    //</editor-fold>

    //<editor-fold desc="Server / Socket Messaging">

    @Override
    public void onGetSecurityCodeResponse(ForgotPasswordResponse response) {
        // Default error, replaced only when a non-null response carries a non-empty message.
        String errorMessage = getString(R.string.something_went_wrong);
        // Code 0 means success; a null response takes the error branch. This screen is not
        // finished on success, so it stays below the enter-code screen.
        if (response != null && response.getCode() == 0) {
            startPokerActivity(PokerActivityCreator.create(this, ForgotPasswordEnterCodeActivity.class,
                    ForgotPasswordEnterCodeActivity.makeBundle(emailEditText.getText().toString(), null)));
        } else {
            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                errorMessage = response.getMessage();
            }
            emailEditText.setError(errorMessage);
        }
    }

    //</editor-fold>
}
