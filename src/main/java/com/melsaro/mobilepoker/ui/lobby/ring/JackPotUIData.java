package com.melsaro.mobilepoker.ui.lobby.ring;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.response.JackpotInfo;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One row of the jackpot carousel: the jackpot's name and its current prize in a currency.
 */
public class JackPotUIData extends RecyclerData {
    private final String name;
    private final String prize;

    public JackPotUIData(int id, String name, String prize) {
        super(id);
        this.name = name;
        this.prize = prize;
    }

    /**
     * One row per jackpot, in list order. The server gives a jackpot no name, so it is named by its
     * id ("#3"); the prize is its value in the currency. A null list gives no rows.
     */
    public static List<JackPotUIData> make(List<JackpotInfo> jackpots, CurrencyData currencyData) {
        List<JackPotUIData> rows = new ArrayList<>();
        if (jackpots == null) {
            return rows;
        }
        for (JackpotInfo jackpot : jackpots) {
            rows.add(new JackPotUIData(jackpot.getId(), "#" + jackpot.getId(), currencyData.getUserFriendlyValue(jackpot.getValue())));
        }
        return rows;
    }

    public String getName() {
        return name;
    }

    public String getPrize() {
        return prize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JackPotUIData that = (JackPotUIData) o;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(prize, that.prize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, prize);
    }
}
