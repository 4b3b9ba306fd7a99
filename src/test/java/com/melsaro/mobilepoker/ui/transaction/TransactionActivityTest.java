package com.melsaro.mobilepoker.ui.transaction;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "gina", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void balanceTabShowsTheDefaultCurrencysRowsAndACategoryTabOnlyItsOwn() throws Exception {
        // The new account's history: a cash deposit and a play-chips sign-up gift (another currency); then a buy-in.
        PokerData data = host.getService().getPokerData();
        host.getService().sendLocalMessage(LocalJoinTableRequest.create(101, TableType.RING));
        // The buy-in needs the client's own seat data for the table, so the test waits until
        // getMyData is set before sending it.
        host.waitFor("the table", () -> data.getTableData(101) != null && data.getTableData(101).getMyData() != null);
        // These 10_000 chips show below as -$100, since amounts are counted in hundredths of a
        // dollar.
        host.getService().sendMessage(BuyChipsRequest.create(101, 10_000));
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Waiting on the size of the amount column covers the asynchronous load. Only two rows
        // appear because the gift's currency is not the default one.
        host.waitFor("the balance rows", () -> UiSteps.texts(root, R.id.transaction_item_amount).size() == 2);
        assertEquals(2, UiSteps.texts(root, R.id.transaction_item_balance).size());
        // Each type as the user reads it.
        String buyInType = activity.getString(R.string.transaction_type_buy_in);
        String depositType = activity.getString(R.string.transaction_type_deposit);
        assertEquals(List.of(buyInType, depositType), UiSteps.texts(root, R.id.transaction_item_type));
        // The newer row comes first, and the buy-in's amount carries a minus sign.
        assertEquals(List.of("-$100", "$1,000"), UiSteps.texts(root, R.id.transaction_item_amount));

        ViewPager2 pager = activity.findViewById(R.id.pager);
        // The category id doubles as the pager position here; false skips the smooth scroll so the
        // page is selected at once.
        pager.setCurrentItem(TransactionCategoryType.CASH_GAMES.getId(), false);
        // page returns null until the pager has created that fragment and its view, so the null
        // check comes first.
        host.waitFor("the cash games tab", () -> page(activity, TransactionCategoryType.CASH_GAMES) != null
                && UiSteps.texts(page(activity, TransactionCategoryType.CASH_GAMES), R.id.transaction_item_type).equals(List.of(buyInType)));
        pager.setCurrentItem(TransactionCategoryType.DEPOSITS.getId(), false);
        host.waitFor("the deposits tab", () -> page(activity, TransactionCategoryType.DEPOSITS) != null
                && UiSteps.texts(page(activity, TransactionCategoryType.DEPOSITS), R.id.transaction_item_type).equals(List.of(depositType)));
        // Rows on the deposits tab carry no balance text.
        assertEquals(List.of(), UiSteps.texts(page(activity, TransactionCategoryType.DEPOSITS), R.id.transaction_item_balance));
    }

    /** The tab's page (ViewPager2 tags its fragments "f" + item id). */
    private static View page(TransactionActivity activity, TransactionCategoryType type) {
        // The lookup relies on the tab's item id equalling the id used as its pager position
        // above.
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + type.getId());
        // This is null while the fragment is missing or has no view yet, which the waits above
        // treat as not ready.
        return fragment == null ? null : fragment.getView();
    }
}
