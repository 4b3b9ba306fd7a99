/*
 * Screen where the player types the current password and then the new one twice before a change
 * request is sent. The password rule and its description travel in the intent bundle built by
 * createChangePasswordBundle. The description is shown above the fields, and the rule is checked
 * on the device before anything is sent. Each save tap clears the old errors, marks the first
 * failing field and stops there, so at most one error shows at a time.
 */
package com.melsaro.mobilepoker.ui.changePassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.ChangePasswordRequest;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Changes the password: the current one, the new one twice. The new one must match the skin's
 * password rule (the regex of the bundle, described to the player by its description). The
 * server's answer (CHANGE_PASSWORD_SUCCESS / _FAIL) is shown as a server message by the base.
 */
public class ChangePasswordActivity extends StockActivity {

    private static final String TAG = "ChangePasswordActivity";
    /**
     * The keys carry the tag as a prefix, so they stay apart from other extras in the same bundle.
     */
    private static final String KEY_REGEX = TAG + "_regex";
    private static final String KEY_DESCRIPTION = TAG + "_description";

    private PokerEditText oldPasswordEditText;
    private PokerEditText newPasswordEditText;
    private PokerEditText newPasswordAgainEditText;

    /**
     * Builds the extras this screen reads. Either value may be null: a null rule leaves the
     * password unchecked beyond being non-empty, and a null description hides its view.
     */
    public static Bundle createChangePasswordBundle(String passwordRegex, String passwordDescription) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REGEX, passwordRegex);
        bundle.putString(KEY_DESCRIPTION, passwordDescription);
        return bundle;
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.change_password);
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        oldPasswordEditText = findViewById(R.id.change_password_old);
        newPasswordEditText = findViewById(R.id.change_password_new);
        newPasswordAgainEditText = findViewById(R.id.change_password_new_again);

        TextView descriptionTextView = findViewById(R.id.change_password_description);
        String description = getBundleString(KEY_DESCRIPTION);
        // A null or empty description hides the view instead of leaving a blank gap.
        descriptionTextView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        descriptionTextView.setText(description);

        findViewById(R.id.change_password_save).setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        String oldPassword = oldPasswordEditText.getNonNullText();
        String newPassword = newPasswordEditText.getNonNullText();
        String newPasswordAgain = newPasswordAgainEditText.getNonNullText();
        // The errors from the previous tap are cleared first, so a field fixed since then no
        // longer shows one.
        oldPasswordEditText.setError(null);
        newPasswordEditText.setError(null);
        newPasswordAgainEditText.setError(null);

        // The checks run in order and stop at the first failure: an empty old password, then the
        // rule on the new one, then the repeat. Example: old "a" and new "" marks only the new
        // field, even if the repeat also differs.
        if (TextUtils.isEmpty(oldPassword)) {
            oldPasswordEditText.setError(getString(R.string.login_screen_enter_password));
        } else if (!matchesRule(newPassword)) {
            newPasswordEditText.setError(getString(R.string.password_not_match_requirements));
        } else if (!newPassword.equals(newPasswordAgain)) {
            newPasswordAgainEditText.setError(getString(R.string.change_password_mismatch));
        } else {
            AndroidUtil.hideSoftKeyboard(this);
            // This line is reached only when all three checks pass; the server's reply is not
            // handled in this class.
            sendMessage(ChangePasswordRequest.create(oldPassword, newPassword));
        }
    }

    /**
     * Without a rule (or with one that does not compile) any non-empty password passes.
     */
    private boolean matchesRule(String password) {
        // An empty new password fails even when there is no rule.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        String regex = getBundleString(KEY_REGEX);
        if (TextUtils.isEmpty(regex)) {
            return true;
        }
        try {
            // Pattern.matches needs the whole password to match, not just a part of it. With the
            // rule [a-z]+, "abc" passes but "abc1" fails.
            return Pattern.matches(regex, password);
        } catch (PatternSyntaxException e) {
            return true;
        }
    }

    private String getBundleString(String key) {
        // Returns null when the screen was opened without a bundle; the callers treat that like an
        // absent value.
        Bundle bundle = getPokerIntentBundle();
        return bundle == null ? null : bundle.getString(key);
    }
}
