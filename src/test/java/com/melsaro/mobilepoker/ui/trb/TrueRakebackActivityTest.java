/*
 * Plays two cash hands through a StandInHost as a logged-in account, then checks
 * TrueRakebackActivity's summary and history. It also checks that collecting the gift raises the
 * cash balance by exactly that amount. playTwoHandsPuttingChipsInEachTurn seats the user, buys
 * chips and bids at each of the user's turns until a third hand starts; texts gathers the strings
 * a view displays. Each test starts and stops its own host in setUp and tearDown.
 */
package com.melsaro.mobilepoker.ui.trb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.requests.BidRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrueRakebackActivityTest {

    /**
     * The table id shared by the join, buy-in and bid requests.
     */
    private static final int TABLE = 101;
    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "ivan", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void theSummaryIsTheAccountsOwnPlayAndItsGiftIsCollected() throws Exception {
        playTwoHandsPuttingChipsInEachTurn();
        TrueRakebackActivity activity = Robolectric.buildActivity(TrueRakebackActivity.class).setup().get();

        // Every hand played with chips put in before the flop: a VPIP of 100 %, in the tier of multiplier 1.
        String vpip = activity.getString(R.string.number_with_percent, 100);
        // The summary loads asynchronously, so this first check polls; the checks after it run
        // once the summary is shown.
        host.waitFor("the summary", () -> texts(activity.findViewById(R.id.trb_vpip)).contains(vpip));
        assertTrue(texts(activity.findViewById(R.id.trb_trb)).contains(vpip));
        assertTrue(texts(activity.findViewById(R.id.trb_theme_spinner)).contains("Stand-in rakeback"));
        // The pots reached the flop and paid rake; the rakeback so far is the period's gift, as money.
        CurrencyData dollar = host.getService().getPokerData().getDefaultCurrency();
        // A rake of zero dollars, formatted by the default currency, would mean no rake was
        // recorded.
        assertFalse(texts(activity.findViewById(R.id.trb_rake_paid)).contains(dollar.getUserFriendlyValue(0)));
        View root = activity.findViewById(android.R.id.content);
        host.waitFor("the history", () -> UiSteps.texts(root, R.id.trb_history_rakeback).size() == 1);
        String gift = UiSteps.texts(root, R.id.trb_history_rakeback).get(0);
        // The gift text doubles as the assertion message, so a failure shows what was read.
        assertTrue(gift, gift.matches("\\$\\d+\\.\\d\\d"));
        assertTrue(texts(activity.findViewById(R.id.trb_expected)).contains(gift));

        // Collect pays the gift into the cash balance.
        PokerData data = host.getService().getPokerData();
        // The balance is read before the tap so the change can be measured as a difference.
        long before = data.getCashCurrencyBalance(dollar.getId()).getValue();
        UiSteps.tap(root, activity.getString(R.string.collect));
        // This polls until the balance changes at all; the next line then checks the size of the
        // change against the gift text.
        host.waitFor("the gift paid", () -> data.getCashCurrencyBalance(dollar.getId()).getValue() != before);
        // Formatting the difference with the same currency lets it be compared string to string
        // with the displayed gift.
        assertEquals(gift, dollar.getUserFriendlyValue(data.getCashCurrencyBalance(dollar.getId()).getValue() - before));
    }

    /** Sits at a cash table and, each turn of two hands, puts two dollars in (calling more when asked). */
    private void playTwoHandsPuttingChipsInEachTurn() throws InterruptedException {
        PokerData data = host.getService().getPokerData();
        host.getService().sendLocalMessage(LocalJoinTableRequest.create(TABLE, TableType.RING));
        host.waitFor("the table", () -> data.getTableData(TABLE) != null && data.getTableData(TABLE).getMyData() != null);
        host.getService().sendMessage(BuyChipsRequest.create(TABLE, 10_000));
        List<Integer> hands = new ArrayList<>();
        // The lambda runs on every poll of waitFor, recording hand numbers and bidding as turns
        // come, until it returns true.
        host.waitFor("two hands' end", () -> {
            TableData table = data.getTableData(TABLE);
            int hand = table.getTableInformation().getHandNumber();
            // Hand number 0 is not counted, and each number is added once, so hands holds the
            // distinct hands seen.
            if (hand != 0 && !hands.contains(hand)) {
                hands.add(hand);
            }
            // A third distinct number means the first two hands have ended.
            if (hands.size() > 2) {
                return true;
            }
            // At the user's turn, a bid gives the bet to reach: two dollars more than his own, or the highest one.
            PlayerTurnChangeData turn = table.getPlayerTurnChangeData();
            if (turn.isMyTurn()) {
                // For example, with 100 already bet and a highest bet of 500, the bid is max(300,
                // 500) = 500, a call; with 500 already bet and 500 highest, it is 700.
                host.getService().sendMessage(BidRequest.createBid(TABLE, hand, Math.max(turn.getPlayerAlreadyBet() + 200, turn.getTheHighestBet())));
            }
            return false;
        });
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView is taken as a leaf; a view that is neither a TextView nor a group adds
        // nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in order, depth first, so the list follows the layout's
                // order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
