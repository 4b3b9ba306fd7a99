/*
 * Signal-only request: create passes null data with LOCAL_AUTO_REBUY_CASH_GAMES_MESSAGE, because
 * the settings themselves sit in the preferences.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;

/**
 * The cash-game auto-rebuy settings were saved; the service reads them from the preferences.
 */
public class LocalAutoRebuyCashGamesRequest extends LocalMessageRequest {

    private LocalAutoRebuyCashGamesRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Each call gives a new instance whose getData() is always null, so a receiver must not call
     * methods on it.
     */
    public static LocalAutoRebuyCashGamesRequest create() {
        return new LocalAutoRebuyCashGamesRequest(LocalRequestType.LOCAL_AUTO_REBUY_CASH_GAMES_MESSAGE, null);
    }
}
