package com.melsaro.mobilepoker.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs a user in the way the user does: the launcher opens the login screen, the user fills it in
 * and taps the login button.
 */
public final class HostLogin {

    private HostLogin() {
    }

    /**
     * Runs the start screen until it has the app's data and opens login; returns the intent it opened login with.
     */
    public static Intent startApp(StandInHost host) throws InterruptedException {
        // Screens started earlier and never opened here (a login starts the lobby twice) are not this launcher's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        host.waitFor("the login screen", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    /**
     * The login screen as the launcher opens it, once the app's data is there.
     */
    public static LoginActivity openLoginScreen(StandInHost host) throws InterruptedException {
        return Robolectric.buildActivity(LoginActivity.class, startApp(host)).setup().get();
    }

    /**
     * From the launcher to a tap on the login button; returns the login screen.
     */
    public static LoginActivity submitLogin(StandInHost host, String username, String password) throws InterruptedException {
        LoginActivity login = openLoginScreen(host);
        ((PokerEditText) login.findViewById(R.id.login_activity_input_user_name)).setText(username);
        ((PokerEditText) login.findViewById(R.id.login_activity_input_password)).setText(password);
        login.findViewById(R.id.login_activity_btn_login).performClick();
        return login;
    }

    /**
     * Returns the intent of the screen the login opens (the lobby).
     */
    public static Intent logIn(StandInHost host, String username, String password) throws InterruptedException {
        LoginActivity login = submitLogin(host, username, password);
        host.waitFor("the lobby", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
