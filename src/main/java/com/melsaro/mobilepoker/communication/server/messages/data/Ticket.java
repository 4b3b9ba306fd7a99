package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A tournament ticket: held by the player, or on sale in the shop (price in emotikens). Its id is
 * the id of the tournament it admits to. expirationDate is "Unlimited" or a server date string.
 */
public class Ticket extends BaseObject {

    private int id;
    private String name;
    private int currencyId;
    private long value;
    private long emotikenCurrencyId;
    private long emotikenValue;
    private long quantity;
    private String expirationDate;
    private TicketLimit ticketsPerPlayer;
    private TicketLimit unusedTicketsPerPlayer;
    private TicketLimit ticketsPerAllPlayers;

    private Ticket() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public long getValue() {
        return value;
    }

    public long getEmotikenCurrencyId() {
        return emotikenCurrencyId;
    }

    public long getEmotikenValue() {
        return emotikenValue;
    }

    public long getQuantity() {
        return quantity;
    }

    public String getExpirationDate() {
        return expirationDate;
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
}
