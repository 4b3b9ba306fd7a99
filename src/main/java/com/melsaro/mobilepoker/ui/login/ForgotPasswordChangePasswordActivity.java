/*
 * Last step of the password reset. It reads the email and security code from the intent bundle
 * built by makeBundle, and it checks that the new password is long enough and typed the same
 * twice. It then sends a retrofit request with the email, code and new password. On response code
 * 0 it opens login; on any other code it reopens the enter-code screen with the email and an error
 * message. Both outcomes finish this screen, and the close button returns to the launcher.
 */
package com.melsaro.mobilepoker.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ResetPasswordWithSecurityCodeRequest;
import com.melsaro.mobilepoker.core.controlers.ForgotPasswordCallback;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

public class ForgotPasswordChangePasswordActivity extends StockActivity
        implements ForgotPasswordCallback {

    private static final String TAG = "ForgotPasswordChangePasswordActivity";
    /**
     * Both keys start with TAG so that they stay distinct from keys other screens put in a bundle.
     */
    private static final String SECURITY_CODE_ARG = TAG + "_security_code_argument";
    private static final String EMAIL_ARG = TAG + "_email_argument";

    /**
     * Inclusive lower bound: a 5-character password passes, a 4-character one fails.
     */
    private static final int MIN_PASS_LENGTH = 5;


    public ForgotPasswordChangePasswordActivity() {
    }

    /**
     * Make activity bundle
     *
     * @param securityCode security code
     * @param email        user email
     * @return activity bundle
     */
    public static Bundle makeBundle(String securityCode, String email) {
        // Either argument may be null; getString later returns that null and it goes into the
        // reset request unchanged.
        Bundle bundle = new Bundle();
        bundle.putString(SECURITY_CODE_ARG, securityCode);
        bundle.putString(EMAIL_ARG, email);
        return bundle;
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
        return R.layout.forgot_password_change_password_layout;
    }

    @Override
    protected void initActivityViews(ScreenOrientation orientation, Bundle savedInstanceState) {
        super.initActivityViews(orientation, savedInstanceState);

        // Kept as locals that the click lambda captures, so only the button handler can reach
        // them.
        PokerEditText pokerEditText = findViewById(R.id.forgot_password_change_password_activity_new_password);
        PokerEditText pokerEditTextRe = findViewById(R.id.forgot_password_change_password_activity_new_password_re_enter);

        findViewById(R.id.forgot_password_change_password_activity_update_password).
                setOnClickListener((View view) -> changePassword(pokerEditText, pokerEditTextRe));
        findViewById(R.id.forgot_password_change_password_activity_close).setOnClickListener((View view) -> {
            startPokerActivity(PokerActivityCreator.create(ForgotPasswordChangePasswordActivity.this, LauncherActivity.class));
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
    public void onResetPasswordWithSecurityCodeResponse(ForgotPasswordResponse response) {
        // Success leads to login, and finishing removes this form from the back stack.
        if (response.getCode() == 0) {
            startPokerActivity(PokerActivityCreator.create(ForgotPasswordChangePasswordActivity.this, LoginActivity.class));
            finish();
        } else {
            String message = response.getMessage();
            // An empty server message falls back to the wrong-code text, which the enter-code
            // screen shows.
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.wrong_security_code);
            }
            // The email from this screen's bundle is sent back so that the code can be entered
            // again for the same address.
            startPokerActivity(PokerActivityCreator.create(this, ForgotPasswordEnterCodeActivity.class,
                    ForgotPasswordEnterCodeActivity.makeBundle(getPokerIntentBundle().getString(EMAIL_ARG), message)));
            finish();
        }

    }

    private void changePassword(PokerEditText editText, PokerEditText editTextRe) {
        // Example: "abcd" fails the length rule. "abcde" with a matching second entry passes.
        // "abcde" against "abcdf" fails the match. Each failure puts the same error on the first
        // field only.
        boolean isLengthValid = !TextUtils.isEmpty(editText.getText()) && editText.getText().length() >= MIN_PASS_LENGTH;
        boolean isPasswordMatch = editText.getText().toString().equals(editTextRe.getText().toString());

        if (isLengthValid && isPasswordMatch) {
            // The email and code come from the intent bundle, not from the views; only the new
            // password is read from the screen.
            sendRetrofitMessage(ResetPasswordWithSecurityCodeRequest.getInstance(getPokerIntentBundle().getString(EMAIL_ARG), getPokerIntentBundle().getString(SECURITY_CODE_ARG), editText.getText().toString()));
        } else {
            editText.setError(getString(R.string.password_not_match_requirements));
        }
    }

    //</editor-fold>
}
