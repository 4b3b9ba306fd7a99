/*
 * Row model for one seated player. It copies the id, name and money from the server player data
 * and keeps a currency to format the money as text. create skips null players, and equality
 * compares only name and money, not the id or the currency.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PersonOnTableUIData extends RecyclerData {

    private final String name;
    private final long money;
    private final CurrencyData currencyData;

    protected PersonOnTableUIData(PlayerData playerData, CurrencyData currencyData) {
        // The player's id becomes the row id passed to RecyclerData.
        super(playerData.getId());
        this.name = playerData.getName();
        this.money = playerData.getMoney();
        this.currencyData = currencyData;
    }

    /**
     * Returns null for a null list. Otherwise it returns a new list in input order with the nulls
     * left out, so an all-null input gives an empty list.
     */
    public static List<PersonOnTableUIData> create(List<PlayerData> playerDataList, CurrencyData currencyData) {
        if (playerDataList == null) {
            return null;
        }
        List<PersonOnTableUIData> list = new ArrayList<>();
        for (PlayerData playerData : playerDataList) {
            if (playerData != null) {
                list.add(new PersonOnTableUIData(playerData, currencyData));
            }
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public long getMoney() {
        return money;
    }

    public CurrencyData getCurrencyData() {
        return currencyData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PersonOnTableUIData that = (PersonOnTableUIData) o;
        return money == that.money && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, money);
    }

    /**
     * Money is formatted through the held currency, so that currency must be non-null when this is
     * called.
     */
    public String getUserFriendlyMoney() {
        return getCurrencyData().getUserFriendlyValue(getMoney());
    }
}
