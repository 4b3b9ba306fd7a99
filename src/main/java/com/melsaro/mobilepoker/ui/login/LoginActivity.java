/*
 * Runs the login screen. onCreate picks the look from the launch bundle, and initActivityViews
 * wires the form and restores a remembered user name. onGameServiceConnected fills the sign-up
 * entry, the terms link and the welcome text from the server settings. login checks the fields,
 * saves the remember-me choice and sends the request. When the login is reported, onLoggedIn opens
 * one of the two lobbies once and closes this screen.
 */
package com.melsaro.mobilepoker.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUserLoginRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.core.controlers.AppIsReadyCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.List;

/**
 * The login form (LoginViewController): it sends the user name and password to the service
 * (LocalUserLoginRequest, a LOGIN on the socket) and opens the lobby once the login is done. A
 * refused login comes back as a server error, shown by the base.
 */
public class LoginActivity extends StockActivity implements AppIsReadyCallback {

    private static final String TAG = "LoginActivity";
    /**
     * Prefixed with TAG to keep it apart from keys that other screens put in a bundle.
     */
    private static final String KEY_IS_CANTOBYTE = TAG + "_is_cantobyte";

    /**
     * These preferences hold only the remember-me flag and the user name; the password is not
     * written to them.
     */
    private static final String PREFERENCES_NAME = "login_prefs";
    private static final String KEY_REMEMBER_ME = "remember_me";
    private static final String KEY_USERNAME = "username";

    private LoginViewController loginViewController;
    private boolean isCantobyte;
    /**
     * Guards onLoggedIn so the lobby opens only once, even when the login is reported more than
     * once.
     */
    private boolean loggedIn = false;

    /**
     * The bundle the launcher opens this screen with: the look (Cantobyte or not) the settings
     * chose. Without it (a screen after a password reset) the look follows the current theme.
     */
    public static Bundle makeBundle(Intent launcherIntent, boolean isCantobyte) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_CANTOBYTE, isCantobyte);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so it applies to this creation, and isCantobyte is also set
        // before the base class runs.
        disableLoginCheck();
        Bundle bundle = getPokerIntentBundle();
        // With no bundle, the flag comes from the resources, with false as the default passed in.
        isCantobyte = bundle != null ? bundle.getBoolean(KEY_IS_CANTOBYTE) : getResources().isCantobyte(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_login;
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);

        loginViewController = StockViewController.Factory.create(new LoginViewController(), this);
        loginViewController.init(isCantobyte);
        if (isCantobyte) {
            loginViewController.setBackground();
        }

        SharedPreferences preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The checkbox mirrors the stored flag, which is false on first run; the saved name is
        // filled in only when that flag is set.
        boolean rememberMe = preferences.getBoolean(KEY_REMEMBER_ME, false);
        loginViewController.rememberMe.setChecked(rememberMe);
        if (rememberMe) {
            loginViewController.userNameEditText.setText(preferences.getString(KEY_USERNAME, ""));
        }

        loginViewController.loginButton.setOnClickListener(v -> login());
        findViewById(R.id.login_activity_forgot_password).setOnClickListener(v ->
                startPokerActivity(PokerActivityCreator.create(this, ForgotPasswordActivity.class)));
    }

    /**
     * The sign-up entry shows only when the settings give a sign-up page; the terms link and the
     * welcome text come from the settings too.
     */
    @Override
    protected void onGameServiceConnected(@NonNull PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        SettingsData settings = pokerData.getSettings();
        // Without settings, the sign-up, terms and welcome views keep their layout defaults.
        if (settings == null) {
            return;
        }
        loginViewController.handleSignUp(!TextUtils.isEmpty(settings.getWebSignUpUrl()));

        String termsLink = settings.termsAndConditionsLink();
        TextView termsView = findViewById(R.id.login_activity_terms_and_conditions_link);
        if (TextUtils.isEmpty(termsLink)) {
            termsView.setVisibility(View.GONE);
        } else {
            termsView.setVisibility(View.VISIBLE);
            // The URL and the label are both HTML-escaped before they go into the anchor, so
            // quotes or angle brackets in them cannot break the markup.
            termsView.setText(Html.fromHtml(
                    "<a href=\"" + TextUtils.htmlEncode(termsLink) + "\">" + TextUtils.htmlEncode(getString(R.string.terms_and_conditions_label)) + "</a>"));
        }

        String welcome = settings.getWelcome();
        // An empty or null welcome hides the text view.
        loginViewController.welcomeMessageTextView.setVisibility(TextUtils.isEmpty(welcome) ? View.GONE : View.VISIBLE);
        loginViewController.welcomeMessageTextView.setText(welcome);
    }

    /**
     * The login is done: the lobby opens (the tile lobby when the settings enable it, as on the launcher).
     */
    @Override
    public void onAppReady(boolean isTileLobbyEnabled, String username, List<String> values) {
        onLoggedIn(isTileLobbyEnabled);
    }

    @Override
    protected void onLoggedIn(boolean isTileLobbyEnabled) {
        if (loggedIn) {
            return;
        }
        loggedIn = true;
        // Exactly one lobby opens, chosen by the flag passed in.
        if (isTileLobbyEnabled) {
            startPokerActivity(PokerActivityCreator.create(this, TileLobbyActivity.class));
        } else {
            startPokerActivity(PokerActivityCreator.create(this, LobbyActivity.class));
        }
        // finish takes the login screen off the back stack, so pressing back in the lobby does not
        // return here.
        finish();
    }

    private void login() {
        String username = loginViewController.getUsername();
        String password = loginViewController.getPassword();
        // Checks stop at the first empty field and mark only that field. When both fields are
        // filled, both errors are cleared before the request is sent.
        if (TextUtils.isEmpty(username)) {
            loginViewController.userNameEditText.setError(getString(R.string.login_screen_enter_username));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            loginViewController.passwordEditText.setError(getString(R.string.login_screen_enter_password));
            return;
        }
        loginViewController.userNameEditText.setError(null);
        loginViewController.passwordEditText.setError(null);

        boolean rememberMe = loginViewController.rememberMe();
        // Unticking remember-me stores an empty name, overwriting any saved one; apply saves
        // without blocking the UI thread.
        getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_REMEMBER_ME, rememberMe)
                .putString(KEY_USERNAME, rememberMe ? username : "")
                .apply();

        AndroidUtil.hideSoftKeyboard(this);
        // The device id goes with the credentials, and nothing here waits for the reply.
        sendLocalMessage(LocalUserLoginRequest.create(username, password, AndroidUtil.getAndroidDeviceId(this)));
    }
}
