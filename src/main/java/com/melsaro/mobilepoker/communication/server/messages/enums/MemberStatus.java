package com.melsaro.mobilepoker.communication.server.messages.enums;

/**
 * A member's verification status, as the member profile's int status.
 */
public enum MemberStatus {
    UNVERIFIED(0),
    PENDING(1),
    VERIFIED(2);

    private final int value;

    MemberStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for an unknown value.
     */
    public static MemberStatus getByValue(int value) {
        for (MemberStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
