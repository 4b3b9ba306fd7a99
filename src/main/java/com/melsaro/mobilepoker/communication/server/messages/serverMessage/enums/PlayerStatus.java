package com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums;

/**
 * A seated player's state; PlayerData.getStatus() holds its value.
 */
public enum PlayerStatus {
    READY(0),
    SIT_OUT(1),
    DISCONNECTED(2),
    CASHIER(3),
    LEAVE_SEAT(4);

    private final int value;

    PlayerStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value no constant has.
     */
    public static PlayerStatus getByValue(int value) {
        for (PlayerStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
