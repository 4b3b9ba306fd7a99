/*
 * Drives the contact screen against a StandInHost that is started and logged in before each test
 * and stopped after it. The test checks the list's row texts, then reads the view intents that row
 * clicks start from the activity's Robolectric shadow, taking them in the order the clicks were
 * made.
 */
package com.melsaro.mobilepoker.ui.contactUs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Contact us: the channels of the settings in a list; a row opens its mail or phone address.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "contact", "secret");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void listsTheChannelsAndARowOpensItsAddress() throws Exception {
        // setup() takes the activity through create, start and resume, so the list view exists
        // before it is looked up.
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.contact_list_recycler_view);
        // The rows are filled after setup returns, so asserting without this wait could see an
        // empty list.
        host.waitFor("the rows", () -> UiSteps.texts(list, R.id.contact_item_text).size() == 2);
        assertEquals(List.of("E-mail", "Phone"), UiSteps.texts(list, R.id.contact_item_text));

        // The second row is clicked first, so each address is shown to belong to its row rather
        // than to the click order; getNextStartedActivity hands back the oldest intent not yet
        // read, which here is the one this click started.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("tel:+35620000000", opened.getDataString());
        list.getChildAt(0).performClick();
        assertEquals("mailto:support@standin.test", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
