package com.melsaro.mobilepoker.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs a user in the way a person does: the launcher opens the login screen, the name and password are typed and
 * the login button tapped; done once the login screen, told by onAppReady, opens the lobby.
 */
public final class StandInLogin {

    private StandInLogin() {
    }

    public static void logIn(StandInHost host, String username, String password) throws InterruptedException {
        LoginActivity login = submitLogin(host, username, password);
        host.waitFor("the lobby", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LobbyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * From the launcher to a tap on the login button; returns the login screen.
     */
    public static LoginActivity submitLogin(StandInHost host, String username, String password) throws InterruptedException {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        host.waitFor("the login screen", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        Intent loginIntent = shadowOf(launcher.get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        host.waitFor("the login screen's service", () -> host.getService().getPokerData().isAppReadyToLaunch());
        ((PokerEditText) login.findViewById(R.id.login_activity_input_user_name)).setText(username);
        ((PokerEditText) login.findViewById(R.id.login_activity_input_password)).setText(password);
        login.findViewById(R.id.login_activity_btn_login).performClick();
        return login;
    }
}
