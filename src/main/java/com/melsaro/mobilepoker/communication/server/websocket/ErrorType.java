package com.melsaro.mobilepoker.communication.server.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * What went wrong (or, for a few, what succeeded) as the server reports it in an ERROR message,
 * plus the app's own connection events. The JSON carries the int value; a server banner for an
 * error is looked up by the same value. 0 is no error and -1 no type, so neither is a value here.
 */
public enum ErrorType {
    // Raised by the app itself about its connection; never sent by the server.
    CONNECTION_LOST_UI(-10),
    CONNECTION_RETRIEVED_UI(-11),
    DISCONNECTED_BY_SERVER_UI(-12),
    NETWORK_AVAILABLE(-13),
    // Sent by the server.
    UNKNOWN(1),
    BUY_EMOTICON_NO_MONEY(2),
    TOURNAMENT_REGISTRATION_NOT_ENOUGH_FUNDS(3),
    TOURNAMENT_REGISTRATION_PRIVATE(4),
    TOURNAMENT_REGISTRATION_DEPOSIT_REQUIRED(5),
    TOURNAMENT_REGISTRATION_REQUIRES_TICKET(6),
    REBUY_WHILE_PLAYING(7),
    TOURNAMENT_REGISTRATION_REQUIRES_RAKEBACK(8),
    ACCOUNT_NOT_VERIFIED(9),
    LOGIN_CONNECTION_DETECTED_IN_ANOTHER_DEVICE(10),
    LOGIN_BLACK_LIST(11),
    LOGIN_USER_NOT_FOUND(12),
    DEVICE_USED_WITH_ANOTHER_ACCOUNT(13),
    RESTRICTED_TO_SEAT_AT_THIS_TABLE(14),
    LOGIN_SKIN_MISMATCH(15),
    LOGIN_WRONG_PASSWORD(16),
    PASSWORD_MISMATCH(17),
    LOGIN_EMAIL_NOT_CONFIRMED(18),
    LOGIN_ACCOUNT_LOCKED(19),
    LOGIN_RESTRICTED_ACCOUNT(20),
    LOGIN_BLOCKED_COUNTRY(21),
    CONNECTION_FROM_ANOTHER_DEVICE(22),
    SAME_IP_AS_USER_PLAYING(23),
    COLLUSION_RESTRICTION(24),
    WITHDRAWAL_IN_PROGRESS(25),
    DEPOSIT_REQUEST_RESTRICTED(26),
    DEPOSIT_REQUEST_AMOUNT_TOO_SMALL(27),
    TRANSFER_P2P_DISABLED(28),
    TRANSFER_P2P_LIMIT_EXCEEDING(29),
    PLAY_NOW_ALREADY_SITTING_ON_TABLE_FOR_FILTERS(30),
    LOGIN_SELF_EXCLUSION(31),
    NOT_ENOUGH_FUNDS_ERROR(32),
    CHANGE_PASSWORD_SUCCESS(33),
    CHANGE_PASSWORD_FAIL(34),
    WITHDRAW_REQUEST_SENT(35),
    HAND_REPLAY_START_ERROR(36),
    HAND_DOES_NOT_EXIST(37),
    HAND_WAS_NOT_PLAYED_BY_USER(38),
    BUY_TICKET_NO_TICKET(39),
    BUY_TICKET_NO_MONEY(40),
    BUY_TICKET_EXCEEDED_MAX_TICKETS_PER_PLAYER(41),
    GIFT_UNLOCK_ERROR(42),
    REPORT_BUG_DISABLED(43),
    REPORT_BUG_BLOCKED(44),
    REPORT_BUG_EXCEPTION(45);

    private final int value;

    ErrorType(int value) {
        this.value = value;
    }

    @JsonValue
    public int getValue() {
        return value;
    }

    /**
     * An unknown value is an UNKNOWN error.
     */
    @JsonCreator
    public static ErrorType getByValue(int value) {
        for (ErrorType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
