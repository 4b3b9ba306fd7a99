/*
 * Opens MixTableDetailsDialog for ring table 104, with makeBundle's flag false (no take-seat
 * button) and true. setUp logs in, opens the lobby and waits for table 104's ring summary, whose
 * player count the first test checks. Each test waits for the dialog, takes its window's root
 * view, then waits for the variant rows, which appear only after the server's answer. The second
 * test also takes a seat and opens table 999, for which the dialog closes without any input.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.dialogs.lobby_ring.mix_table.MixTableDetailsDialog;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The mixed table's details (the stand-in's table 104 deals Hold'em and Omaha in turn, two hands each), shown
 * the way the table's info button shows them (RingTableInfoViewController: no buttons) and with the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MixTableDetailsDialogTest {

    /**
     * The dialog's fragment tag is its simple class name, and every lookup uses that tag.
     */
    private static final String TAG = MixTableDetailsDialog.class.getSimpleName();
    private final StandInHost host = new StandInHost();
    private LobbyActivity lobby;
    private PokerData pokerData;

    @Before
    public void setUp() throws Exception {
        host.start();
        lobby = Robolectric.buildActivity(LobbyActivity.class, HostLogin.logIn(host, "mixed", "secret")).setup().get();
        pokerData = host.getService().getPokerData();
        host.waitFor("the ring tables", () -> pokerData.getRingSummaries(104) != null);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void detailsListTheVariantsFromTheServer() throws Exception {
        lobby.showPokerDialog(MixTableDetailsDialog.class, MixTableDetailsDialog.makeBundle(104, false));
        // getDialog is null until the fragment has created its Dialog, so both checks come before
        // requireDialog.
        host.waitFor("the dialog", () -> UiSteps.dialog(lobby, TAG) != null && UiSteps.dialog(lobby, TAG).getDialog() != null);
        View view = UiSteps.dialog(lobby, TAG).requireDialog().getWindow().getDecorView();
        // The variant rows are filled only after the details come from the server.
        host.waitFor("the variants", () -> !UiSteps.texts(view, R.id.mix_table_variant).isEmpty());

        assertEquals(Arrays.asList("Stand-in Mix 1/2"), UiSteps.texts(view, R.id.tableNameTextView));
        // The players line takes the summary's live count and 6 seats.
        assertEquals(lobby.getString(R.string.players_with_placeholder, pokerData.getRingSummaries(104).getPlayerCount(), 6),
                UiSteps.texts(view, R.id.numOfPlayersTextView).get(0));
        // The rotation is every 2 hands.
        assertEquals(lobby.getString(R.string.rotate_every_with_placeholder, 2), UiSteps.texts(view, R.id.rotateEveryTextView).get(0));
        // Variants are numbered from 1 in the order the server sends them.
        assertEquals(Arrays.asList("1. Hold'em", "2. Omaha 4"), UiSteps.texts(view, R.id.mix_table_variant));
        assertEquals(Arrays.asList("NL", "NL"), UiSteps.texts(view, R.id.mix_table_variant_limit));
        assertEquals(Arrays.asList("$1/$2", "$1/$2"), UiSteps.texts(view, R.id.mix_table_variant_blinds));
        // A dash stands in each row where a variant has no ante.
        assertEquals(Arrays.asList("-", "-"), UiSteps.texts(view, R.id.mix_table_variant_ante));
        // Once the variants are shown, the loader is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.loaderProgressBar).getVisibility());
        // With the flag false, the take-seat button stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.takeSeatButton).getVisibility());
    }

    @Test
    public void takeSeatJoinsAndAnUnknownTableClosesAtOnce() throws Exception {
        lobby.showPokerDialog(MixTableDetailsDialog.class, MixTableDetailsDialog.makeBundle(104, true));
        host.waitFor("the dialog", () -> UiSteps.dialog(lobby, TAG) != null && UiSteps.dialog(lobby, TAG).getDialog() != null);
        View view = UiSteps.dialog(lobby, TAG).requireDialog().getWindow().getDecorView();
        // Waiting for both rows makes sure loading has finished before the button is pressed.
        host.waitFor("the variants", () -> UiSteps.texts(view, R.id.mix_table_variant).size() == 2);
        assertEquals(View.GONE, view.findViewById(R.id.loaderProgressBar).getVisibility());
        view.findViewById(R.id.takeSeatButton).performClick();
        // Taking the seat fills table 104's information in PokerData; only then is the dialog
        // checked as closed.
        host.waitFor("the seat", () -> pokerData.getTableInformation(104) != null);
        host.waitFor("the dialog to close", () -> UiSteps.dialog(lobby, TAG) == null);

        // Table 999 is not among the ring tables, and the dialog closes without any input.
        lobby.showPokerDialog(MixTableDetailsDialog.class, MixTableDetailsDialog.makeBundle(999, true));
        host.waitFor("the unknown table's dialog to close", () -> UiSteps.dialog(lobby, TAG) == null);
    }
}
