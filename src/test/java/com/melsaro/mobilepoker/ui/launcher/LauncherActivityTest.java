/*
 * Robolectric tests of how LauncherActivity starts. With the StandInHost it reaches LoginActivity.
 * With a MockWebServer that never answers, or that answers with errors, it shows a single error
 * dialog. With notifications denied it goes through the app's system settings screen and then goes
 * on. Each test picks its server by calling host.start with or without the MockWebServer's URL. It
 * then builds the launcher and either waits on the host or moves the main looper's clock forward.
 * shownMessages collects the messages of the dialogs that are showing, so the tests can assert
 * that exactly one error is visible.
 */
package com.melsaro.mobilepoker.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.ErrorCallback;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private final StandInHost host = new StandInHost();
    /** A server of the test's own, for the starts where the server fails. */
    private final MockWebServer failing = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        failing.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        failing.shutdown();
    }

    @Test
    public void startFetchesSettingsThemesAndCountriesThenOpensLogin() throws Exception {
        host.start();
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();

        host.waitFor("the login screen", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A normal start must mark the data ready and load the countries before login opens.
        assertTrue(host.getService().getPokerData().isAppReadyToLaunch());
        assertNotNull(host.getService().getPokerData().getCountries());
    }

    @Test
    public void aServerThatNeverAnswersShowsTheServerErrorOnANormalStart() throws Exception {
        // The test's server takes the request and never answers it.
        host.start(failing.url("/").toString());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // Moves the main looper's clock forward by 31 seconds and runs every task due in that
        // span, so a timeout in that window fires without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Exactly one dialog must be showing, and it must carry the server error message.
        assertEquals(List.of(launcher.getString(R.string.server_error_dialog_message)), shownMessages());
    }

    @Test
    public void aServerThatNeverAnswersShowsTheServerErrorAfterTheLauncherCameBack() throws Exception {
        host.start(failing.url("/").toString());
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();

        // The launcher is stopped and restarted before the timeout, and the server error must
        // still show exactly once.
        controller.pause().stop();
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(List.of(controller.get().getString(R.string.server_error_dialog_message)), shownMessages());
    }

    @Test
    public void settingsThemesAndCountriesFailingShowOneErrorAtATime() throws Exception {
        // The server config names the test's server, which fails every other request.
        AtomicInteger failed = new AtomicInteger();
        failing.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // server-config names this same server as serverHttp, so the requests that follow
                // reach it too; every other path gets a 500.
                if (request.getPath().startsWith("/api/server-config")) {
                    return new MockResponse().setBody("{\"serverHttp\": \"" + failing.url("/") + "\", \"skinName\": \"x\"}");
                }
                // Counts only failed /api/ requests other than server-config.
                failed.addAndGet(request.getPath().startsWith("/api/") ? 1 : 0);
                return new MockResponse().setResponseCode(500);
            }
        });
        host.start(failing.url("/").toString());
        List<ErrorType> errors = new CopyOnWriteArrayList<>();
        // Records each error type the service reports.
        host.getService().setCallback((ErrorCallback) (type, data, banners, version) -> errors.add(type));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // The wait lasts until there are at least three UNKNOWN errors and exactly as many as the
        // failed API requests, so every request has been answered. Only one "something went wrong"
        // dialog may be showing at that point.
        host.waitFor("the three failures", () -> Collections.frequency(errors, ErrorType.UNKNOWN) >= 3
                && Collections.frequency(errors, ErrorType.UNKNOWN) == failed.get());
        assertEquals(List.of(launcher.getString(R.string.something_went_wrong)), shownMessages());
    }

    @Test
    public void aGrantInTheSystemSettingsLetsTheStartGoOn() throws Exception {
        host.start();
        // Denied before setup, so the launcher asks for the permission while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = controller.get();

        // The user denies the request; the system will not ask again, so the app offers its settings.
        int request = shadowOf(launcher).getLastRequestedPermission().requestCode;
        // The denial is delivered by calling the result method directly with PERMISSION_DENIED.
        launcher.onRequestPermissionsResult(request, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs queued main-looper work so the settings dialog fragment exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag(NotificationPermissionSettingsDialog.TAG))
                .getDialog().findViewById(R.id.button_open_settings).performClick();
        // Open settings must start the app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        // There the user allows notifications and comes back.
        controller.pause().stop();
        // The grant happens between stop and restart, as when the user changes it in the settings
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller.restart().resume();

        List<String> started = new ArrayList<>();
        host.waitFor("the login screen", () -> {
            // Takes every started intent. An intent without a component, such as the settings one,
            // is recorded by its action.
            for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
            }
            return started.contains(LoginActivity.class.getName());
        });
    }

    /** The messages of the dialogs shown now. */
    private static List<String> shownMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are still showing and have an android.R.id.message view contribute
            // a message.
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null) {
                messages.add(message.getText().toString());
            }
        }
        return messages;
    }
}
