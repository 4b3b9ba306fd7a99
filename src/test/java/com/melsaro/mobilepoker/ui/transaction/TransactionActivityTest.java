package com.melsaro.mobilepoker.ui.transaction;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;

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
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // The new account's history: a cash deposit and a play-chips sign-up gift (another currency).
        host.waitFor("the balance rows", () -> UiSteps.texts(root, R.id.transaction_item_amount).size() == 1);
        assertEquals(1, UiSteps.texts(root, R.id.transaction_item_balance).size());
        String depositType = TransactionCategoryTypeUtil.getDisplayValue("Deposit", activity);
        assertEquals(List.of(depositType), UiSteps.texts(root, R.id.transaction_item_type));

        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(TransactionCategoryType.CASH_GAMES.getId(), false);
        host.waitFor("the cash games tab", () -> page(activity, TransactionCategoryType.CASH_GAMES) != null);
        assertEquals(List.of(), UiSteps.texts(page(activity, TransactionCategoryType.CASH_GAMES), R.id.transaction_item_amount));
        pager.setCurrentItem(TransactionCategoryType.DEPOSITS.getId(), false);
        host.waitFor("the deposits tab", () -> page(activity, TransactionCategoryType.DEPOSITS) != null
                && UiSteps.texts(page(activity, TransactionCategoryType.DEPOSITS), R.id.transaction_item_type).equals(List.of(depositType)));
        assertEquals(List.of(), UiSteps.texts(page(activity, TransactionCategoryType.DEPOSITS), R.id.transaction_item_balance));
    }

    /** The tab's page (ViewPager2 tags its fragments "f" + item id). */
    private static View page(TransactionActivity activity, TransactionCategoryType type) {
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + type.getId());
        return fragment == null ? null : fragment.getView();
    }
}
