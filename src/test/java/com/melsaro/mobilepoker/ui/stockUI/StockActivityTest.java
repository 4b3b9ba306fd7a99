/*
 * Checks behaviour shared by the app's screens: screens that need a session go back to the
 * launcher, poker dialogs are shown, replaced, queued and dismissed, and
 * StockViewController.Factory wires a controller to its screen. It also checks that the
 * wait-for-server timer shows an error whose OK button stops the service. The main looper is run
 * by hand through idle() and idleFor, so fragment changes and timers fire only when the test
 * allows them. Dialog fragments are looked up by tags that equal their class's simple name.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.SetAutoMuckRequest;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.ui.about.AboutActivity;
import com.melsaro.mobilepoker.ui.common.dialog.InfoDialog;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.lobby.ConfirmExitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StockActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void screensThatNeedASessionGoBackToTheLauncher() throws Exception {
        // Logged out, with the app's data there: a screen that needs the login restarts the app.
        HostLogin.openLoginScreen(host);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With a login screen open but no session, the about screen finishes on its own and the
        // test waits for that.
        host.waitFor("the restart", () -> about.isFinishing());
        assertRestarted(about);

        // No game service running (the process was recreated): the app restarts at once.
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the ActivityManager's list of running services makes the app see no game
        // service at all.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
        AboutActivity recreated = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Without a service the restart happens during setup itself, so no wait is needed before
        // the check.
        assertTrue(recreated.isFinishing());
        assertRestarted(recreated);
    }

    @Test
    public void pokerDialogsAreShownReplacedQueuedAndDismissed() throws Exception {
        LoginActivity screen = HostLogin.openLoginScreen(host);

        screen.showPokerDialog(InfoDialog.class, InfoDialog.makeBundle("first"));
        DialogFragment first = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InfoDialog");
        assertNotNull(first);
        // The same dialog again replaces the one shown.
        screen.showPokerDialog(InfoDialog.class, InfoDialog.makeBundle("second"));
        // Fragment transactions are committed on the main looper, so the replacement only takes
        // effect after the looper runs.
        idle();
        DialogFragment second = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InfoDialog");
        // The first dialog may still be on its way out or already detached; either state counts as
        // replaced.
        assertTrue(first.isRemoving() || !first.isAdded());
        assertEquals("second", ((TextView) second.requireDialog().findViewById(R.id.message_info_dialog)).getText().toString());

        // Not immediately: it waits until the shown dialog is gone.
        screen.showPokerDialog(ConfirmExitDialog.class, null, false);
        // The third argument false asks for the dialog to wait, so right after the call no
        // ConfirmExitDialog fragment exists.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("ConfirmExitDialog"));
        screen.dismissPokerDialog(InfoDialog.class);
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("InfoDialog"));
        // Once the InfoDialog is dismissed and the looper runs, the queued ConfirmExitDialog is
        // shown.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ConfirmExitDialog"));
    }

    @Test
    public void factoryControllerSendsThroughItsScreenToTheServer() throws Exception {
        Intent lobby = HostLogin.logIn(host, "factory", "secret");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, lobby).setup().get();
        // Factory.create fills the controller's fields from the screen and calls initView; the
        // asserts below check each of those links.
        SendingController controller = StockViewController.Factory.create(new SendingController(), about);

        assertTrue(controller.initViewCalled);
        assertSame(about, controller.context);
        assertSame(about.getResources(), controller.resources);
        assertSame(about, controller.uiMessageSender);
        assertSame(about.getWindow().getDecorView(), controller.rootView);
        assertSame(about.getSupportFragmentManager(), controller.fragmentManager);

        // The auto-muck check below reads the member preferences, so the test waits until they
        // exist.
        host.waitFor("the preferences", () -> host.getService().getPokerData().getMemberProfilePreferences() != null);
        controller.send();
        // The flag turns true only once the server has answered the request the controller sent
        // through the screen.
        host.waitFor("the server's answer", () -> host.getService().getPokerData().getMemberProfilePreferences().isAutoMuck());
    }

    @Test
    public void waitForServerTimeoutShowsTheErrorAndItsOkKillsTheApp() throws Exception {
        LoginActivity screen = HostLogin.openLoginScreen(host);
        WaitForServerController waitForServer = StockViewController.Factory.create(new WaitForServerController(), screen);
        // The controller is set to 1000; with nothing shown right after start, the clock is then
        // moved 1100 ms so that the timer has run out.
        waitForServer.init(1000);
        waitForServer.start(() -> waitForServer.showError(screen));
        idle();
        assertNull(serverError(screen));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        AlertDialog dialog = serverError(screen);
        assertNotNull(dialog);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK stops the game service through the service itself, as its shadow records.
        assertTrue(shadowOf(host.getService()).isStoppedBySelf());

        // Stopped in time: no dialog.
        WaitForServerController stopped = StockViewController.Factory.create(new WaitForServerController(), screen);
        stopped.init(1000);
        stopped.start(() -> stopped.showError(screen));
        // Stopping before the time runs out cancels the callback, so even after 1100 ms no error
        // dialog is shown.
        stopped.stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertNull(serverError(screen));
    }

    /** The server error dialog that shows, if one does (the server's own messages may show other dialogs meanwhile). */
    private static AlertDialog serverError(Context context) {
        // ShadowDialog lists every dialog shown so far, so a dialog counts only if it is still
        // showing and its message matches the server error text.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            if (shown.isShowing() && message != null
                    && context.getString(R.string.server_error_dialog_message).equals(message.getText().toString())) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    private static void assertRestarted(StockActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // Only the NEW_TASK and CLEAR_TASK bits are compared; both must be set and any other flags
        // are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A controller of the screen: it sends the auto-muck choice as a screen's controller would.
     */
    public static class SendingController extends StockViewController<Void> {
        /**
         * Set by initView, which lets the test prove that the factory called it during create.
         */
        boolean initViewCalled;

        @Override
        protected void initView() {
            initViewCalled = true;
        }

        void send() {
            // uiMessageSender is the screen the factory bound, so the request travels through the
            // activity to the server.
            uiMessageSender.sendMessage(SetAutoMuckRequest.create(true));
        }
    }
}
