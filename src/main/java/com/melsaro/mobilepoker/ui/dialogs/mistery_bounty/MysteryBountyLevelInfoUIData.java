/*
 * Holds one prize-table row as three display strings and converts server prize entries into such
 * rows. equals and hashCode use the same three fields, so two rows with equal text count as the
 * same item.
 */
package com.melsaro.mobilepoker.ui.dialogs.mistery_bounty;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MysteryBountyPrizeData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MysteryBountyLevelInfoUIData extends RecyclerData {

    private final String prize;
    private final String count;
    private final String percent;

    public MysteryBountyLevelInfoUIData(final String count, final String percent, final String prize) {
        super(1);
        this.count = count;
        this.percent = percent;
        this.prize = prize;
    }

    public String getCount() {
        return count;
    }

    public String getPercent() {
        return percent;
    }

    public String getPrize() {
        return prize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final MysteryBountyLevelInfoUIData that = (MysteryBountyLevelInfoUIData) o;
        // count is compared with its own equals, so this comparison expects count to be non-null;
        // percent and prize go through Objects.equals and may be null.
        return count.equals(that.count) &&
                Objects.equals(percent, that.percent) &&
                Objects.equals(prize, that.prize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, percent, prize);
    }

    /**
     * Maps each server prize entry to a row by copying its count, percent and prize, keeping the
     * list order. A null list gives null rather than an empty list, and an empty list gives an
     * empty list.
     */
    public static List<MysteryBountyLevelInfoUIData> create(List<MysteryBountyPrizeData> prizeList) {
        if (prizeList != null) {
            final List<MysteryBountyLevelInfoUIData> data = new ArrayList<>();
            for (MysteryBountyPrizeData prizeData : prizeList) {
                data.add(new MysteryBountyLevelInfoUIData(
                        prizeData.getCount(),
                        prizeData.getPercent(),
                        prizeData.getPrize()));
            }
            return data;
        }
        return null;
    }
}
