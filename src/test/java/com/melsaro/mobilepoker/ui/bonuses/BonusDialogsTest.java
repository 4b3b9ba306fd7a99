/*
 * Logs in, starts the lobby with the intent the login returns and opens the navigation drawer,
 * then walks the drawer's promotions rows. The tap helper taps a row by its text. The message
 * helper waits for the named dialog fragment to show non-empty text, reads that text, closes the
 * dialog with its positive button and waits for the close, so the next tap starts from the drawer
 * again. The expected texts are built from string resources, filled in with the counts the login
 * is expected to bring.
 */
package com.melsaro.mobilepoker.ui.bonuses;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawer's promotions: the bonuses dialog counts the gifts and tickets the login brought in the selected
 * currency, the refer-a-friend dialog (offered where the settings enable it) the referral bonuses.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusDialogsTest {

    private final StandInHost host = new StandInHost();
    private LobbyActivity lobby;
    private View drawer;

    @Before
    public void setUp() throws Exception {
        host.start();
        Intent intent = HostLogin.logIn(host, "bonus", "secret");
        lobby = Robolectric.buildActivity(LobbyActivity.class, intent).setup().get();
        lobby.findViewById(R.id.navigation_open_settings).performClick();
        drawer = lobby.findViewById(R.id.navigation_items_recycler_view);
        // Rows fill in after the drawer opens, so the test waits for the promotions row before
        // tapping anything.
        host.waitFor("the drawer rows", () -> UiSteps.find(drawer, lobby.getString(R.string.promotions)) != null);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void thePromotionsDialogsCountWhatTheLoginBrought() throws Exception {
        tap(lobby.getString(R.string.promotions));
        tap(lobby.getString(R.string.bonuses_and_tickets));
        // The summary is expected with one bonus and one ticket.
        assertEquals(lobby.getString(R.string.bonuses_summary, 1, 1), message(BonusDialog.class));

        tap(lobby.getString(R.string.gift_refer_a_friend));
        // Two referral bonuses are expected.
        assertEquals(lobby.getString(R.string.refer_a_friend_summary, 2), message(ReferrerBonusesFragment.class));
    }

    private String message(Class<? extends DialogFragment> type) throws InterruptedException {
        String tag = type.getSimpleName();
        // The dialog must be showing and its text non-empty, since a showing dialog with no text
        // yet would return an empty message.
        host.waitFor(tag, () -> {
            DialogFragment fragment = UiSteps.dialog(lobby, tag);
            Dialog dialog = fragment == null ? null : fragment.getDialog();
            return dialog != null && dialog.isShowing()
                    && ((TextView) dialog.findViewById(R.id.message_dialog_text)).getText().length() > 0;
        });
        Dialog dialog = UiSteps.dialog(lobby, tag).getDialog();
        String text = ((TextView) dialog.findViewById(R.id.message_dialog_text)).getText().toString();
        // Closing through the positive button leaves the drawer free for the next tap.
        dialog.findViewById(R.id.message_dialog_positive).performClick();
        host.waitFor("the dialog to close", () -> !dialog.isShowing());
        return text;
    }

    /**
     * Taps the drawer row with the text: the text itself or the row container that listens.
     */
    private void tap(String text) throws InterruptedException {
        UiSteps.tap(drawer, text);
        host.waitFor("the drawer to settle", () -> true);
    }
}
