package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One level of the rakeback programme. The app only stores and passes these on.
 */
public class RakebackLevelStructure extends BaseObject {

    private int level;
    private String name;
    private long requiredPoints;
    private double rakebackPercentage;

    private RakebackLevelStructure() {
    }
}
