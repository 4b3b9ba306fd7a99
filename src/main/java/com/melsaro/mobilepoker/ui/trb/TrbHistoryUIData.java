package com.melsaro.mobilepoker.ui.trb;

import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbRakebackHistory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One row of the rakeback history: the period, the rakeback (shown as money in its currency, and
 * kept raw, in minor units, for collecting it) and whether it was paid. The id is the gift id that
 * GiftUnlockRequest collects.
 */
public class TrbHistoryUIData extends RecyclerData {

    private final String dateTimeFrom;
    private final String dateTimeTo;
    private final long rakebackAmountRaw;
    private final String rakebackAmount;
    private final boolean paid;

    private TrbHistoryUIData(TrbRakebackHistory history) {
        super(history.getGiftId());
        this.dateTimeFrom = history.getDateTimeFrom();
        this.dateTimeTo = history.getDateTimeTo();
        this.rakebackAmountRaw = history.getRakebackAmount();
        this.rakebackAmount = history.getCurrencyData().getUserFriendlyValue(history.getRakebackAmount());
        this.paid = history.isPaid();
    }

    /**
     * One row per entry, in the order given; a null list gives an empty one.
     */
    public static List<TrbHistoryUIData> create(List<TrbRakebackHistory> historyList) {
        List<TrbHistoryUIData> result = new ArrayList<>();
        if (historyList == null) {
            return result;
        }
        for (TrbRakebackHistory history : historyList) {
            result.add(new TrbHistoryUIData(history));
        }
        return result;
    }

    public String getDateTimeFrom() {
        return dateTimeFrom;
    }

    public String getDateTimeTo() {
        return dateTimeTo;
    }

    public String getRakebackAmount() {
        return rakebackAmount;
    }

    public long getRakebackAmountRaw() {
        return rakebackAmountRaw;
    }

    public boolean isPaid() {
        return paid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrbHistoryUIData that = (TrbHistoryUIData) o;
        return id == that.id && rakebackAmountRaw == that.rakebackAmountRaw && paid == that.paid
                && Objects.equals(dateTimeFrom, that.dateTimeFrom) && Objects.equals(dateTimeTo, that.dateTimeTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, dateTimeFrom, dateTimeTo, rakebackAmountRaw, paid);
    }
}
