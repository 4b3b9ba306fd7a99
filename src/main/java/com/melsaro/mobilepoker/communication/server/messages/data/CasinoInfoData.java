package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A casino the account can open. The app only stores these (PokerData.getCasinosInfo).
 */
public class CasinoInfoData extends BaseObject {

    private int id;
    private String name;

    private CasinoInfoData() {
    }

    public int getId() {
        return id;
    }
}
