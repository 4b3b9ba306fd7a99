/*
 * Robolectric tests that open the tournament add-on and rebuy offer dialogs straight on a hold'em
 * table screen, then check their texts, their buttons and how they close. setUp starts the host
 * with a user and opens the table, and tearDown stops the host after each test. Each dialog is
 * shown through showPokerDialog with a bundle built from the host's data for tournament 201. The
 * shown helper finds the dialog again by its fragment tag to tell when it has closed.
 */
package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.table.dialogs.AddOnDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.ReBuyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The tournament add-on and rebuy offers. The stand-in's tournaments never deal, so the dialogs are shown the way
 * the table's buy-chips controller shows them (handleAddOn, askPlayerReBuy), with the stand-in's Sunday tournament.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentChipsDialogsTest {

    /**
     * Tournament id used to build the dialog bundles; in the rebuy test it fills both id arguments
     * of makeBundle.
     */
    private static final int SUNDAY = 201;
    private final TableTestHost host = new TableTestHost();
    private ActivityController<PokerTableActivity> screen;

    @Before
    public void setUp() throws Exception {
        // The host must be started before openTable, which opens the table screen through it.
        host.start("tom");
        screen = host.openTable(TableTestHost.HOLDEM);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * True while the fragment manager holds a fragment tagged with the dialog's simple class name,
     * the tag this lookup expects showPokerDialog to use; false once the dialog is dismissed and
     * removed.
     */
    private boolean shown(Class<?> dialog) {
        return screen.get().getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName()) != null;
    }

    @Test
    public void addOnOfferShowsDoubleTheStartingChipsForTheEntryFeeAndClosesWhenTaken() throws Exception {
        TournamentSummaries sunday = host.data().getTournamentSummaries(SUNDAY);
        // The tournament's currency formats the cost text, so the expected string is formatted
        // with the same CurrencyData.
        CurrencyData dollars = host.data().getCurrencyForId(sunday.getCurrency());
        screen.get().showPokerDialog(AddOnDialog.class, AddOnDialog.makeBundle(sunday, SUNDAY, dollars));
        // The content view of the dialog's own window; the asserts below read its TextViews. With
        // the numbers below, the cost reads as formatted 1000, then "+", then formatted 1000 × 0.1
        // = 100.
        View dialog = host.dialog(screen, AddOnDialog.class).requireDialog().findViewById(android.R.id.content);

        // Entry fee 1000 cents, house fee factor 0.1; 1500 starting chips.
        assertEquals(screen.get().getString(R.string.for_the_price_of_with_amount,
                        dollars.getUserFriendlyValue(1000) + "+" + dollars.getUserFriendlyValue(100)),
                ((TextView) dialog.findViewById(R.id.addonChipsCost)).getText().toString());
        // Add-on chips are twice the starting stack: 1500 × 2 = 3000, passed as a long to match
        // the format argument.
        assertEquals(screen.get().getString(R.string.you_can_add_on_with_amount, 3000L),
                ((TextView) dialog.findViewById(R.id.addonChipsAmount)).getText().toString());

        dialog.findViewById(R.id.addonDialogAddonBtn).performClick();
        // The click alone should dismiss the dialog; waitFor polls until its tag is gone.
        host.waitFor("the offer closed", () -> !shown(AddOnDialog.class));
    }

    @Test
    public void rebuyOfferOffersTheDoubleRebuyOnlyWhenAllowedAndIsDeclinedWhenItsTimeRunsOut() throws Exception {
        // The third argument false hides the double-rebuy button, and 60 is the time allowed for
        // the offer in this test.
        screen.get().showPokerDialog(ReBuyDialog.class, ReBuyDialog.makeBundle(SUNDAY, SUNDAY, false, 0, 60));
        ReBuyDialog dialog = host.dialog(screen, ReBuyDialog.class);
        assertEquals(View.GONE, dialog.requireDialog().findViewById(R.id.rebuy_double_button).getVisibility());

        // Advancing the main looper 61 seconds, one more than the 60 given, lets the offer's timer
        // run out so the dialog declines and closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.waitFor("the offer declined and closed", () -> !shown(ReBuyDialog.class));

        // Same bundle but with true, which makes the double-rebuy button visible.
        screen.get().showPokerDialog(ReBuyDialog.class, ReBuyDialog.makeBundle(SUNDAY, SUNDAY, true, 0, 60));
        View again = host.dialog(screen, ReBuyDialog.class).requireDialog().findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rebuy_double_button).getVisibility());
        again.findViewById(R.id.rebuy_double_button).performClick();
        host.waitFor("the offer closed", () -> !shown(ReBuyDialog.class));
        // Checks the literal tag as well, so nothing remains under the dialog's simple class name.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ReBuyDialog"));
    }
}
