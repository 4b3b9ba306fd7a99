package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The games a mixed ring table rotates through, and after how many hands it rotates.
 */
public class MixTableDetailsData extends BaseObject {

    private int rotateEvery;
    private List<MixTableGameVariantData> tables;

    private MixTableDetailsData() {
    }

    public int getRotateEvery() {
        return rotateEvery;
    }

    public List<MixTableGameVariantData> getTables() {
        return tables;
    }
}
