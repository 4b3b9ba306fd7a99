/*
 * Wraps each server ticket entry as a shop list item, copying its fields once at construction and
 * pairing it with currency data used only to format the price. Callers build items through create,
 * which maps a ticket list one to one and keeps its order. getExpirationDate turns the raw
 * expiration text into a Date only when it is a future time. Equality and hashing cover the ticket
 * fields but not the currency data.
 */
package com.melsaro.mobilepoker.ui.shop.tickets;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.Ticket;
import com.melsaro.mobilepoker.communication.server.messages.data.TicketLimit;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class TicketUIData extends RecyclerData {

    private final String name;
    private final long value;
    private final long emotikenCurrencyId;
    private final long emotikenValue;
    private final long quantity;
    private final String expirationDate;
    private final TicketLimit ticketsPerPlayer;
    private final TicketLimit unusedTicketsPerPlayer;
    private final TicketLimit ticketsPerAllPlayers;

    /**
     * Every item built in one create call shares this reference; only getUserFriendlyValue reads
     * it, and it may be null.
     */
    private final CurrencyData currencyData;

    private TicketUIData(Ticket catalogResponseMessage, CurrencyData currencyData) {
        // The ticket id becomes the recycler item id held by the parent class.
        super(catalogResponseMessage.getId());
        this.name = catalogResponseMessage.getName();
        value = catalogResponseMessage.getValue();
        emotikenCurrencyId = catalogResponseMessage.getEmotikenCurrencyId();
        emotikenValue = catalogResponseMessage.getEmotikenValue();
        quantity = catalogResponseMessage.getQuantity();
        expirationDate = catalogResponseMessage.getExpirationDate();

        ticketsPerPlayer = catalogResponseMessage.getTicketsPerPlayer();
        unusedTicketsPerPlayer = catalogResponseMessage.getUnusedTicketsPerPlayer();
        ticketsPerAllPlayers = catalogResponseMessage.getTicketsPerAllPlayers();
        this.currencyData = currencyData;
    }

    /**
     * Returns null rather than an empty list when the input is null, so callers must check; an
     * empty input gives an empty list.
     */
    public static List<TicketUIData> create(List<Ticket> ticketResponseMessages, CurrencyData currencyData) {
        if (ticketResponseMessages == null) {
            return null;
        }

        List<TicketUIData> catalogProductUIDataList = new ArrayList<>();
        for (Ticket ticketResponseMessage : ticketResponseMessages) {
            TicketUIData catalogProductUIData = new TicketUIData(ticketResponseMessage, currencyData);
            catalogProductUIDataList.add(catalogProductUIData);
        }

        return catalogProductUIDataList;
    }

    public String getName() {
        return name;
    }
    public long getValue() {
        return value;
    }

    public long getQuantity() {
        return quantity;
    }

    public long getEmotikenValue() {
        return emotikenValue;
    }
    public long getEmotikenCurrencyId() {
        return emotikenCurrencyId;
    }

    public String getRawExpirationDate() {
        return expirationDate;
    }

    /**
     * Returns null in three cases: no raw text, the literal "Unlimited", or a parsed date that is
     * not strictly after the current time. An expired ticket and one that never expires therefore
     * both read as null; use getRawExpirationDate to tell them apart.
     */
    public Date getExpirationDate() {
        if (expirationDate == null) {
            return null;
        }

        // The comparison is case-sensitive, so only the exact text "Unlimited" means there is no
        // expiry.
        if (expirationDate.equals("Unlimited")) {
            return null;
        }

        Date date = DateUtil.parseDate(expirationDate);
        if (date.after(new Date())) {
            return date;
        }

        return null;
    }

    public TicketLimit getTicketsPerPlayer() {
        return ticketsPerPlayer;
    }
    public TicketLimit getUnusedTicketsPerPlayer() {
        return unusedTicketsPerPlayer;
    }
    public TicketLimit getTicketsPerAllPlayers() {
        return ticketsPerAllPlayers;
    }

    /**
     * Formats the raw value through the currency data; without currency data it returns null
     * instead of a number string.
     */
    public String getUserFriendlyValue() {
        if (currencyData != null) {
            return currencyData.getUserFriendlyValue(getValue());
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TicketUIData that = (TicketUIData) o;
        // currencyData is left out here and in hashCode, so two items for the same ticket compare
        // equal even when paired with different currency data, and the two methods stay
        // consistent.
        return value == that.value &&
                emotikenValue == that.emotikenValue &&
                emotikenCurrencyId == that.emotikenCurrencyId &&
                quantity == that.quantity &&
                Objects.equals(name, that.name) &&
                Objects.equals(expirationDate, that.expirationDate) &&
                Objects.equals(ticketsPerPlayer, that.ticketsPerPlayer) &&
                Objects.equals(unusedTicketsPerPlayer, that.unusedTicketsPerPlayer) &&
                Objects.equals(ticketsPerAllPlayers, that.ticketsPerAllPlayers);

    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value, emotikenValue, emotikenCurrencyId, quantity, expirationDate, ticketsPerPlayer, unusedTicketsPerPlayer, ticketsPerAllPlayers);
    }
}
