package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The user's profile id, put on the hero seat of the demo table.
 */
public class LocalCreateDemoTableData {

    private final int myProfileId;

    public LocalCreateDemoTableData(int myProfileId) {
        this.myProfileId = myProfileId;
    }

    public int getMyProfileId() {
        return myProfileId;
    }
}
