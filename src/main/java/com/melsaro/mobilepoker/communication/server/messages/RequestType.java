package com.melsaro.mobilepoker.communication.server.messages;

/**
 * The kind of a socket request; its int value is the "type" of the MessageRequest frame.
 */
public enum RequestType {

    LOGIN(1),
    RESET_PASSWORD(2),
    LEAVE_TABLE(3),
    FETCH_TABLES(5),
    ANTI_BOT_ANSWER(6),
    AOF_STATUS_CHANGE(7),
    AVATAR_UPLOAD(8),
    BATTLE_SHIPS_HIT(9),
    BID(10),
    BLIND_INFORMATION(11),
    BUG_REPORT(12),
    BUY_CHIPS(13),
    CHANGE_PLAYER_STATUS(14),
    CHAT(15),
    GET_LOBBY_CHAT_HISTORY(16),
    GET_PLAYER_TABLE_STATS(17),
    GIFT_UNLOCK(18),
    HAND_REPLAY(19),
    JOIN_TABLE(20),
    MTT_VIEW(21),
    MIX_TABLE_DETAILS(22),
    MUTE_PLAYER_EMOTICONS(23),
    PAY_BB_ON_NEXT_HAND(24),
    RABBIT_HUNTING(25),
    REPLACE_CARDS(26),
    RESPOND_SERVER_QUESTION(27),
    SELF_EXCLUDE(28),
    SET_AUTO_MUCK(29),
    SET_JUMP_TO_TABLE(30),
    SET_PLAYER_NOTE_COLOR(31),
    SET_PLAYER_NOTE(32),
    SET_STRADDLE(33),
    SHOW_CARDS(34),
    SPELL_ACTIVATION(35),
    TABLE_DETAILS(36),
    TABLE_SET_WAITING(37),
    TOURNAMENT_REGISTRATION(38),
    UNMUTE_PLAYER_EMOTICONS(39),
    UPDATE_PROFILE(40),
    /** Answered by an ERROR of type CHANGE_PASSWORD_SUCCESS or CHANGE_PASSWORD_FAIL. */
    CHANGE_PASSWORD(41),
    /** {clubName}: answered by JOIN_CLUB. */
    JOIN_CLUB(42),
    /** {description} of the member's club: answered by UPDATE_PROFILE. */
    EDIT_CLUB_INFO(43),
    /** The run-it-twice choice, {"tableId" (0 = every table), "state" (a Run2TimesState name)}; no answer. */
    RUN_2_TIMES(44);

    private final int value;

    RequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value no constant has.
     */
    public static RequestType getByValue(int value) {
        for (RequestType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
