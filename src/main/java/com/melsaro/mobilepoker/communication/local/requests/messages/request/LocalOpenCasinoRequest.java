package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalOpenCasinoData;

public class LocalOpenCasinoRequest extends LocalMessageRequest {

    private LocalOpenCasinoRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Asks to launch a casino game; the answer comes through openCasino.
     */
    public static LocalOpenCasinoRequest create(String gameCode, String casinoName) {
        return new LocalOpenCasinoRequest(LocalRequestType.LOCAL_OPEN_CASINO_MESSAGE, new LocalOpenCasinoData(gameCode, casinoName));
    }

    /**
     * The pending casino game is being launched; the service forgets it.
     */
    public static LocalOpenCasinoRequest consume() {
        return new LocalOpenCasinoRequest(LocalRequestType.LOCAL_CONSUME_OPEN_CASINO_MESSAGE, null);
    }
}
