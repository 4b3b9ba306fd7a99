package com.melsaro.mobilepoker.ui.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.cashier.CashierActivity;
import com.melsaro.mobilepoker.ui.shop.tickets.BuyTicketsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The shop and the cashier list what the app's data offers; the stand-in offers no package, ticket
 * or payment gateway, so each list shows its empty row and nothing can be bought.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAndCashierTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "shopper", "secret");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void theListsShowNothingOffered() throws Exception {
        String nothing = RuntimeEnvironment.getApplication().getString(R.string.shop_nothing_offered);
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        View cashierList = cashier.findViewById(R.id.shop_list_recycler_view);
        host.waitFor("the cashier's list", () -> !UiSteps.texts(cashierList, R.id.recycler_empty_item_title).isEmpty());
        assertEquals(List.of(nothing), UiSteps.texts(cashierList, R.id.recycler_empty_item_title));
        assertEquals(cashier.getString(R.string.cashier), cashier.getTitle().toString());

        BuyTicketsActivity tickets = Robolectric.buildActivity(BuyTicketsActivity.class).setup().get();
        View ticketList = tickets.findViewById(R.id.shop_list_recycler_view);
        host.waitFor("the tickets list", () -> !UiSteps.texts(ticketList, R.id.recycler_empty_item_title).isEmpty());
        assertEquals(List.of(nothing), UiSteps.texts(ticketList, R.id.recycler_empty_item_title));

        // Without a virtual currency in the settings the shop menu has no section.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        host.waitFor("the shop", () -> shop.findViewById(R.id.shop_recycler_view) != null);
        assertEquals(List.of(), UiSteps.texts(shop.findViewById(R.id.shop_recycler_view), R.id.shop_item_name));
    }
}
