/*
 * Opens the bug report screen for a logged-in user and checks that Send is enabled only while both
 * a place other than the first entry is picked and a description is typed. It then sends the
 * report, waits for the success dialog, confirms that the test server stored the report with its
 * sender and text, and dismisses the dialog, which closes the screen.
 */
package com.melsaro.mobilepoker.ui.reportBug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportBugActivityTest {

    /**
     * The fragment tag under which the screen shows its result dialog; it is used both to read the
     * message and to find the dialog's button.
     */
    private static final String DIALOG_TAG = "ReportBugActivity.InfoDialog";
    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        server = host.start();
        HostLogin.logIn(host, "dave", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void sendsTheReportAndShowsSuccessThenCloses() throws Exception {
        ReportBugActivity activity = Robolectric.buildActivity(ReportBugActivity.class).setup().get();
        // The screen depends on the service's poker data, so the test waits until that data has
        // arrived before touching any control.
        host.waitFor("the service", () -> host.getService().getPokerData().hasData());
        View send = activity.findViewById(R.id.report_bug_send);
        PokerSpinner<?> place = activity.findViewById(R.id.report_bug_title);
        PokerEditText description = activity.findViewById(R.id.report_bug_description);

        assertFalse(send.isEnabled());
        UiSteps.pick(place, 2);
        assertFalse(send.isEnabled());
        description.setText("The lobby froze");
        assertTrue(send.isEnabled());
        // Picking the first spinner entry disables Send again even though the description is still
        // filled in, so that entry counts as no choice.
        UiSteps.pick(place, 0);
        assertFalse(send.isEnabled());
        UiSteps.pick(place, 2);
        assertTrue(send.isEnabled());

        send.performClick();
        String success = activity.getString(R.string.report_bug_successful);
        host.waitFor("the success message", () -> success.equals(UiSteps.alertMessage(activity, DIALOG_TAG)));
        // The server keeps the report, with its sender.
        assertEquals(1, server.getBugReports().size());
        assertEquals("dave", server.getBugReports().get(0).path("username").asText());
        assertEquals("The lobby froze", server.getBugReports().get(0).path("description").asText());
        // android.R.id.button1 is the dialog's positive button, and pressing it must finish the
        // activity.
        UiSteps.dialog(activity, DIALOG_TAG).getDialog().findViewById(android.R.id.button1).performClick();
        host.waitFor("the screen to close", activity::isFinishing);
    }
}
