/*
 * Lists the default currency's tickets as shop offers. Each row shows the ticket's name, a detail
 * built from its value and quantity, and its expiration date, which gives expiring tickets the
 * hourglass.
 */
package com.melsaro.mobilepoker.ui.shop.tickets;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tournament tickets of the default currency: name, value, quantity and expiry.
 */
public class BuyTicketsActivity extends ShopListActivity {

    @Override
    protected String getPokerTitle() {
        return getString(R.string.buy_tickets);
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        CurrencyData currency = pokerData.getDefaultCurrency();
        List<Offer> offers = new ArrayList<>();
        // The result of TicketUIData.create may be null, so it is checked before the loop.
        List<TicketUIData> tickets = TicketUIData.create(pokerData.getTicketsForCurrency(currency), currency);
        if (tickets != null) {
            for (TicketUIData ticket : tickets) {
                // shop_ticket_detail is formatted with the ticket's user-friendly value first and
                // its quantity second.
                offers.add(new Offer(ticket.getId(), ticket.getName(), getString(R.string.shop_ticket_detail, ticket.getUserFriendlyValue(), ticket.getQuantity()),
                        ticket.getExpirationDate()));
            }
        }
        return offers;
    }
}
