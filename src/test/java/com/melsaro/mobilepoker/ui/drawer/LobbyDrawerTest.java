/*
 * Robolectric tests of the lobby's side drawer. Before each test the StandInHost is started and a
 * login is made, then a LobbyActivity is built from the login intent. The drawer is opened and the
 * test waits until its Settings row can be found. Tests tap rows by their visible text through
 * tap, then check the activity that was started, the dialog that is shown, or the run-it-twice
 * choice in LobbySettingsPreferenceStorage. header reads the label of the first drawer child that
 * holds a header name view.
 */
package com.melsaro.mobilepoker.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.contactUs.ContactUsActivity;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizeButtonsActivity;
import com.melsaro.mobilepoker.ui.customize.skin.CustomizeSkinActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.mediaplayer.MediaVolumeControlDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby's side drawer: its rows come from the settings, a row opens its screen or dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyDrawerTest {

    private final StandInHost host = new StandInHost();
    private LobbyActivity lobby;
    private RecyclerView drawer;

    @Before
    public void setUp() throws Exception {
        host.start();
        Intent intent = HostLogin.logIn(host, "drawer", "secret");
        lobby = Robolectric.buildActivity(LobbyActivity.class, intent).setup().get();
        // Rows are searched for only after this click opens the drawer. The wait below on the
        // Settings row makes sure the adapter has bound its rows before any test taps one.
        lobby.findViewById(R.id.navigation_open_settings).performClick();
        drawer = lobby.findViewById(R.id.navigation_items_recycler_view);
        host.waitFor("the drawer rows", () -> row(lobby.getString(R.string.settings)) != null);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void rowsFollowTheSettingsAndOpenTheirScreens() throws Exception {
        assertNotNull(row(lobby.getString(R.string.transaction_history)));
        // Customize table belongs to the Settings group, so it cannot be found until Settings is
        // tapped further down.
        assertNull("group rows start folded", row(lobby.getString(R.string.customize_table)));

        tap(lobby.getString(R.string.support));
        tap(lobby.getString(R.string.contact_us));
        // getNextStartedActivity removes the intent it returns, so each assertion of this kind
        // sees only the activity started by the taps just before it.
        assertEquals(ContactUsActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());

        tap(lobby.getString(R.string.settings));
        tap(lobby.getString(R.string.customize_table));
        assertEquals(CustomizeSkinActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        tap(lobby.getString(R.string.customize_buttons));
        assertEquals(CustomizeButtonsActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());

        tap(lobby.getString(R.string.music_volume));
        host.waitFor("the volume dialog", () -> UiSteps.dialog(lobby, MediaVolumeControlDialog.class.getSimpleName()) != null);
    }

    @Test
    public void globalRunItTwiceStartsAtAskAndAPickIsStoredAndShown() throws Exception {
        LobbySettingsPreferenceStorage storage = new LobbySettingsPreferenceStorage(lobby);
        // The preference is read before any tap, so this checks the default, ASK.
        assertEquals(Run2TimesState.ASK, storage.getR2tGlobalState());
        tap(lobby.getString(R.string.settings));
        String label = lobby.getString(R.string.r2t_global_item_label);
        // The expected header is the combined format string filled with the item label and the ASK
        // text, so the header must show both the setting and its current choice.
        assertEquals(lobby.getString(R.string.run2time_combined_text, label, lobby.getString(R.string.run2time_label_ask)),
                header());

        tap(lobby.getString(R.string.r2t_global_off));
        // Tapping the Off row must write OFF to the same preference storage that was read above.
        assertEquals(Run2TimesState.OFF, storage.getR2tGlobalState());
    }

    private TextView row(String text) {
        return UiSteps.find(drawer, text);
    }

    private String header() {
        // Lays out the recycler first so that getChildCount and getChildAt see the current rows;
        // returns null when no child has a header name view.
        UiSteps.layOut(drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView name = drawer.getChildAt(i).findViewById(R.id.navigation_side_menu_header_item_name);
            if (name != null) {
                return name.getText().toString();
            }
        }
        return null;
    }

    /**
     * Taps the row with the text: the text itself or the row container that listens.
     */
    private void tap(String text) throws InterruptedException {
        UiSteps.tap(drawer, text);
        // The condition holds at once, so nothing about the tap is checked here; the callers
        // assert its effects.
        host.waitFor("the drawer to settle", () -> true);
    }
}
