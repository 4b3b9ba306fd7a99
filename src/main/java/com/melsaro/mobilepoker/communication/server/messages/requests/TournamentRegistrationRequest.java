/*
 * Builds TOURNAMENT_REGISTRATION requests through three factories. Two of them register, with or
 * without a buy-in percentage, and one unregisters. buyInPercent stays null unless the percentage
 * overload is used.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Registers to (with a buy-in percentage when one was chosen) or unregisters from a tournament.
 *
 * JSON data: {"tournamentId", "register", "buyInPercent"}.
 */
public class TournamentRegistrationRequest extends MessageRequest {

    private TournamentRegistrationRequest(Data data) {
        super(RequestType.TOURNAMENT_REGISTRATION, data);
    }

    /**
     * Registers with buyInPercent left null.
     */
    public static TournamentRegistrationRequest register(int tournamentId) {
        Data data = new Data();
        data.tournamentId = tournamentId;
        data.register = true;
        return new TournamentRegistrationRequest(data);
    }

    /**
     * The percentage is not range-checked. For example, register(8, 50) gives tournamentId 8,
     * register true and buyInPercent 50.
     */
    public static TournamentRegistrationRequest register(int tournamentId, int buyInPercent) {
        Data data = new Data();
        data.tournamentId = tournamentId;
        data.register = true;
        data.buyInPercent = buyInPercent;
        return new TournamentRegistrationRequest(data);
    }

    /**
     * Sets register to false explicitly, and buyInPercent stays null.
     */
    public static TournamentRegistrationRequest unregister(int tournamentId) {
        Data data = new Data();
        data.tournamentId = tournamentId;
        data.register = false;
        return new TournamentRegistrationRequest(data);
    }

    private static final class Data {
        private int tournamentId;
        private boolean register;
        /**
         * Boxed, so it can stay null when no percentage was chosen.
         */
        private Integer buyInPercent;
    }
}
