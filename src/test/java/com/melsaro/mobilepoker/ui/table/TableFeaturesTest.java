/*
 * Robolectric tests of ring-table features, each driving the table screen through the host: open a
 * table by id, buy in, then click views and wait while the host's server deals. Several waits
 * check or call inside their own condition, so hands keep being played until the awaited state
 * appears. Shared helpers do the common moves: `allIn` raises to the turn's maximum and bets,
 * while `playUntil`, `fold` and `playAllIn` play the user's turns. `log` renders the table's log
 * events as text. `row`, `find` and `tap` locate views by their exact text after forcing a layout,
 * since no frames are drawn.
 */
package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.core.controlers.JackpotController;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.autoReBuy.AutoReBuySettingsDialog;
import com.melsaro.mobilepoker.ui.customize.skin.CustomizeSkinActivity;
import com.melsaro.mobilepoker.ui.customize.skin.CustomizeSkinSelectionItem;
import com.melsaro.mobilepoker.ui.dialogs.lobby_ring.mix_table.MixTableDetailsDialog;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.table.chat.QuickChatFragment;
import com.melsaro.mobilepoker.ui.table.chat.playerstatistics.PlayerStatisticsFragment;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.table.data.LogEvent;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.dialogs.BuyChipsDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.DealerTipDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.FoldDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.SpellExecutedInfoDialog;
import com.melsaro.mobilepoker.ui.views.buttons.PokerSwitch;
import com.melsaro.mobilepoker.util.JsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Features of a ring table: running it twice (the drawer's choice, shown on the table, and the boards the stand-in
 * deals for it), the replay of the previous hand asked from the hand id, and the offers and questions of the
 * stand-in's tables of their own (rebuy, all-in or fold, a posted big blind, the 7-2 game, the bot check, dealer
 * tips, spells).
 */
@RunWith(RobolectricTestRunner.class)
public class TableFeaturesTest {

    /**
     * These are table ids for openTable, alongside TableTestHost.HOLDEM and OMAHA. Each test that
     * opens one expects the feature its name gives.
     */
    private static final int MIXED = 104;
    private static final int ALL_IN_OR_FOLD = 105;
    private static final int SPELLS = 106;
    private static final int BOT_CHECK = 107;
    private static final int DRAW = 108;
    /**
     * A new host per test instance, started as "rita" in setUp and stopped in tearDown.
     */
    private final TableTestHost host = new TableTestHost();

    @Before
    public void setUp() throws Exception {
        host.start("rita");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void runItTwiceChosenInTheDrawerIsShownOnTheTable() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.OMAHA);
        host.buyIn(screen, "100");
        TextView label = host.page(screen).findViewById(R.id.run2timeState);
        // After the buy-in at this table the run-it-twice label is shown before any choice is
        // made.
        assertEquals(View.VISIBLE, label.getVisibility());

        // Opens the settings drawer; its rows are laid out by `row` while polling.
        screen.get().findViewById(R.id.navigation_open_settings).performClick();
        RecyclerView drawer = screen.get().findViewById(R.id.navigation_items_recycler_view);
        host.waitFor("the drawer rows", () -> row(drawer, screen.get().getString(R.string.gameplay)) != null);
        // The gameplay row opens the entries tapped below, so it must be tapped first.
        tap(drawer, screen.get().getString(R.string.gameplay));

