/*
 * Carries a jackpot win at a table with its list of winners and an animation length. The receive
 * stamp is the only field with a setter, so it is 0 until client code stamps it. Since
 * displayAnimationTime is in seconds, it must be multiplied by 1000 before adding: a stamp of
 * 2,000,000 ms with 5 s of animation runs until 2,005,000 ms.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.communication.server.messages.data.JackpotWinnerData;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * A jackpot won at a table; the display time is in seconds and the receive time in epoch millis.
 */
public class JackpotWonData extends BaseObject {

    private int tableId;
    private int displayAnimationTime;
    private long jackpotReceivedTimeInMillis;
    private List<JackpotWinnerData> jackpotWinners;

    private JackpotWonData() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getDisplayAnimationTime() {
        return displayAnimationTime;
    }

    public long getJackpotReceivedTimeInMillis() {
        return jackpotReceivedTimeInMillis;
    }

    public void setJackpotReceivedTimeInMillis(long jackpotReceivedTimeInMillis) {
        this.jackpotReceivedTimeInMillis = jackpotReceivedTimeInMillis;
    }

    public List<JackpotWinnerData> getJackpotWinners() {
        return jackpotWinners;
    }
}
