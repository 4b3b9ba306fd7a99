package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Where a mixed table stands in its rotation: the current game (rotateIndex, from 0) and the hand
 * number within it out of rotateEvery.
 */
public class MixVariantTableData extends BaseObject {

    private int rotateIndex;
    private int handNumber;
    private int rotateEvery;
    private boolean doubleBoard;

    private MixVariantTableData() {
    }

    public int getRotateIndex() {
        return rotateIndex;
    }

    public int getHandNumber() {
        return handNumber;
    }

    public int getRotateEvery() {
        return rotateEvery;
    }

    public boolean isDoubleBoard() {
        return doubleBoard;
    }
}