        tap(drawer, screen.get().getString(R.string.r2t_table_off));
        // Off greys the label but keeps its plain text. The color is polled because the table
        // applies the choice after the tap.
        host.waitFor("off: greyed", () -> label.getCurrentTextColor() == Color.GRAY);
        assertEquals(screen.get().getString(R.string.run2time_label), label.getText().toString());
        tap(drawer, screen.get().getString(R.string.r2t_table_ask));
        // Ask changes both the text and the color; the color is checked once the text has changed.
        host.waitFor("ask", () -> screen.get().getString(R.string.run2time_label_ask).equals(label.getText().toString()));
        assertEquals(Color.GREEN, label.getCurrentTextColor());
    }

    @Test
    public void aMixedTableAnnouncesItsNextGameAtTheRotationsFirstHand() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(MIXED);
        host.buyIn(screen, "100");
        TableData table = host.table(MIXED);
        View page = host.page(screen);
        View controls = page.findViewById(R.id.player_active_controls);
        View checkCall = page.findViewById(R.id.game_commands_check_call);
        View banner = page.findViewById(R.id.variantChangeContainer);
        TextView game = banner.findViewById(R.id.informationTextView);
        // This is the name the lobby filter gives variant 10, which `table.getVariant()` is
        // expected to return below.
        String omaha = screen.get().getString(Filters.getResIdForFilterValue(10, 4));

        TextView mix = page.findViewById(R.id.mixVariantTextView);
        String holdem = screen.get().getString(Filters.getResIdForFilterValue(1, 4));
        // The label holds the rotation's number, its game, and a bracket with the hand's place in
        // the rotation, so this is hand 1 of rotation 1.
        host.waitFor("the first hand of the Hold'em rotation", () -> ("1. " + holdem + " (1/2)").equals(mix.getText().toString()));

        // Hold'em twice, then Omaha: its first hand is announced.
        host.waitFor("the Omaha rotation announced", () -> {
            // Checking or calling at each turn keeps the hands going until the rotation changes.
            if (controls.getVisibility() == View.VISIBLE) {
                checkCall.performClick();
            }
            return banner.getVisibility() == View.VISIBLE && omaha.equals(game.getText().toString());
        });
        // The second rotation's first hand: "2." with the bracket back at 1.
        assertEquals("2. " + omaha + " (1/2)", mix.getText().toString());
        assertEquals(10, table.getVariant());

        // Runs the main looper 2.6 s ahead on the host clock; the banner is gone by then, so its
        // timer is shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void straddleSwitchedOnInTheIconsPopupIsTheTablesAnswer() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        View icon = host.page(screen).findViewById(R.id.straddleIcon);
        host.waitFor("the straddle icon", () -> icon.getVisibility() == View.VISIBLE);
        // The click opens a popup, fetched below as the application's latest popup window.
        icon.performClick();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((PokerSwitch) popup.getContentView().findViewById(R.id.straddleSwitch)).setChecked(true);

        TableData table = host.table(TableTestHost.HOLDEM);
        // The table state turns on only after the switch's change has gone through, so it is
        // awaited rather than asserted.
        host.waitFor("the straddle on", table::isStraddleOnForTable);
        // Compares the resource the icon's background was created from, since drawables have no
        // simpler equality.
        host.waitFor("the icon on", () -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.straddle_background_on);
    }

    @Test
    public void aHandWonBeforeItsBoardOffersARabbitHuntThatIsAnnounced() throws Exception {
        // With the all-in confirmation off, the bet click in `allIn` sends the bet straight away.
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putAllInConfirmation(false);
        // The next hand waits, so the offer stays
        host.server.setHandPauseMillis(10_000);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        TableData table = host.table(TableTestHost.HOLDEM);
        View controls = page.findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        // All in: the stand-in's players fold to it, so the hand ends before its board is dealt.
        allIn(page, table);

        TextView hunt = page.findViewById(R.id.rabbitHunting);
        host.waitFor("the rabbit hunt offered", () -> hunt.getVisibility() == View.VISIBLE);
        // The account's free hunt: no price
        assertEquals(screen.get().getString(R.string.rabbit_hunting), hunt.getText().toString());
        // Taking the offer should start the hunt for everyone and remove the offer button.
        hunt.performClick();

        View announcement = page.findViewById(R.id.rabbitHuntingContainer);
        host.waitFor("the hunt announced", () -> announcement.getVisibility() == View.VISIBLE);
        assertEquals(screen.get().getString(R.string.rabbit_hunting_started_with_name, "rita"),
                ((TextView) announcement.findViewById(R.id.informationTextView)).getText().toString());
        assertEquals(View.GONE, hunt.getVisibility());
    }

    @Test
    public void aJackpotWonAtTheTableShowsItsOverlayThenItsWinnersUntilItsTimeIsUp() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        // The service's jackpot controller, with the table's page as its screen, gets the server's event.
        JackpotController controller = new JackpotController(host.data());
        // The table's fragment receives the controller's events, and with them the overlay.
        controller.addCallback(host.fragment(screen, PokerTableFragment.class));
        // The message carries the table id and one winner, "rita", with a display time of 60.
        controller.handleMessage(ResponseType.SERVER_MESSAGE, JsonUtil.fromJson("{\"data\": [{\"msgType\": 44, \"jackpotWon\":"
                + " {\"tableId\": 101, \"displayAnimationTime\": 60, \"jackpotWinners\": [{\"name\": \"rita\", \"prize\": 25000}]}}]}",
                ServerMessageResponse.class));

        View overlay = host.page(screen).findViewById(R.id.jackpotGroup);
        host.waitFor("the jackpot overlay", () -> overlay.getVisibility() == View.VISIBLE);
        // After 2.5 s of host clock, the winners' popup is showing over the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // 2.5 + 58 = 60.5 s in all, past the message's display time of 60, so the overlay is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals(View.GONE, overlay.getVisibility());
        // Released here because the host's stop does not involve this controller.
        controller.close();
    }

    @Test
    public void aSecondJackpotWonDuringTheFirstsOverlayKeepsItForItsOwnTime() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        JackpotController controller = new JackpotController(host.data());
        controller.addCallback(host.fragment(screen, PokerTableFragment.class));
        String won = "{\"data\": [{\"msgType\": 44, \"jackpotWon\":"
                + " {\"tableId\": 101, \"displayAnimationTime\": 60, \"jackpotWinners\": [{\"name\": \"rita\", \"prize\": 25000}]}}]}";
        controller.handleMessage(ResponseType.SERVER_MESSAGE, JsonUtil.fromJson(won, ServerMessageResponse.class));
        View overlay = host.page(screen).findViewById(R.id.jackpotGroup);
        host.waitFor("the jackpot overlay", () -> overlay.getVisibility() == View.VISIBLE);
        // The second message arrives 30 s into the first's 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.handleMessage(ResponseType.SERVER_MESSAGE, JsonUtil.fromJson(won, ServerMessageResponse.class));
        // 30 + 40 = 70 s: past the first message's 60, but only 40 s into the second's, so the
        // overlay must still show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        controller.close();
    }

    @Test
    public void theTableShowsTheJackpotItPlaysForAndABadBeatPaysItOut() throws Exception {
        // Bob's four nines lose to Ann's royal flush: a bad beat.
        host.server.stackDeck(TableTestHost.HOLDEM, "Ah", "Kh", "9h", "9c", "2c", "3c", "Qh", "Jh", "Th", "9s", "9d");
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        TableData table = host.table(TableTestHost.HOLDEM);
        // The id of the table's first jackpot; its value is read again while playing to see it
        // fall.
        int jackpot = host.data().getJackpotsInfoForTable(List.of(TableTestHost.HOLDEM)).get(0).getId();
        long prize = host.data().getJackpotInfoById(jackpot).getValue();
        TextView label = host.page(screen).findViewById(R.id.jackPotTextView);
        host.waitFor("the jackpot on the table", () -> label.getVisibility() == View.VISIBLE);
        // The label shows the prize through the table's currency formatting.
        assertEquals(screen.get().getString(R.string.jackpot_with_amount,
                table.getCurrencyData().getUserFriendlyValueWitRespectToTournament(prize)), label.getText().toString());

        host.buyIn(screen, "100");
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        View checkCall = host.page(screen).findViewById(R.id.game_commands_check_call);
        // Checks or calls at each turn until the jackpot's value falls below the prize read before
        // the hand.
        host.waitFor("the jackpot paid out", () -> {
            if (controls.getVisibility() == View.VISIBLE) {
                checkCall.performClick();
            }
            return host.data().getJackpotInfoById(jackpot).getValue() < prize;
        });
        // Half to the beaten hand, half to the winner: none is left, and the table says so.
        assertEquals(0, host.data().getJackpotInfoById(jackpot).getValue());
        host.waitFor("the jackpot gone from the table", () -> label.getVisibility() != View.VISIBLE);
        // The table's own copy of the prize is zero as well, not just the jackpot list.
        assertEquals(0, table.getTableInformation().getJackPotPrize());
    }

    @Test
    public void cashAutoRebuySavedInTheDrawerTopsUpAStackUnderItsThresholdAfterAHand() throws Exception {
        // The first hand waits for the choice, the next one for the chips bought after it
        host.server.holdStandIns(TableTestHost.HOLDEM, true);
        host.server.setHandPauseMillis(10_000);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        screen.get().findViewById(R.id.navigation_open_settings).performClick();
        RecyclerView drawer = screen.get().findViewById(R.id.navigation_items_recycler_view);
        host.waitFor("the drawer rows", () -> row(drawer, screen.get().getString(R.string.auto_buy_in_and_add_ons)) != null);
        tap(drawer, screen.get().getString(R.string.auto_buy_in_and_add_ons));
        // If the stack falls under the table's default buy-in, then buy up to its maximum.
        View dialog = host.dialog(screen, AutoReBuySettingsDialog.class).requireDialog().getWindow().getDecorView();
        // In order: turn cash rebuy on, choose the spinner condition, take its second entry, and
        // buy up to the table maximum.
        dialog.findViewById(R.id.cash_auto_rebuy_on_off).performClick();
        dialog.findViewById(R.id.if_radio_button_spinner_choice).performClick();
        UiSteps.pick(dialog.findViewById(R.id.if_spinner), 1);
        dialog.findViewById(R.id.then_table_maximum).performClick();
        dialog.findViewById(R.id.save).performClick();
        // The saved choice is taken as applied once the dialog is gone.
        host.waitFor("the choice saved", () -> screen.get().getSupportFragmentManager()
                .findFragmentByTag(AutoReBuySettingsDialog.class.getSimpleName()) == null);
        host.server.holdStandIns(TableTestHost.HOLDEM, false);

        TableData table = host.table(TableTestHost.HOLDEM);
        RingSummariesData ring = (RingSummariesData) table.getTableSummariesData();
        // The maximum stack is the table's maximum seat amount in big blinds times the big blind,
        // in the same cents as the stack.
        long maximum = ring.getTakeSeatMax() * ring.calculateBigBlind();
        // Precondition: the stack is already below the default buy-in, so the rebuy must fire
        // after the hand.
        assertTrue(table.getMyData().getMoney() < ring.getTakeSeatDefault() * ring.calculateBigBlind());
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        View checkCall = host.page(screen).findViewById(R.id.game_commands_check_call);
        host.waitFor("the stack bought up to the table's maximum after the hand", () -> {
            if (controls.getVisibility() == View.VISIBLE) {
                checkCall.performClick();
            }
            // Exact equality: the rebuy must top the stack up to the maximum, not just add some
            // chips.
            return table.getMyData().getMoney() == maximum;
        });
    }

    @Test
    public void aDrawTableDealsFiveCardsAndAtTheDrawReplacesThoseTheUserPicks() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(DRAW);
        host.buyIn(screen, "100");
        TableData table = host.table(DRAW);
        View page = host.page(screen);
        View controls = page.findViewById(R.id.player_active_controls);
        View checkCall = page.findViewById(R.id.game_commands_check_call);
        // The status value of the first card-replacing round.
        int draw = GameStatus.REPLACE_CARDS_1.getValue();
        host.waitFor("the user's turn at the draw", () -> {
            // Only turns before the draw are checked or called, so the click never uses up the
            // draw turn itself.
            if (controls.getVisibility() == View.VISIBLE && table.getTableInformation().getStatus() != draw) {
                checkCall.performClick();
            }
            return table.getTableInformation().getStatus() == draw && table.getPlayerTurnChangeData().isMyTurn();
        });
        // A copy, so the comparisons below keep the cards as they were dealt.
        List<CardData> dealt = new ArrayList<>(table.getMyData().getCardDatas());
        assertEquals(5, dealt.size());

        // His seat opens his cards; he picks the first and the third.
        host.mySeat(screen).findViewById(R.id.player_click_area).performClick();
        PopupWindow cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cards.isShowing());
        cards.getContentView().findViewById(R.id.myCard1).performClick();
        cards.getContentView().findViewById(R.id.myCard3).performClick();
        TextView replace = page.findViewById(R.id.game_commands_replace_selected);
        // The button is enabled and its label counts the two cards selected.
        host.waitFor("discard 2 offered", () -> replace.isEnabled()
                && screen.get().getString(R.string.discard_with_number, 2).equals(replace.getText().toString()));
        replace.performClick();

        host.waitFor("two cards replaced", () -> table.getMyData().getReplacedCards() != null && table.getMyData().getReplacedCards().size() == 2);
        List<CardData> now = table.getMyData().getCardDatas();
        // The replaced cards are the first and third, in their order.
        assertEquals(List.of(dealt.get(0), dealt.get(2)), table.getMyData().getReplacedCards());
        // Cards that were not picked keep their positions.
        assertEquals(List.of(dealt.get(1), dealt.get(3), dealt.get(4)), List.of(now.get(1), now.get(3), now.get(4)));
        // The new first and third cards come from the deck, not from the dealt hand.
        assertFalse(dealt.contains(now.get(0)) || dealt.contains(now.get(2)));
    }

    @Test
    public void previousHandButtonAppearsAfterAHandAndGetsThatHandsReplay() throws Exception {
        // The next hand waits, so no turn of the user's brings the live table forward during the replay
        host.server.setHandPauseMillis(10_000);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        View previous = host.page(screen).findViewById(R.id.pokerTableOpenPreviousHand);
        assertEquals("no hand played yet", View.GONE, previous.getVisibility());
        host.buyIn(screen, "100");
        TableData table = host.table(TableTestHost.HOLDEM);
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        // The hand number of the first hand; the hand counts as over once `previousHandNumber`
        // reaches it.
        int hand = table.getTableInformation().getHandNumber();
        View checkCall = host.page(screen).findViewById(R.id.game_commands_check_call);
        host.waitFor("the hand played to its end", () -> {
            if (controls.getVisibility() == View.VISIBLE) {
                checkCall.performClick();
            }
            // Checking or calling at each turn plays the hand to its end.
            return table.getTableInformation().getPreviousHandNumber() == hand;
        });
        host.waitFor("the previous hand button", () -> previous.getVisibility() == View.VISIBLE);
        previous.performClick();

        host.waitFor("the replay", () -> host.data().getHandReplayData() != null);
        // The hand plays on a table of its own, which the screen turns to, showing the replay's commands.
        TableData replay = host.table(host.data().getActiveTableId());
        // A different TableData object, marked as a replay, for the same hand number.
        assertTrue(replay != table && replay.isHandReplay());
        assertEquals(hand, replay.getTableInformation().getHandNumber());
        host.waitFor("the replay's commands", () -> host.page(screen).findViewById(R.id.hand_replay_controls).getVisibility() == View.VISIBLE);
        host.page(screen).findViewById(R.id.game_commands_hand_replay_play_pause).performClick();
        host.waitFor("the replay playing", replay::isHandReplayPlaying);
        // The live table's data is not switched into replay mode.
        assertFalse(table.isHandReplay());

        // The bar tells the replay from its live table; leaving the replay stops and closes it alone.
        RecyclerView bar = screen.get().findViewById(R.id.recent_table_list_recycler_view);
        // The bar's name for the replay is built from the live table's name.
        String replayName = screen.get().getString(R.string.recent_table_hand_replay, "Stand-in Hold'em 1/2");
        host.waitFor("the replay marked in the bar", () -> row(bar, replayName) != null && row(bar, "Stand-in Hold'em 1/2") != null);
        screen.get().findViewById(R.id.leave_table_button).performClick();
        // Leaving while the replay is active closes only the replay: one table id is left, and it
        // is the live table's.
        host.waitFor("back at the live table", () -> host.data().getActiveTableId() == TableTestHost.HOLDEM
                && host.data().getTableIds().size() == 1);
        assertFalse(replay.isHandReplayPlaying());
        // The user's seat data at the live table is still there.
        assertNotNull(table.getMyData());
    }

    @Test
    public void aQuickMessagePickedInTheChatDrawerShowsInTheUsersBubble() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        showChatTab(screen, R.string.table_quick_chat_tab);
        host.waitFor("the quick messages page", () -> {
            QuickChatFragment page = host.fragment(screen, QuickChatFragment.class);
            // The page must be resumed, not just attached, before its list is read.
            return page != null && page.isResumed();
        });
        RecyclerView messages = host.fragment(screen, QuickChatFragment.class).requireView().findViewById(R.id.itemsRecyclerView);
        host.waitFor("the room's quick messages", () -> row(messages, "Nice hand!") != null);

        // The phone plays the emoticon's sound (the host's media player knows it).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("emoticons/nice-hand.mp3"), new ShadowMediaPlayer.MediaInfo(500, 0));
        row(messages, "Nice hand!").performClick();

        // The bubble's text is read through the host's text of the user's seat.
        host.waitFor("the message in the user's bubble", () -> host.text(host.mySeat(screen)).contains("Nice hand!"));
    }

    @Test
    public void aUserWhoBustsIsOfferedChipsForAWhileAndBuysAgain() throws Exception {
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putAllInConfirmation(false);
        ActivityController<PokerTableActivity> screen = host.openTable(ALL_IN_OR_FOLD);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        TableData table = host.table(ALL_IN_OR_FOLD);
        View controls = page.findViewById(R.id.player_active_controls);
        // All in every hand: the stand-in's players call it here, until the user loses (no chips once his hand is over).
        java.util.function.BooleanSupplier busted = () -> table.getMyData().getMoney() == 0 && !table.getMyData().isPlaying();
        // At most 40 hands, so the test ends even if the user never busts.
        for (int hand = 0; hand < 40 && !busted.getAsBoolean(); hand++) {
            host.waitFor("my turn or no chips", () -> controls.getVisibility() == View.VISIBLE || busted.getAsBoolean());
            // At a turn with no chips left there is nothing to bet, so the loop only waits.
            if (controls.getVisibility() == View.VISIBLE && table.getMyData().getMoney() > 0) {
                allIn(page, table);
                // Waits for the turn to close so the next pass does not find the same turn open.
                host.waitFor("the turn played", () -> controls.getVisibility() != View.VISIBLE);
            }
        }

        BuyChipsDialog offer = host.dialog(screen, BuyChipsDialog.class);
        TextView timeLeft = offer.requireDialog().findViewById(R.id.buy_chips_dialog_time_to_buy);
        // Matches 0 to 29 seconds: an optional 1 or 2, then one digit.
        host.waitFor("the time left to buy", () -> timeLeft.getText().toString().matches("Time left: [12]?\\d s"));
        host.buyIn(screen, "100");
        assertTrue(table.getMyData().getMoney() > 0);
    }

    @Test
    public void allInOrFoldSwitchedOffInItsIconLetsTheUserRaiseLessThanAllIn() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(ALL_IN_OR_FOLD);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        TableData table = host.table(ALL_IN_OR_FOLD);
        ImageView icon = page.findViewById(R.id.aof_icon);
        View controls = page.findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon is created from the on drawable while the table is in all-in-or-fold mode.
        assertEquals(R.drawable.aof_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The least raise is all in
        assertEquals(table.getPlayerTurnChangeData().getMaximumRaise(), table.getPlayerTurnChangeData().getMinimumRaise());

        icon.performClick();
        host.waitFor("the icon off", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.aof_off);
        // The switch does not change this open turn; checking or calling moves on to a later turn.
        page.findViewById(R.id.game_commands_check_call).performClick();
        // A later turn whose least raise is below the maximum shows the switch applied.
        host.waitFor("a raise short of all in", () -> controls.getVisibility() == View.VISIBLE
                && table.getPlayerTurnChangeData().getMinimumRaise() < table.getPlayerTurnChangeData().getMaximumRaise());
    }

    @Test
    public void aBigBlindAskedForDuringAHandIsPostedInTheNextOutsideTheBlinds() throws Exception {
        // The stand-in's players deal on without the user, taking their time: he buys in during their hand.
        host.server.holdStandIns(ALL_IN_OR_FOLD, true);
        ActivityController<PokerTableActivity> screen = host.openTable(ALL_IN_OR_FOLD);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        TableData table = host.table(ALL_IN_OR_FOLD);
        View payBigBlind = page.findViewById(R.id.game_commands_pay_big_blind);
        host.waitFor("Pay big blind", () -> payBigBlind.getVisibility() == View.VISIBLE);
        // The hand during which the big blind is asked for; the next turn must be in a later hand.
        int first = table.getTableInformation().getHandNumber();
        payBigBlind.performClick();
        host.server.holdStandIns(ALL_IN_OR_FOLD, false);

        // Five players: the user's seat is neither blind in the next hand.
        View controls = page.findViewById(R.id.player_active_controls);
        host.waitFor("my turn in the next hand", () -> controls.getVisibility() == View.VISIBLE
                && table.getTableInformation().getHandNumber() != first);
        String log = log(screen, table);
        // Only the last hand in the log is searched, from its last "Hand #" header. The post is
        // 200 cents, "$2".
        assertTrue(log.substring(log.lastIndexOf("Hand #")).contains("rita bets $2"));
    }

    @Test
    public void runItTwiceChosenOnInTheDrawerDealsAnAllInBoardTwice() throws Exception {
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putAllInConfirmation(false);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.OMAHA);
        // More than the stand-in's players have: they call all in, and the board runs out.
        host.buyIn(screen, "400");
        // The drawer is opened straight to the table settings rather than through the settings
        // button.
        screen.get().openDrawer(DrawerActor.TABLE_PORTRAIT_SETTINGS);
        RecyclerView drawer = screen.get().findViewById(R.id.navigation_items_recycler_view);
        host.waitFor("the drawer rows", () -> row(drawer, screen.get().getString(R.string.gameplay)) != null);
        tap(drawer, screen.get().getString(R.string.gameplay));
        tap(drawer, screen.get().getString(R.string.r2t_table_on));
        // Closed so the drawer does not cover the controls `allIn` clicks.
        screen.get().closeDrawer();

        List<String> pots = playAllIn(screen, TableTestHost.OMAHA, null);
        // Two "Pot: " lines in the log: the board was run twice.
        assertEquals(2, pots.size());
    }

    @Test
    public void runItTwiceAskedInTheGameCommandsIsAnsweredThere() throws Exception {
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putAllInConfirmation(false);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.OMAHA);
        host.buyIn(screen, "400");
        // The user's choice is Ask unless told: the stand-in asks, the answer runs the board twice.
        List<String> pots = playAllIn(screen, TableTestHost.OMAHA, () -> {
            // The yes button counts the time left down (an animation the host's clock runs ahead of): the
            // question is there once its answers are.
            TextView yes = host.page(screen).findViewById(R.id.ask_question_yes_button);
            // The yes button's label is polled because it shows the question's answer only once
            // the question is shown.
            host.waitFor("the question", () -> "Run it twice".equals(yes.getText().toString()));
            yes.performClick();
        });
        assertEquals(2, pots.size());
    }

    @Test
    public void theMixedTablesInfoOpensItsGamesWhereTheSevenTwoGameIsOn() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(MIXED);
        host.buyIn(screen, "100");
        View info = screen.get().findViewById(R.id.table_info_view);
        host.waitFor("the table's info", () -> info.getVisibility() == View.VISIBLE);
        info.performClick();

        MixTableDetailsDialog details = host.dialog(screen, MixTableDetailsDialog.class);
        View games = details.requireDialog().findViewById(R.id.variantsRecyclerView);
        String omaha = screen.get().getString(Filters.getResIdForFilterValue(10, 4));
        // The list is laid out before its text is read; an unlaid list has no rows to read.
        host.waitFor("the games", () -> host.text(UiSteps.layOut(games)).contains("2. " + omaha));
    }

    @Test
    public void aSkippedBotCheckIsAskedAgainAfterTheNextHand() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(BOT_CHECK);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        View check = page.findViewById(R.id.anti_bot_root_view);
        playUntil(page, "the bot check", () -> check.getVisibility() == View.VISIBLE);
        TextView question = page.findViewById(R.id.anti_bot_question);
        // The question names a picture by one word.
        assertTrue(question.getText().toString().matches("Tap the \\w+ picture"));
        // The first question's id, so the second can be told apart from it.
        int first = host.data().getAntiBotQuestionData().getId();
        page.findViewById(R.id.anti_bot_button_skip).performClick();
        // Skipping hides the check straight away, before any next hand.
        assertEquals(View.GONE, check.getVisibility());

        playUntil(page, "the bot check again", () -> check.getVisibility() == View.VISIBLE);
        // A new question, not the skipped one shown again.
        assertTrue(host.data().getAntiBotQuestionData().getId() != first);
    }

    @Test
    public void theDealerTipDialogClosesWhenAStandInTipsTheDealer() throws Exception {
        // With the fold warning off, `fold` may still meet FoldDialog and handles it.
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putWarnFoldStatus(false);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        View page = host.page(screen);
        page.findViewById(R.id.tableDealerImageView).performClick();
        // Waits for the tip dialog to be open before the hand is played on.
        host.dialog(screen, DealerTipDialog.class);
        // The user folds: one of the stand-in's players wins, and tips.
        fold(screen);
        host.waitFor("the dialog closed", () -> screen.get().getSupportFragmentManager().findFragmentByTag("DealerTipDialog") == null);
    }

    @Test
    public void aSpellCastAtTheSpellTableIsActivatedThenTakesEffectAtTheNextHand() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(SPELLS);
        host.buyIn(screen, "100");
        View spell = host.mySeat(screen).findViewById(R.id.player_spell_view);
        host.waitFor("the user's spell", () -> spell.getVisibility() == View.VISIBLE);
        spell.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.spell_action_button).performClick();
        // The activation is read from the latest toast's text; `String.valueOf` turns a missing
        // toast into "null" rather than throwing.
        host.waitFor("the spell activated", () -> "Rob a player activated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Down to two players, the hand is a no-spell zone.
        fold(screen);
        // With two players left the spell does not run in this hand; it is reported as executed
        // next.
        host.waitFor("the no-spell zone", () -> screen.get().getString(R.string.no_spell_zone_info_message)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SpellExecutedInfoDialog executed = host.dialog(screen, SpellExecutedInfoDialog.class);
        // The executed dialog's text names the spell and the user who cast it.
        assertTrue(host.text(executed.requireDialog().getWindow().getDecorView()).contains("Rob a player cast by rita"));
    }

    /**
     * Clicks plus until the raise reaches the turn's maximum, then bets. For example, from 400
     * toward 10 000 in 200 steps takes 48 clicks. The 400-click cap ends the loop if the maximum
     * is never reached.
     */
    private static void allIn(View page, TableData table) {
        View plus = page.findViewById(R.id.game_commands_plus);
        for (int i = 0; i < 400 && table.getRaiseBet() < table.getPlayerTurnChangeData().getMaximumRaise(); i++) {
            plus.performClick();
        }
        page.findViewById(R.id.game_commands_bet_raise).performClick();
    }

    /** Goes all in at the user's turn (then does what the stand-in asks); the hand's pots as the table log has them. */
    private List<String> playAllIn(ActivityController<PokerTableActivity> screen, int tableId, ThrowingRunnable asked) throws Exception {
        TableData table = host.table(tableId);
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        // The hand's number, compared with `previousHandNumber` to know when this hand has ended.
        int hand = table.getTableInformation().getHandNumber();
        allIn(host.page(screen), table);
        // The callback runs after the bet and while the hand is still going, so it can answer a
        // question the bet brings.
        if (asked != null) {
            asked.run();
        }
        host.waitFor("the hand's end", () -> table.getTableInformation().getPreviousHandNumber() == hand);
        List<String> pots = new ArrayList<>();
        for (String line : log(screen, table).split("\n")) {
            // Keeps each line that starts with "Pot: "; their count tells how many boards were
            // run.
            if (line.startsWith("Pot: ")) {
                pots.add(line);
            }
        }
        return pots;
    }

    /** Checks or calls at each turn of the user's until the condition holds. */
    private void playUntil(View page, String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        View controls = page.findViewById(R.id.player_active_controls);
        View checkCall = page.findViewById(R.id.game_commands_check_call);
        // The check or call happens inside the polled condition, so every turn met while waiting
        // is played.
        host.waitFor(what, () -> {
            if (controls.getVisibility() == View.VISIBLE) {
                checkCall.performClick();
            }
            return condition.getAsBoolean();
        });
    }

    /** Folds at the user's first turn, through the fold dialog where a check is free. */
    private void fold(ActivityController<PokerTableActivity> screen) throws InterruptedException {
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        host.page(screen).findViewById(R.id.game_commands_fold).performClick();
        // The dialog is looked up by its tag; if it was never shown, the first click alone folds.
        if (screen.get().getSupportFragmentManager().findFragmentByTag("FoldDialog") != null) {
            host.dialog(screen, FoldDialog.class).requireDialog().findViewById(R.id.fold_dialog_fold_button).performClick();
        }
    }

    /**
     * Each event's text is followed by a newline, so callers can split on lines or search from a
     * hand header.
     */
    private static String log(ActivityController<PokerTableActivity> screen, TableData table) {
        StringBuilder log = new StringBuilder();
        for (LogEvent event : table.getLogEvents()) {
            log.append(event.getTextRepresentation(screen.get())).append('\n');
        }
        return log.toString();
    }

    /**
     * Lets the callback in `playAllIn` throw checked exceptions such as InterruptedException from
     * waits, which Runnable cannot.
     */
    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void theChatDrawersStatisticsTabShowsThePlayersHandsAtTheTable() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        showChatTab(screen, R.string.table_statistics_tab);
        host.waitFor("the statistics page", () -> host.fragment(screen, PlayerStatisticsFragment.class) != null);
        RecyclerView rows = host.fragment(screen, PlayerStatisticsFragment.class).requireView().findViewById(R.id.player_statistics_recycler_view);

        // A hand played: the next one's start asks the table's statistics.
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        host.waitFor("the user's hand counted", () -> {
            if (controls.getVisibility() == View.VISIBLE) {
                host.page(screen).findViewById(R.id.game_commands_check_call).performClick();
            }
            // The host's text joins views' texts with newlines, so "rita\n1\n" is her row showing
            // one hand.
            return row(rows, "rita") != null && host.text(rows).contains("rita\n1\n");
        });
        // One row for each of the table's three players.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    /**
     * The chat drawer's tab of that name, shown as the tab shows it but without its scroll animation (frames the host
     * does not draw): the pager goes straight to the page, as the screen's own openChat does for the chat.
     */
    private static void showChatTab(ActivityController<PokerTableActivity> screen, int name) {
        screen.get().openDrawer(DrawerActor.TABLE_CHAT);
        com.google.android.material.tabs.TabLayout tabs = Screens.view(screen.get().findViewById(android.R.id.content),
                com.google.android.material.tabs.TabLayout.class);
        // -1 means no tab matched; if several match, the last one wins.
        int position = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (screen.get().getString(name).equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                position = i;
            }
        }
        assertTrue("No tab " + screen.get().getString(name), position >= 0);
        ViewPager2 pager = screen.get().findViewById(R.id.pager);
        // `false` jumps to the page with no smooth scroll, so no frame drawing is needed.
        pager.setCurrentItem(position, false);
    }

    @Test
    public void cardSizesPickedInCustomizeTableAreTheSizesOfTheTablesCards() throws Exception {
        CustomizeSkinActivity customize = Robolectric.buildActivity(CustomizeSkinActivity.class).setup().get();
        // In each list, entry 1 is the large player card size and entry 2 the very large table
        // card size compared below.
        pick(customize, R.id.selection_player_card_size_recycler_view, 1);
        pick(customize, R.id.selection_table_card_size_recycler_view, 2);

        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        View myCard = host.mySeat(screen).findViewById(R.id.card1);
        View boardCard = host.page(screen).findViewById(R.id.tableCard1);
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        host.waitFor("the flop", () -> {
            if (controls.getVisibility() == View.VISIBLE) {
                host.page(screen).findViewById(R.id.game_commands_check_call).performClick();
            }
            // Both cards shown means the flop is out and the user has hole cards.
            return myCard.isShown() && boardCard.isShown();
        });
        String large = CustomizeSkinSelectionItem.PLAYER_CARD_SIZE_LARGE;
        String veryLarge = CustomizeSkinSelectionItem.TABLE_CARD_SIZE_VERY_LARGE;
        // The layout sizes equal CardView's computed sizes for the sizes picked in the customize
        // screen.
        assertEquals(CardView.getCardWidth(screen.get(), large), myCard.getLayoutParams().width);
        assertEquals(CardView.getCardHeight(screen.get(), large), myCard.getLayoutParams().height);
        assertEquals(CardView.getCardWidth(screen.get(), veryLarge), boardCard.getLayoutParams().width);
        assertEquals(CardView.getCardHeight(screen.get(), veryLarge), boardCard.getLayoutParams().height);
    }

    /** Taps the item at the position of a list of the customize screen. */
    private void pick(CustomizeSkinActivity customize, int listId, int position) throws InterruptedException {
        RecyclerView list = customize.findViewById(listId);
        host.waitFor("the sizes", () -> {
            // Lays out the whole content on each poll so the list binds its rows; it has three
            // when the sizes are there.
            UiSteps.layOut(customize.findViewById(android.R.id.content));
            return list.getChildCount() == 3;
        });
        // The row's image takes the click, not the row itself.
        list.getChildAt(position).findViewById(R.id.selection_item_image).performClick();
    }

    private static TextView row(RecyclerView drawer, String text) {
        // An exact 800 × 6000 size lays out every row of the list at once, so rows below a phone
        // screen's height can be found too.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 6000);
        return find(drawer, text);
    }

    private static TextView find(View view, String text) {
        // Only a visible TextView with exactly that text matches; a hidden copy is passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        // Depth-first, in child order: the first match is returned, and null if there is none.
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

    private void tap(RecyclerView drawer, String text) throws InterruptedException {
        View target = row(drawer, text);
        // A missing row fails with its text rather than a null pointer.
        if (target == null) {
            throw new AssertionError("No row " + text);
        }
        // Climbs from the text to the nearest ancestor with a click listener, stopping at the
        // drawer itself.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View && target != drawer) {
            target = (View) target.getParent();
        }
        target.performClick();
        host.waitFor("the drawer to settle", () -> true);
    }
}
