/*
 * Shows lobby and tournament dialogs on a LobbyActivity that is logged in against a StandInHost.
 * setUp waits for tournament 201's summary and declines the currency theme offer, so no other
 * dialog is open when a test starts. Most tests build server data with JsonUtil.fromJson and open
 * a dialog through the lobby's showPokerDialog or a static show method. They then call shown,
 * which waits until the fragment with the given tag exists and its Dialog is showing, and returns
 * the window's root view for lookups. handler builds a one-banner FeatureBannerHandler over the
 * lobby's preference storage to test when a popup is due.
 */
package com.melsaro.mobilepoker.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MysteryBountyPrizeTableData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TournamentEndResultData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;
import com.melsaro.mobilepoker.ui.common.dialog.InfoDialog;
import com.melsaro.mobilepoker.ui.dialogs.lobby_legend.LobbyLegendDialog;
import com.melsaro.mobilepoker.ui.dialogs.lobby_legend.LobbyLegendRecyclerAdapter.LegendItem;
import com.melsaro.mobilepoker.ui.dialogs.mistery_bounty.MysteryBountyLevelInfoDialog;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Dialogs of the lobby and of tournament tables, on the logged-in lobby. Those the stand-in never triggers (a
 * tournament's end or re-entry, hand-for-hand, a server question, the legend and prize tables) are shown the way
 * their screens show them, with data from the stand-in's world.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyDialogsTest {

    private final StandInHost host = new StandInHost();
    /**
     * lobby and pokerData are set again in each setUp; pokerData is the service's live object, so
     * the waits in the tests see server updates.
     */
    private LobbyActivity lobby;
    private PokerData pokerData;

    @Before
    public void setUp() throws Exception {
        host.start();
        // The intent returned by logIn is used to start the lobby, so the activity opens already
        // logged in.
        lobby = Robolectric.buildActivity(LobbyActivity.class, HostLogin.logIn(host, "dialogs", "secret")).setup().get();
        pokerData = host.getService().getPokerData();
        // The tests read tournament 201's summary and currency directly, so without this wait they
        // could get null.
        host.waitFor("the tournaments", () -> pokerData.getTournamentSummaries(201) != null);
        // The lobby offers the stand-in currency's theme first; the user says not now.
        shown("CurrencyThemeDialog").findViewById(R.id.message_dialog_negative).performClick();
        // The tests run only after the offer's fragment has been removed, so later lookups by tag
        // find only their own dialog.
        host.waitFor("the theme offer to close", () -> UiSteps.dialog(lobby, "CurrencyThemeDialog") == null);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void featureBannerBehindTheInfoIconRemembersDontShow() throws Exception {
        View info = lobby.findViewById(R.id.app_feature_banner_info);
        // The info icon has to be visible before a click on it can open the new-feature banner.
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        View view = shown(FeatureBanner.FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP.name());
        assertEquals("Mixed tables deal Hold'em and Omaha.", text(view, R.id.message_dialog_text));
        assertTrue(UiSteps.texts(view, R.id.stock_dialog_title).contains("New at the stand-in"));
        CheckBox dontShow = view.findViewById(R.id.message_dialog_check);
        // The box starts unchecked, so the click below is what turns "don't show" on.
        assertFalse(dontShow.isChecked());
        dontShow.performClick();
        view.findViewById(R.id.message_dialog_positive).performClick();
        // The fragment tag is the location's enum name, the same tag that shown waited on.
        host.waitFor("the banner to close", () -> UiSteps.dialog(lobby, FeatureBanner.FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP.name()) == null);

        // The tables' popup rule: a banner is due once seen first, not after "don't show", and due again when new.
        FeatureBannerPreferenceStorage storage = new FeatureBannerPreferenceStorage(lobby);
        FeatureBanner.FeatureBannerLocation ring = FeatureBanner.FeatureBannerLocation.RING_TABLE_INFO;
        // Case one: a banner with id "a" for the ring location, with nothing stored, is due.
        assertTrue(handler("a", ring).shouldShowBannerPopup(ring, lobby));
        storage.putShowBanner(ring, false);
        // Case two: after "don't show" is stored for the ring location, the same id "a" is no
        // longer due.
        assertFalse(handler("a", ring).shouldShowBannerPopup(ring, lobby));
        // Case three: a new id "b" at the same location is due again.
        assertTrue(handler("b", ring).shouldShowBannerPopup(ring, lobby));
        // Case four: a banner placed at TOURNAMENT_INFO is not due when the ring location is asked
        // about.
        assertFalse(handler("b", FeatureBanner.FeatureBannerLocation.TOURNAMENT_INFO).shouldShowBannerPopup(ring, lobby));
        // Checking the box before confirming stored "don't show" for the new-feature location.
        assertFalse(new FeatureBannerPreferenceStorage(lobby).isShowBanner(FeatureBanner.FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP));
    }

    @Test
    public void tournamentEndShowsThePlaceAndPrizeAndGoesToTheLobby() throws Exception {
        // The currency comes from the tournament summary, so expected amounts are formatted as the
        // dialog formats them.
        CurrencyData cash = pokerData.getCurrencyForId(pokerData.getTournamentSummaries(201).getCurrency());
        // Second place of nine, with 2500 won and a bounty of 300.
        TournamentEndResultData won = JsonUtil.fromJson("{\"idTournament\":201,\"position\":2,\"numberOfPlayers\":9,\"moneyWon\":2500,"
                + "\"playerData\":{\"name\":\"dialogs\",\"bountyEarned\":300}}", TournamentEndResultData.class);
        // makeBundle's last argument is true here and the bounty line shows; with false, in the
        // second case, it is gone.
        lobby.showPokerDialog(TournamentEndDialog.class, TournamentEndDialog.makeBundle(won, cash, true));
        View view = shown(TournamentEndDialog.class.getSimpleName());
        // The expectations are built from the same string resources, so they follow any change to
        // the resource wording.
        assertEquals(lobby.getString(R.string.tournament_position, "dialogs", 2, 9), text(view, R.id.tournament_end_dialog_final_position));
        assertEquals(lobby.getString(R.string.tournament_you_have_won_money, cash.getUserFriendlyValue(2500)), text(view, R.id.tournament_end_dialog_prize_won));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tournament_end_dialog_bounty_won).getVisibility());
        view.findViewById(R.id.tournament_end_dialog_close).performClick();
        host.waitFor("the dialog to close", () -> UiSteps.dialog(lobby, TournamentEndDialog.class.getSimpleName()) == null);
        // Close only dismisses the dialog and the lobby keeps running, unlike go-to-lobby below,
        // which finishes the activity.
        assertFalse(lobby.isFinishing());

        // Out without a prize, and a bounty that is not shown off a bounty tournament.
        TournamentEndResultData out = JsonUtil.fromJson("{\"idTournament\":201,\"position\":7,\"numberOfPlayers\":9,"
                + "\"playerData\":{\"name\":\"dialogs\",\"bountyEarned\":300}}", TournamentEndResultData.class);
        lobby.showPokerDialog(TournamentEndDialog.class, TournamentEndDialog.makeBundle(out, cash, false));
        View lost = shown(TournamentEndDialog.class.getSimpleName());
        assertEquals(View.GONE, lost.findViewById(R.id.tournament_end_dialog_won_container).getVisibility());
        assertEquals(View.GONE, lost.findViewById(R.id.tournament_end_dialog_bounty_won).getVisibility());
        lost.findViewById(R.id.tournament_end_dialog_go_to_loby).performClick();
        assertTrue(lobby.isFinishing());
    }

    @Test
    public void reEntryShowsThePriceAndRegistersAgain() throws Exception {
        CurrencyData cash = pokerData.getCurrencyForId(pokerData.getTournamentSummaries(201).getCurrency());
        // This dialog is opened through its static show method with the fragment manager, not
        // through showPokerDialog.
        TournamentReEntryDialog.show(lobby.getSupportFragmentManager(), pokerData.getTournamentSummaries(201), cash);
        View view = shown("TournamentReEntryDialog");
        assertTrue(UiSteps.texts(view, R.id.stock_dialog_title).contains("Stand-in Sunday"));
        // The price is expected as 1000 and 100, each formatted with the currency and joined with
        // " + ".
        assertEquals(lobby.getString(R.string.re_entry_price_with_amount, cash.getUserFriendlyValue(1000) + " + " + cash.getUserFriendlyValue(100)),
                text(view, R.id.tournament_re_entry_dialog_price));
        // The dialog cannot be cancelled, so leaving it takes a button press.
        assertFalse(UiSteps.dialog(lobby, "TournamentReEntryDialog").isCancelable());

        view.findViewById(R.id.tournament_re_entry_dialog_re_enter_button).performClick();
        // Pressing re-enter sends the registration; the flag in the live summary turns on once the
        // server answers, and the dialog is gone by then.
        host.waitFor("the registration", () -> pokerData.getTournamentSummaries(201).getImRegistered());
        assertNull(UiSteps.dialog(lobby, "TournamentReEntryDialog"));
    }

    @Test
    public void handForHandShowsWhileOnAndAQuestionIsAnswered() throws Exception {
        lobby.showPokerDialog(HandForHandDialog.class, null, false);
        View view = shown(HandForHandDialog.class.getSimpleName());
        assertEquals(lobby.getString(R.string.hand_for_hand_message), text(view, R.id.message_dialog_text));
        // Only the positive button is shown; the negative button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.message_dialog_negative).getVisibility());
        // The flag goes off: the table dismisses it.
        lobby.dismissPokerDialog(HandForHandDialog.class);
        host.waitFor("hand-for-hand to close", () -> UiSteps.dialog(lobby, HandForHandDialog.class.getSimpleName()) == null);

        // The JSON has no text for "no", so the negative button falls back to the R.string.no
        // resource, as the assertion below expects.
        AskQuestionData question = JsonUtil.fromJson("{\"answerId\":5,\"tournamentId\":201,\"question\":\"Split the prize?\",\"yesText\":\"Split\"}",
                AskQuestionData.class);
        lobby.showPokerDialog(AskQuestionDialog.class, AskQuestionDialog.makeBundle(question), false);
        View ask = shown(AskQuestionDialog.class.getSimpleName());
        assertEquals("Split the prize?", text(ask, R.id.message_dialog_text));
        assertEquals("Split", text(ask, R.id.message_dialog_positive));
        assertEquals(lobby.getString(R.string.no), text(ask, R.id.message_dialog_negative));
        // A question has to be answered, so the dialog cannot be cancelled.
        assertFalse(UiSteps.dialog(lobby, AskQuestionDialog.class.getSimpleName()).isCancelable());
        ask.findViewById(R.id.message_dialog_positive).performClick();
        host.waitFor("the question to close", () -> UiSteps.dialog(lobby, AskQuestionDialog.class.getSimpleName()) == null);
    }

    @Test
    public void infoLegendAndBountyLevelsListTheirRows() throws Exception {
        lobby.showPokerDialog(InfoDialog.class, InfoDialog.makeBundle("Welcome to the stand-in"));
        assertEquals("Welcome to the stand-in", text(shown(InfoDialog.class.getSimpleName()), R.id.message_info_dialog));

        // The legend lists its items in the order given, each as its string resource.
        lobby.showPokerDialog(LobbyLegendDialog.class, LobbyLegendDialog.makeBundle(new ArrayList<>(Arrays.asList(LegendItem.RE_ENTRY, LegendItem.BOUNTY))));
        View legend = shown(LobbyLegendDialog.class.getSimpleName());
        // The legend rows are bound after the dialog shows, so the test waits for both of them.
        host.waitFor("the legend", () -> UiSteps.texts(legend, R.id.lobby_legend_item_text).size() == 2);
        assertEquals(Arrays.asList(lobby.getString(R.string.lobby_legend_re_entry), lobby.getString(R.string.lobby_legend_bounty)),
                UiSteps.texts(legend, R.id.lobby_legend_item_text));

        // count, percent and prize are strings and are shown exactly as given, one row per entry.
        MysteryBountyPrizeTableData prizes = JsonUtil.fromJson("{\"idTournament\":201,\"prizeTableList\":["
                + "{\"count\":\"1\",\"percent\":\"50%\",\"prize\":\"$500\"},{\"count\":\"4\",\"percent\":\"10%\",\"prize\":\"$100\"}]}",
                MysteryBountyPrizeTableData.class);
        lobby.showPokerDialog(MysteryBountyLevelInfoDialog.class, MysteryBountyLevelInfoDialog.makeBundle(prizes));
        View levels = shown(MysteryBountyLevelInfoDialog.class.getSimpleName());
        // The prize column is waited on as the sign that both rows are bound; the other columns
        // are read after it.
        host.waitFor("the levels", () -> UiSteps.texts(levels, R.id.mistery_bounty_prize).size() == 2);
        assertEquals(Arrays.asList("1", "4"), UiSteps.texts(levels, R.id.mistery_bounty_num_of_players));
        assertEquals(Arrays.asList("50%", "10%"), UiSteps.texts(levels, R.id.mistery_bounty_percent));
        assertEquals(Arrays.asList("$500", "$100"), UiSteps.texts(levels, R.id.mistery_bounty_prize));
    }

    private FeatureBannerHandler handler(String id, FeatureBanner.FeatureBannerLocation location) {
        // The banner is built from JSON with only id and location set; the handler gets it as its
        // only banner, with null as its second argument.
        FeatureBanner banner = JsonUtil.fromJson("{\"id\":\"" + id + "\",\"location\":\"" + location.name() + "\"}", FeatureBanner.class);
        return new FeatureBannerHandler(Collections.singletonList(banner), null, new FeatureBannerPreferenceStorage(lobby));
    }

    private View shown(String tag) throws InterruptedException {
        // The three checks run in this order because && stops at the first false, so getDialog and
        // isShowing are called only on a fragment that exists.
        host.waitFor(tag, () -> UiSteps.dialog(lobby, tag) != null && UiSteps.dialog(lobby, tag).getDialog() != null
                && UiSteps.dialog(lobby, tag).getDialog().isShowing());
        DialogFragment dialog = UiSteps.dialog(lobby, tag);
        // The decor view is the dialog window's root, so findViewById can reach the title and the
        // buttons.
        return dialog.requireDialog().getWindow().getDecorView();
    }

    private static String text(View view, int id) {
        // The view is assumed to be a TextView; if no view has that id, the cast passes null and
        // getText throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
