/*
 * Exercises the auto re-buy settings dialog, shown from a logged-in about screen through
 * showPokerDialog. The open helper waits until the fragment, found by its simple class name, has a
 * Dialog and returns that window's root view, which the tests click through. One test saves its
 * choices, then reads them back from LobbySettingsPreferenceStorage, both directly and through
 * AutoRebuyCashGameManager, and from a reopened dialog. The other checks how the if and then radio
 * choices enable and clear each other, and that dismissing without saving stores nothing.
 */
package com.melsaro.mobilepoker.ui.autoReBuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.about.AboutActivity;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The auto buy-in and add-ons dialog, as the drawer opens it on a logged-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReBuySettingsDialogTest {

    /**
     * The dialog fragment is looked up under the dialog class's simple name.
     */
    private static final String TAG = AutoReBuySettingsDialog.class.getSimpleName();
    private final StandInHost host = new StandInHost();
    private AboutActivity screen;

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "rebuy", "secret");
        // The about screen shows the dialog and serves as the context when storage is read.
        screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void choicesAreStoredOnSaveAndShownAgain() throws Exception {
        View view = open();
        ((CheckBox) view.findViewById(R.id.auto_rebuy_tournament_checkbox)).performClick();
        ((CheckBox) view.findViewById(R.id.auto_addon_tournament_checkbox)).performClick();
        ((CheckBox) view.findViewById(R.id.cash_auto_rebuy_on_off)).performClick();
        // Selects the threshold choice before picking from its spinner; position 1 is saved as
        // FALL_UNDER_TABLE_DEFAULT, as checked below.
        view.findViewById(R.id.if_radio_button_spinner_choice).performClick();
        UiSteps.pick((PokerSpinner<?>) view.findViewById(R.id.if_spinner), 1);
        view.findViewById(R.id.save).performClick();
        // Saving closes the dialog, and waiting for the close makes sure the save has run before
        // storage is read.
        host.waitFor("the dialog to close", () -> UiSteps.dialog(screen, TAG) == null);

        LobbySettingsPreferenceStorage storage = new LobbySettingsPreferenceStorage(screen);
        assertTrue(storage.getAutoReBuyTournament());
        // Double re-buy was never clicked, so it stays false.
        assertFalse(storage.getAutoDoubleReBuyTournament());
        assertTrue(storage.getAutoAddOnTournament());
        AutoRebuyCashGameManager manager = new AutoRebuyCashGameManager(storage);
        assertTrue(manager.isRebuyCashGamesOn());
        assertEquals(AutoRebuyCashGameManager.RebuyIfOption.FALL_UNDER_TABLE_DEFAULT, manager.getRebuySavedIfChoice());
        // Min was the pick; a threshold of "under default" moved it to Default.
        assertEquals(AutoRebuyCashGameManager.RebuyThenOption.TABLE_DEFAULT, manager.getRebuySavedThenChoice());

        // Reopening loads the stored values into a new dialog view.
        View again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.auto_rebuy_tournament_checkbox)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.if_radio_button_spinner_choice)).isChecked());
        // The selected item's id is 1, the same as the spinner position picked before saving.
        assertEquals(1, ((PokerSpinner<?>) again.findViewById(R.id.if_spinner)).getSelectedItem().getId());
        assertTrue(((RadioButton) again.findViewById(R.id.then_table_def)).isChecked());
        // The saved "under default" threshold still keeps Min out of reach.
        assertFalse(again.findViewById(R.id.then_table_min).isEnabled());
    }

    @Test
    public void theIfAndThenRulesHoldAndNothingIsStoredWithoutSave() throws Exception {
        View view = open();
        RadioButton outOfChips = view.findViewById(R.id.if_radio_button_out_of_chips);
        RadioButton spinnerChoice = view.findViewById(R.id.if_radio_button_spinner_choice);
        // Off by default: every cash choice is disabled.
        assertFalse(outOfChips.isEnabled());
        assertFalse(view.findViewById(R.id.then_table_maximum).isEnabled());

        ((CheckBox) view.findViewById(R.id.cash_auto_rebuy_on_off)).performClick();
        // Turning cash re-buy on checks out-of-chips as the default if choice.
        assertTrue(outOfChips.isChecked());
        spinnerChoice.performClick();
        // The two if choices behave as one radio group: checking one clears the other.
        assertFalse(outOfChips.isChecked());
        // Spinner position 2 leaves Maximum as the only then choice: Min and Default are disabled
        // and Maximum is checked.
        UiSteps.pick((PokerSpinner<?>) view.findViewById(R.id.if_spinner), 2);
        assertFalse(view.findViewById(R.id.then_table_min).isEnabled());
        assertFalse(view.findViewById(R.id.then_table_def).isEnabled());
        assertTrue(((RadioButton) view.findViewById(R.id.then_table_maximum)).isChecked());

        // Going back to out-of-chips enables Min again.
        outOfChips.performClick();
        assertFalse(spinnerChoice.isChecked());
        assertTrue(view.findViewById(R.id.then_table_min).isEnabled());

        // Dismissing instead of saving: the cash switch that was clicked on above must not reach
        // storage.
        UiSteps.dialog(screen, TAG).dismiss();
        host.waitFor("the dialog to close", () -> UiSteps.dialog(screen, TAG) == null);
        assertFalse(new LobbySettingsPreferenceStorage(screen).getRebuyCashGamesOn());
        assertNull(UiSteps.dialog(screen, TAG));
    }

    /**
     * Shows the dialog and polls until its fragment has created a Dialog, since requireDialog
     * throws while there is none.
     */
    private View open() throws InterruptedException {
        screen.showPokerDialog(AutoReBuySettingsDialog.class);
        host.waitFor("the dialog", () -> UiSteps.dialog(screen, TAG) != null && UiSteps.dialog(screen, TAG).getDialog() != null);
        return UiSteps.dialog(screen, TAG).requireDialog().getWindow().getDecorView();
    }
}
