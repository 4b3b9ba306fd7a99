package com.melsaro.mobilepoker.ui.trb;

import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes.TrbPayoutSchedule;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One payout tier card of the rakeback carousel: its VPIP range (both bounds inclusive), its
 * multiplier, and whether the player's VPIP falls in it (set by the screen when the summary comes).
 * The id holds the theme id and the tier's position, so the tiers of two themes never match.
 */
public class PayoutScheduleUIData extends RecyclerData {

    final int min;
    final int max;
    final double multiplier;
    boolean isActive;

    private PayoutScheduleUIData(long id, TrbPayoutSchedule payoutSchedule) {
        super(id);
        this.min = payoutSchedule.getVpipMin();
        this.max = payoutSchedule.getVpipMax();
        this.multiplier = payoutSchedule.getMultiplier();
    }

    /**
     * One item per tier, in the order given; a null list gives an empty one.
     */
    public static List<PayoutScheduleUIData> create(List<TrbPayoutSchedule> payoutScheduleList, int themeId) {
        List<PayoutScheduleUIData> result = new ArrayList<>();
        if (payoutScheduleList == null) {
            return result;
        }
        for (int i = 0; i < payoutScheduleList.size(); i++) {
            result.add(new PayoutScheduleUIData(((long) themeId << 32) | i, payoutScheduleList.get(i)));
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PayoutScheduleUIData that = (PayoutScheduleUIData) o;
        return id == that.id && min == that.min && max == that.max
                && Double.compare(that.multiplier, multiplier) == 0 && isActive == that.isActive;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, min, max, multiplier, isActive);
    }
}
