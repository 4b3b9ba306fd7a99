package com.melsaro.mobilepoker.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUserLoginRequest;
import com.melsaro.mobilepoker.core.controlers.AppIsReadyCallback;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What a user does before the lobby: the start screen runs until it opens login, and a login is sent the way the
 * login screen sends it.
 */
public final class StandInLogin {

    private StandInLogin() {
    }

    /**
     * Runs the start screen until it has the settings and opens login; returns the intent it opened login with.
     */
    public static Intent startApp(StandInHost host) throws InterruptedException {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        host.waitFor("the login screen", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    /**
     * Starts the app and logs in as the login screen does (LocalUserLoginRequest), waiting for onAppReady.
     */
    public static void logIn(StandInHost host, String username, String password) throws InterruptedException {
        startApp(host);
        AtomicBoolean ready = new AtomicBoolean();
        AppIsReadyCallback callback = (isAutoLoginPending, value, values) -> ready.set(true);
        host.getService().setCallback(callback);
        host.getService().sendLocalMessage(LocalUserLoginRequest.create(username, password, "standin-device"));
        host.waitFor("the login", ready::get);
        host.getService().removeCallback(callback);
    }
}
