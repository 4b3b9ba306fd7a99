/*
 * Exercises the button-customization screen: a pick in the pre-flop fragment's spinners, storing
 * on pause, the no-limit toggle and reset. Each test finds the pre-flop fragment by its tag and
 * waits for the first spinner to hold a selection. It then chooses a position whose id differs
 * from the current or default id, so that any change can be seen. Stored values are read back
 * through CustomizedSettingsData.fetchData, and in the first test also from the service's
 * PokerData once the host has caught up.
 */
package com.melsaro.mobilepoker.ui.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizeButtonsActivity;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Customize buttons: a pre-flop pick is kept out of the other slots, stored on leaving and handed
 * to PokerData, where the table's controls read it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeButtonsActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "buttons", "secret");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aPreFlopPickIsStoredAndReachesTheTableData() throws Exception {
        // The controller is kept so the test can pause the activity later, and pausing is what
        // stores the pick.
        ActivityController<CustomizeButtonsActivity> controller = Robolectric.buildActivity(CustomizeButtonsActivity.class).setup();
        View preFlop = controller.get().getSupportFragmentManager().findFragmentByTag("CustomizeButtonsActivity_pre_flop").requireView();
        PokerSpinner<CustomizedPassiveButton> first = preFlop.findViewById(R.id.spinner1);
        host.waitFor("the buttons", () -> first.getSelectedItem() != null);
        int before = first.getSelectedItem().getId();
        List<Integer> offered = UiSteps.ids(first);
        // Position 1 is chosen when position 0 already holds the current id, so picked always
        // differs from before. For example, offered [7, 9] with before 7 gives position 1 and
        // picked 9. This needs at least two offered ids.
        int position = offered.get(0) == before ? 1 : 0;
        int picked = offered.get(position);

        UiSteps.pick(first, position);
        assertEquals(picked, first.getSelectedItem().getId());
        // Neither of the other two spinners may still offer the picked id, so one button cannot
        // fill two pre-flop slots.
        assertFalse(UiSteps.ids((PokerSpinner<?>) preFlop.findViewById(R.id.spinner2)).contains(picked));
        assertFalse(UiSteps.ids((PokerSpinner<?>) preFlop.findViewById(R.id.spinner3)).contains(picked));

        // Pausing stores the pick, but the PokerData copy is updated asynchronously, which is why
        // the wait below comes before the read.
        controller.pause();
        PokerData pokerData = host.getService().getPokerData();
        // The null check comes first because the settings data can be null until it is first
        // handed over.
        host.waitFor("the table's copy", () -> pokerData.getCustomizedSettingsData() != null
                && pokerData.getCustomizedSettingsData().getPreFlopButton1Id() == picked);
        assertEquals(picked, CustomizedSettingsData.fetchData(RuntimeEnvironment.getApplication()).getPreFlopButton1Id());
    }

    @Test
    public void resetShowsTheDefaultsAndTheNoLimitSetIsKeptApart() throws Exception {
        ActivityController<CustomizeButtonsActivity> controller = Robolectric.buildActivity(CustomizeButtonsActivity.class).setup();
        CustomizeButtonsActivity activity = controller.get();
        View preFlop = activity.getSupportFragmentManager().findFragmentByTag("CustomizeButtonsActivity_pre_flop").requireView();
        PokerSpinner<CustomizedPassiveButton> first = preFlop.findViewById(R.id.spinner1);
        host.waitFor("the buttons", () -> first.getSelectedItem() != null);
        int fixedLimitDefault = CustomizedSettingsData.createDefault().getPreFlopButton1Id();
        List<Integer> offered = UiSteps.ids(first);
        // This is the same choice as in the first test, made against the fixed-limit default so
        // that the later reset makes a visible change.
        int position = offered.get(0) == fixedLimitDefault ? 1 : 0;
        int picked = offered.get(position);
        UiSteps.pick(first, position);

        // Switching to no limit stores the fixed-limit pick, and the spinner then shows the
        // no-limit set's first slot.
        activity.findViewById(R.id.customize_buttons_no_limit).performClick();
        assertEquals(picked, CustomizedSettingsData.fetchData(activity).getPreFlopButton1Id());
        assertEquals(CustomizedSettingsData.fetchData(activity).getPreFlopNlButton1Id(), first.getSelectedItem().getId());

        // Switching back shows the fixed-limit pick again, so the two sets do not overwrite each
        // other.
        activity.findViewById(R.id.customize_buttons_no_limit).performClick();
        assertEquals(picked, first.getSelectedItem().getId());
        // Reset changes only what the spinner shows; the check after it confirms the stored value
        // is still the pick.
        activity.findViewById(R.id.customize_buttons_reset).performClick();
        assertEquals(fixedLimitDefault, first.getSelectedItem().getId());
        assertTrue("reset stores nothing", CustomizedSettingsData.fetchData(activity).getPreFlopButton1Id() == picked);
    }
}
