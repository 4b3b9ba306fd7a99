package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * The casino game to launch once the member profile allows it.
 */
public class LocalOpenCasinoData {

    private final String gameCode;
    private final String casinoName;

    public LocalOpenCasinoData(String gameCode, String casinoName) {
        this.gameCode = gameCode;
        this.casinoName = casinoName;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getCasinoName() {
        return casinoName;
    }
}
