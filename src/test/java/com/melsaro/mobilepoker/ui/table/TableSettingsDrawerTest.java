package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's settings drawer: its toggles go to the table settings, a card order re-sorts the user's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class TableSettingsDrawerTest {

    private final TableTestHost host = new TableTestHost();
    private ActivityController<PokerTableActivity> screen;
    private RecyclerView drawer;

    @Before
    public void setUp() throws Exception {
        host.start("sara");
        screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        screen.get().openDrawer(DrawerActor.TABLE_PORTRAIT_SETTINGS);
        drawer = screen.get().findViewById(R.id.navigation_items_recycler_view);
        host.waitFor("the drawer rows", () -> row(screen.get().getString(R.string.gameplay)) != null);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void allInConfirmationAndMuteTogglesAreStored() throws Exception {
        TableSettingsPreferenceStorage storage = screen.get().getTableSettingsStorage();
        boolean confirmation = storage.getAllInConfirmation();
        boolean mute = storage.getMuteStatus();
        tap(screen.get().getString(R.string.gameplay));

        toggle(screen.get().getString(R.string.all_in_confirmation_lobby));
        assertTrue(storage.getAllInConfirmation() != confirmation);
        toggle(screen.get().getString(R.string.all_in_confirmation_lobby));
        assertTrue(storage.getAllInConfirmation() == confirmation);

        tap(screen.get().getString(R.string.interface_and_experience));
        toggle(screen.get().getString(R.string.mute_toggle));
        assertTrue(storage.getMuteStatus() != mute);
    }

    @Test
    public void aCardOrderPickedResortsTheCardsOnTheUsersSeat() throws Exception {
        TableData table = host.table(TableTestHost.HOLDEM);
        host.waitFor("my cards", () -> myCards().size() == 2);
        tap(screen.get().getString(R.string.cards_display));

        tap(screen.get().getString(R.string.low_to_high));
        host.waitFor("low to high", () -> rank(myCards().get(0)) <= rank(myCards().get(1)));
        tap(screen.get().getString(R.string.high_to_low));
        host.waitFor("high to low", () -> rank(myCards().get(0)) >= rank(myCards().get(1)));
        assertFalse(table.getMyData().getCardDatas().get(0).isHidden());
        // The order picked is the one the next start begins with.
        assertEquals(CardSortType.HIGH_TO_LOW, new TableSettingsPreferenceStorage(screen.get()).getCardSortType());
    }

    @Test
    public void swipeTableSwitchedInTheDrawerTakesEffectOnTheOpenTableScreen() throws Exception {
        ViewPager2 pager = screen.get().findViewById(R.id.table_pager);
        boolean before = pager.isUserInputEnabled();
        tap(screen.get().getString(R.string.interface_and_experience));

        toggle(screen.get().getString(R.string.swipe_table));
        host.waitFor("the pager taking swipes as chosen", () -> pager.isUserInputEnabled() != before);
        assertEquals(pager.isUserInputEnabled(), screen.get().getTableSettingsStorage().getSwipeToChangeTable());
    }

    @Test
    public void showEmptySeatSwitchedOnShowsTheChairsNoOneSitsOn() throws Exception {
        View page = host.page(screen);
        int players = host.table(TableTestHost.HOLDEM).getTableInformation().getPlayers().size();
        assertEquals("off: only the chairs sat on", players, chairsShown(page));
        tap(screen.get().getString(R.string.interface_and_experience));

        toggle(screen.get().getString(R.string.show_empty_seat));
        host.waitFor("all six chairs", () -> chairsShown(page) == 6);
        toggle(screen.get().getString(R.string.show_empty_seat));
        host.waitFor("the empty chairs hidden again", () -> chairsShown(page) == players);
    }

    private static int chairsShown(View page) {
        int shown = 0;
        for (int id : new int[]{R.id.tablePlayerView1, R.id.tablePlayerView2, R.id.tablePlayerView3, R.id.tablePlayerView4,
                R.id.tablePlayerView5, R.id.tablePlayerView6, R.id.tablePlayerView7, R.id.tablePlayerView8,
                R.id.tablePlayerView9, R.id.tablePlayerView10}) {
            shown += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** The faces shown on the user's seat, left to right (rank and suit: no card art in the tests). */
    private List<String> myCards() {
        List<String> cards = new ArrayList<>();
        collectCards(host.mySeat(screen), cards);
        return cards;
    }

    private static void collectCards(View view, List<String> cards) {
        if (view instanceof CardView && view.getVisibility() == View.VISIBLE && ((CardView) view).getText().length() > 0) {
            cards.add(((CardView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCards(((ViewGroup) view).getChildAt(i), cards);
            }
        }
    }

    private static int rank(String face) {
        String rank = face.substring(0, face.length() - 1);
        for (int number = 2; number <= 14; number++) {
            if (CardData.getCardNumberString(number).equals(rank)) {
                return number;
            }
        }
        throw new AssertionError("No rank in " + face);
    }

    private TextView row(String text) {
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 6000);
        return find(drawer, text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && !(view instanceof CompoundButton) && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row with the text: the text itself or the row container that listens. */
    private void tap(String text) throws InterruptedException {
        TextView row = row(text);
        assertNotNull(text, row);
        View target = row;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View && target != drawer) {
            target = (View) target.getParent();
        }
        target.performClick();
        host.waitFor("the drawer to settle", () -> true);
    }

    /** Taps the switch of the toggle row with the text. */
    private void toggle(String text) throws InterruptedException {
        TextView row = row(text);
        assertNotNull(text, row);
        View item = row;
        while (item.getParent() != drawer) {
            item = (View) item.getParent();
        }
        findSwitch(item).performClick();
        host.waitFor("the drawer to settle", () -> true);
    }

    private static CompoundButton findSwitch(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
