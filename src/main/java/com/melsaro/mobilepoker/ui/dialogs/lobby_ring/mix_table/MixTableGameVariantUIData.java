/*
 * Immutable row model for one game variant of a mixed table. It copies the variant, limit, blind,
 * ante, bring-in and double-board flag out of the server data, and it keeps the table's currency
 * to format amounts when asked. create turns a server list into rows with ids 0, 1, 2 and so on in
 * list order. Equality looks only at the copied game fields.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.mix_table;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MixTableGameVariantData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MixTableGameVariantUIData extends RecyclerData {

    private final int variant;
    private final int limit;
    private final long blind;
    private final long ante;
    private final long bringIn;
    private final boolean isDoubleBoard;
    /**
     * The currency is kept only for formatting and is left out of equals and hashCode.
     */
    private final CurrencyData currencyData;

    protected MixTableGameVariantUIData(long id, MixTableGameVariantData mixTableGameVariantData, CurrencyData currencyData) {
        super(id);
        this.variant = mixTableGameVariantData.getVariant();
        this.limit = mixTableGameVariantData.getLimit();
        this.blind = mixTableGameVariantData.getBlind();
        this.ante = mixTableGameVariantData.getAnte();
        this.bringIn = mixTableGameVariantData.getBringIn();
        this.isDoubleBoard = mixTableGameVariantData.isDoubleBoard();
        this.currencyData = currencyData;
    }

    /**
     * Returns null for a null input and an empty list for an empty one. Ids are the index in the
     * input, so three variants get ids 0, 1 and 2. Elements are passed straight to the
     * constructor, which reads from them, so each element must be non-null.
     */
    public static List<MixTableGameVariantUIData> create(List<MixTableGameVariantData> variantList, CurrencyData currencyData) {
        if (variantList == null) {
            return null;
        }
        List<MixTableGameVariantUIData> list = new ArrayList<>();
        int idCounter = 0;

        for (MixTableGameVariantData variantData : variantList) {
            list.add(new MixTableGameVariantUIData(idCounter++, variantData, currencyData));
        }
        return list;
    }

    public int getVariant() {
        return variant;
    }

    public int getLimit() {
        return limit;
    }

    public long getBlind() {
        return blind;
    }

    public long getAnte() {
        return ante;
    }

    public long getBringIn() {
        return bringIn;
    }

    public boolean isDoubleBoard() {
        return isDoubleBoard;
    }

    /**
     * Formatting goes through the currency held by this row, so two rows with the same fields but
     * different currencies show different text while still comparing equal.
     */
    public String getUserFriendlyValue(long money) {
        return currencyData.getUserFriendlyValue(money);
    }

    public String getStakeTitle() {
        return currencyData.getStakeTitle(blind, limit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MixTableGameVariantUIData that = (MixTableGameVariantUIData) o;
        return variant == that.variant && limit == that.limit && blind == that.blind && ante == that.ante && bringIn == that.bringIn && isDoubleBoard == that.isDoubleBoard;
    }

    @Override
    public int hashCode() {
        return Objects.hash(variant, limit, blind, ante, bringIn, isDoubleBoard);
    }
}
