package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A true-rakeback theme: its payout tiers and the highest rakeback percentage it pays (0 or less:
 * no cap).
 */
public class TrbTheme extends BaseObject {

    private int id;
    private String name;
    private List<TrbPayoutSchedule> payoutScheduleList = new ArrayList<>();
    private double maxRakebackPercentage;

    private TrbTheme() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TrbPayoutSchedule> getPayoutScheduleList() {
        return payoutScheduleList;
    }

    public double getMaxRakebackPercentage() {
        return maxRakebackPercentage;
    }
}
