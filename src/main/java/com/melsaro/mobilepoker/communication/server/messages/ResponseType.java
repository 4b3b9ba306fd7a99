/*
 * Maps each server response kind to its int wire code and to the BaseObject subclass its data is
 * read into. getByValue turns a received code into a constant, or null when none matches, and
 * getDataClass then names the class to read the data as. The codes run from 1 to 45 without gaps,
 * one per constant, and form their own number space: LOGIN is 1 as a RequestType but 8 here.
 * Several constants share a data class, so the class alone cannot identify the response.
 */
package com.melsaro.mobilepoker.communication.server.messages;

import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData;
import com.melsaro.mobilepoker.communication.server.messages.data.ClubData;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.BlindInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.CasinoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.DealerTipStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.LiveLobbySelectedData;
import com.melsaro.mobilepoker.communication.server.messages.data.LobbyChatHistoryData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfilePreferencesMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.MixTableDetailsData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerLevelStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayAgainRegistrationData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.TipResponseData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.response.HandReplayIsPlayingResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.HandReplayResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.JackpotInfo;
import com.melsaro.mobilepoker.communication.server.messages.response.PlayerStatistic;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.TableOpenResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbThemeSummaryResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The kind of a server response; its int value is the "type" of a socket frame, and its data class
 * is the class the frame's "data" is read as. The constants whose data class is BaseObject come only
 * over HTTP: their Retrofit call gives the body's class.
 */
public enum ResponseType {

    /**
     * The number is the wire code; a new constant needs an unused one, because getByValue returns
     * the first match in declaration order and would hide a later duplicate.
     */
    ERROR(1, ErrorData.class),
    SERVER_MESSAGE(2, ServerMessageResponse.class),
    TABLE_OPEN(3, TableOpenResponse.class),
    HAND_REPLAY_DATA(4, HandReplayResponse.class),
    HAND_REPLAY_PLAY_PAUSE(5, HandReplayIsPlayingResponse.class),
    SERVER_CONFIG(6, ServerConfigData.class),
    SETTINGS(7, SettingsData.class),
    /**
     * LOGIN, MEMBER_PROFILE and UPDATE_PROFILE all read into MemberProfileMessageData, so code
     * that must tell them apart has to switch on the constant, not on the data's class.
     */
    LOGIN(8, MemberProfileMessageData.class),
    MEMBER_PROFILE(9, MemberProfileMessageData.class),
    MEMBER_PROFILE_PREFERENCES(10, MemberProfilePreferencesMessageData.class),
    /**
     * Both reset-password answers share ForgotPasswordResponse; only the constant tells
     * RESET_PASSWORD from RESET_PASSWORD_WITH_SECURITY_CODE.
     */
    RESET_PASSWORD(11, ForgotPasswordResponse.class),
    RESET_PASSWORD_WITH_SECURITY_CODE(12, ForgotPasswordResponse.class),
    RING_SUMMARY(13, RingSummariesData.class),
    TOURNAMENT_SUMMARY(14, TournamentSummaries.class),
    TOURNAMENT_INFORMATION(15, TournamentInformationData.class),
    LIVE_LOBBY_SELECTED(16, LiveLobbySelectedData.class),
    MIX_TABLE_DETAILS(17, MixTableDetailsData.class),
    PLAYER_BALANCE(18, PlayerBalanceData.class),
    PLAYER_STATISTIC(19, PlayerStatistic.class),
    PLAYER_LEVEL_STATUS(20, PlayerLevelStatusData.class),
    JACKPOT_INFO(21, JackpotInfo.class),
    /**
     * TIP_CHANGE and TIP_UPGRADE share TipResponseData, just as ERROR and BUG_REPORT share
     * ErrorData.
     */
    TIP_CHANGE(22, TipResponseData.class),
    TIP_UPGRADE(23, TipResponseData.class),
    DEALER_TIP_STATUS(24, DealerTipStatusData.class),
    ANTI_BOT_QUESTION(25, AntiBotQuestionData.class),
    SEVENTY_TWO_INFO(26, SeventyTwoInfoData.class),
    AVATAR_UPLOAD(27, AvatarUploadData.class),
    UPDATE_PROFILE(28, MemberProfileMessageData.class),
    APP_UPDATE(29, AppUpdateData.class),
    CASINO_INFO(30, CasinoInfoData.class),
    TRB_THEME_SUMMARY(31, TrbThemeSummaryResponse.class),
    /**
     * THEMES through TRB_THEMES, eight constants with codes 32 to 39, plus SELF_EXCLUDE, give
     * plain BaseObject as their data class, so getDataClass names no specific type for them.
     */
    THEMES(32, BaseObject.class),
    COUNTRIES(33, BaseObject.class),
    HAND_SESSIONS(34, BaseObject.class),
    TABLE_SESSIONS(35, BaseObject.class),
    TRANSACTIONS(36, BaseObject.class),
    CASINO_CATEGORIES_AND_GAMES(37, BaseObject.class),
    CASINO_LAUNCH_URL(38, BaseObject.class),
    TRB_THEMES(39, BaseObject.class),
    /** The answer to a bug report: ErrorData type 0 when sent, else the REPORT_BUG_* ErrorType value. */
    BUG_REPORT(40, ErrorData.class),
    /** The self-exclusion was done; data is an empty object. */
    SELF_EXCLUDE(41, BaseObject.class),
    PLAY_AGAIN_REGISTRATION(42, PlayAgainRegistrationData.class),
    /** The answer to BlindInformationRequest. */
    BLIND_INFORMATION(43, BlindInformationData.class),
    /** The answer to GetLobbyChatHistoryRequest. */
    LOBBY_CHAT_HISTORY(44, LobbyChatHistoryData.class),
    /** The answer to a JOIN_CLUB request: the club joined, or the name of none found. */
    JOIN_CLUB(45, ClubData.class);

    private final int value;
    /**
     * The bounded wildcard makes every data class a BaseObject subclass, so the data of any frame
     * can be held as a BaseObject, the type MessageHandler receives.
     */
    private final Class<? extends BaseObject> dataClass;

    /**
     * Enum constructors run once per constant when the class loads; both fields are final and do
     * not change afterwards.
     */
    ResponseType(int value, Class<? extends BaseObject> dataClass) {
        this.value = value;
        this.dataClass = dataClass;
    }

    public int getValue() {
        return value;
    }

    public Class<? extends BaseObject> getDataClass() {
        return dataClass;
    }

    /**
     * Null for a value no constant has.
     */
    public static ResponseType getByValue(int value) {
        // Scans values() in declaration order, which returns a fresh copy of the array on each
        // call; for example, 45 is found only after checking all 45 constants.
        for (ResponseType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Reached for 0, for any negative number and for anything above 45, so callers must check
        // for null before calling getDataClass on the result.
        return null;
    }
}
