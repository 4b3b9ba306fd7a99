/*
 * Drives the shop, its package and ticket lists, and the cashier through Robolectric against a
 * logged-in StandInHost. Rows are read by their name and detail views through UiSteps.texts, and
 * tapRow finds a row by its name. Started activities are taken from each screen's shadow and built
 * by hand from the captured intent. The second test switches the default currency to play chips
 * with a local message, then builds fresh screens that must reflect the switch.
 */
package com.melsaro.mobilepoker.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalChangeCurrencyRequest;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.cashier.CashierActivity;
import com.melsaro.mobilepoker.ui.shop.emotikens.BuyEmotikensActivity;
import com.melsaro.mobilepoker.ui.shop.tickets.BuyTicketsActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The shop lists the sections the settings enable and each section what the app's data offers (packages from the
 * settings, the player's tickets from the login, with when they expire); the cashier lists the settings' payment
 * gateways. The app has no purchase request: tapping an offer pays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAndCashierTest {

    /**
     * The id of the play-chips currency; the second test makes it the default and waits until the
     * poker data reports it.
     */
    private static final int CHIPS = 2;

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
    public void aShopSectionListsItsOffersAndATapPaysNothing() throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        host.waitFor("the shop", () -> shop.findViewById(R.id.shop_recycler_view) != null);
        View sections = shop.findViewById(R.id.shop_recycler_view);
        String buyChips = shop.getString(R.string.buy_virtual_currency, "Play chips");
        // The shop lists exactly two sections in this order: the virtual currency's section with
        // the currency name filled into its label, then tickets.
        assertEquals(List.of(buyChips, shop.getString(R.string.buy_tickets)), UiSteps.texts(sections, R.id.shop_item_name));

        tapRow(sections, buyChips);
        Intent opened = shadowOf(shop).getNextStartedActivity();
        assertEquals(BuyEmotikensActivity.class.getName(), opened.getComponent().getClassName());
        // The intent the shop captured is passed to the new activity, so the package screen starts
        // with whatever extras the shop put into it.
        BuyEmotikensActivity packages = Robolectric.buildActivity(BuyEmotikensActivity.class, opened).setup().get();
        View packageList = packages.findViewById(R.id.shop_list_recycler_view);
        host.waitFor("the packages", () -> !UiSteps.texts(packageList, R.id.shop_item_name).isEmpty());
        assertEquals(List.of(packages.getString(R.string.shop_package, 1), packages.getString(R.string.shop_package, 2)),
                UiSteps.texts(packageList, R.id.shop_item_name));

        // The balance of currency 1 before the tap; it must be unchanged afterwards, which shows
        // that the tap charged nothing.
        long dollars = host.getService().getPokerData().getCashCurrencyBalance(1).getValue();
        // This drains every activity already queued on the shadow, so that the null check after
        // the tap sees only what the tap itself started.
        while (shadowOf(packages).getNextStartedActivity() != null) {
            // screens opened before the tap
        }
        tapRow(packageList, packages.getString(R.string.shop_package, 1));
        host.waitFor("the tap", () -> true);
        assertNull(shadowOf(packages).getNextStartedActivity());
        assertEquals(dollars, host.getService().getPokerData().getCashCurrencyBalance(1).getValue());

        BuyTicketsActivity tickets = Robolectric.buildActivity(BuyTicketsActivity.class).setup().get();
        View ticketList = tickets.findViewById(R.id.shop_list_recycler_view);
        host.waitFor("the tickets", () -> !UiSteps.texts(ticketList, R.id.shop_item_name).isEmpty());
        // The user's single ticket appears under the ticket name that the login data holds.
        assertEquals(List.of("Stand-in Freeroll ticket"), UiSteps.texts(ticketList, R.id.shop_item_name));
        assertEquals(List.of(tickets.getString(R.string.shop_ticket_detail, "$5", 2)),
                UiSteps.texts(ticketList, R.id.shop_item_detail));
        // The ticket expires: its hourglass shows when.
        View hourglass = ((ViewGroup) ticketList).getChildAt(0).findViewById(R.id.shop_item_expiration);
        assertEquals(View.VISIBLE, hourglass.getVisibility());
        hourglass.performClick();
        // The hourglass click opens a popup window, and the latest one the application shadow
        // recorded holds the date text.
        TextView date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.date_text_view);
        String expiry = host.getService().getPokerData().getTicketsForCurrency(1).get(0).getExpirationDate();
        // The shown date is the ticket's expiration string from the poker data, parsed and
        // re-formatted with the transaction format that DateUtil provides.
        assertEquals(DateUtil.dateToTransactionString(DateUtil.parseDate(expiry)), date.getText().toString());

        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        View gateways = cashier.findViewById(R.id.shop_list_recycler_view);
        host.waitFor("the gateways", () -> !UiSteps.texts(gateways, R.id.shop_item_name).isEmpty());
        // Gateway 1 is listed for deposit and gateway 2 for withdrawal, in that order.
        assertEquals(List.of(cashier.getString(R.string.cashier_deposit_gateway, 1), cashier.getString(R.string.cashier_withdraw_gateway, 2)),
                UiSteps.texts(gateways, R.id.shop_item_name));
    }

    @Test
    public void sectionsAndOffersFollowTheSelectedCurrency() throws Exception {
        // This first shop screen serves only to send the currency change; the sections are checked
        // on a new screen built after the change.
        ShopActivity first = Robolectric.buildActivity(ShopActivity.class).setup().get();
        host.waitFor("the shop", () -> first.findViewById(R.id.shop_recycler_view) != null);
        first.sendLocalMessage(LocalChangeCurrencyRequest.create(CHIPS, TableType.ALL));
        // The change is asynchronous, so the test waits until the poker data's default currency id
        // equals CHIPS.
        host.waitFor("the currency change", () -> host.getService().getPokerData().getDefaultCurrency().getId() == CHIPS);

        // Packages and tickets are sold for dollars only: in play chips the virtual currency's section is gone and
        // the tickets section is empty.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        host.waitFor("the shop", () -> shop.findViewById(R.id.shop_recycler_view) != null);
        assertEquals(List.of(shop.getString(R.string.buy_tickets)),
                UiSteps.texts(shop.findViewById(R.id.shop_recycler_view), R.id.shop_item_name));
        BuyTicketsActivity tickets = Robolectric.buildActivity(BuyTicketsActivity.class).setup().get();
        View ticketList = tickets.findViewById(R.id.shop_list_recycler_view);
        // An empty list shows a single placeholder row, so the test waits for its title view
        // rather than for item names.
        host.waitFor("the tickets", () -> !UiSteps.texts(ticketList, R.id.recycler_empty_item_title).isEmpty());
        assertEquals(List.of(tickets.getString(R.string.shop_nothing_offered)),
                UiSteps.texts(ticketList, R.id.recycler_empty_item_title));
    }

    /**
     * Taps the row that shows the text.
     */
    private static void tapRow(View list, String text) {
        // Reads the names once before searching the rows; the returned list is not used.
        UiSteps.texts(list, R.id.shop_item_name);
        ViewGroup group = (ViewGroup) list;
        // Only the list's current child views are searched, so the target row must already be laid
        // out among them.
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            TextView name = row.findViewById(R.id.shop_item_name);
            if (name != null && text.contentEquals(name.getText())) {
                row.performClick();
                return;
            }
        }
        // Fails the test with the missing text instead of doing nothing when no row matches.
        throw new AssertionError("No row " + text);
    }
}
