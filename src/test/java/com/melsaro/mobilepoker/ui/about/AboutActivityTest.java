/*
 * Drives the about screen against a StandInHost that is started and logged in before each test and
 * stopped after it. The test waits for the demo-table link to appear and checks the version text,
 * then clicks the link and follows the service's PokerData until the demo table is active. It then
 * builds PokerTableActivity from the intent the about screen started and waits for the seated
 * players' names to render, so each step relies on the wait before it having passed.
 */
package com.melsaro.mobilepoker.ui.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.DemoTableManager;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        // Logging in before any activity is built gives the screens a session; the test later
        // compares this member's profile id with the id of the seat at the table.
        HostLogin.logIn(host, "alice", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void showsVersionAndOpensTheDemoTable() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View demo = about.findViewById(R.id.openDemoTable);
        // The link is waited for rather than asserted at once, as its visibility can change only
        // after the host has answered.
        host.waitFor("the demo table link", () -> demo.getVisibility() == View.VISIBLE);
        assertEquals(about.getString(R.string.version, "2.5.2.232"),
                ((TextView) about.findViewById(R.id.aboutAppVersion)).getText().toString());

        demo.performClick();
        PokerData pokerData = host.getService().getPokerData();
        // Both parts are checked because the active id can be the demo id while the table object
        // is still null.
        host.waitFor("the demo table", () -> pokerData.getActiveTableId() == DemoTableManager.DEMO_TABLE_ID
                && pokerData.getActiveTable() != null);
        // Robolectric records started intents instead of launching them; this one is replayed
        // below to build the table screen.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(PokerTableActivity.class.getName(), next.getComponent().getClassName());
        // The user's own seat at the demo table carries the logged-in member's id.
        assertEquals(pokerData.getMemberProfile().getId(), pokerData.getActiveTable().getMyData().getId());

        // The demo table's three players, each in his own seat.
        View table = Robolectric.buildActivity(PokerTableActivity.class, next).setup().get().getWindow().getDecorView();
        // Each name is looked up anywhere in the table's view tree, so the wait ends only once all
        // three are drawn.
        host.waitFor("the players seated", () -> UiSteps.find(table, "Alice") != null && UiSteps.find(table, "Bob") != null
                && UiSteps.find(table, "You") != null);
    }
}
