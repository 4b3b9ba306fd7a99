/*
 * Checks the share-logs dialog on the login screen. A long press on the version view shows
 * DebugDialog, Cancel closes it without starting anything, and Share log starts a chooser. The
 * chooser wraps a send intent for the log file, served through the app's content provider. setUp
 * empties the queue of started activities, so getNextStartedActivity in the test reads only what
 * the dialog starts.
 */
package com.melsaro.mobilepoker.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.stockUI.DebugDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A long press on the login screen's version line offers to share the app's log (DebugController, DebugDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLogsTest {

    private static final String TAG = DebugDialog.class.getSimpleName();
    private final StandInHost host = new StandInHost();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        host.start();
        login = HostLogin.openLoginScreen(host);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // The screens opened on the way here.
        }
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void shareLogsSendsTheLogFileThroughAChooser() throws Exception {
        // performLongClick returns true only when a long-click listener handled the press, so this
        // checks that the version view has one.
        assertTrue(login.findViewById(R.id.login_activity_app_version).performLongClick());
        View view = shown();
        view.findViewById(R.id.cancel_button).performClick();
        host.waitFor("the dialog to close", () -> UiSteps.dialog(login, TAG) == null);
        // setUp emptied the queue, so a null here means Cancel started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.login_activity_app_version).performLongClick();
        shown().findViewById(R.id.share_log).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", log.getScheme());
        assertEquals("com.melsaro.mobilepoker.provider", log.getAuthority());
        // The path may keep the space in the file name or encode it as %20, so either ending is
        // accepted.
        assertTrue(log.getPath(), log.getPath().endsWith("/2.5.2.232%20PrivatePokerClub.log") || log.getPath().endsWith("/2.5.2.232 PrivatePokerClub.log"));
        host.waitFor("the dialog to close", () -> UiSteps.dialog(login, TAG) == null);
    }

    private View shown() throws InterruptedException {
        // Waits for the Dialog as well as the fragment, since the dialog is created after the
        // fragment is added.
        host.waitFor("the share-logs dialog", () -> UiSteps.dialog(login, TAG) != null && UiSteps.dialog(login, TAG).getDialog() != null);
        return UiSteps.dialog(login, TAG).requireDialog().getWindow().getDecorView();
    }
}
