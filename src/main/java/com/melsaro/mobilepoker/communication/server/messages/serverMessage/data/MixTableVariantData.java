package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.communication.server.messages.data.MixVariantTableData;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A mixed table moved on in its rotation: the game variant now played and where the rotation
 * stands.
 */
public class MixTableVariantData extends BaseObject {

    private int idTable;
    private int variant;
    private MixVariantTableData mixVariantTableData;

    private MixTableVariantData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getVariant() {
        return variant;
    }

    public MixVariantTableData getMixVariantTableData() {
        return mixVariantTableData;
    }
}
