/*
 * Wraps a boolean in LocalAllowPlayerReplaceCardsData under
 * LOCAL_ALLOW_PLAYER_REPLACE_CARDS_MESSAGE. Because the constructor is private, create is the only
 * factory, so the type and the data always match.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalAllowPlayerReplaceCardsData;

/**
 * Enables or disables the card-replace commands of a draw game.
 */
public class LocalAllowPlayerReplaceCardsRequest extends LocalMessageRequest {

    private LocalAllowPlayerReplaceCardsRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * create(false) gives a request whose data reports isAllowed() as false, which turns the
     * replace commands off.
     */
    public static LocalAllowPlayerReplaceCardsRequest create(boolean allowed) {
        return new LocalAllowPlayerReplaceCardsRequest(LocalRequestType.LOCAL_ALLOW_PLAYER_REPLACE_CARDS_MESSAGE, new LocalAllowPlayerReplaceCardsData(allowed));
    }
}
