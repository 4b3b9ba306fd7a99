/*
 * Builds the LOCAL_SEND_EMOTICON_MESSAGE request with a LocalSendEmoticonData of the message id
 * and the emoticon flag.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSendEmoticonData;

public class LocalSendEmoticonMessageRequest extends LocalMessageRequest {

    private LocalSendEmoticonMessageRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The id and the flag are stored together as given; the id is not checked against anything
     * here.
     */
    public static LocalSendEmoticonMessageRequest create(int messageId, boolean emoticon) {
        return new LocalSendEmoticonMessageRequest(LocalRequestType.LOCAL_SEND_EMOTICON_MESSAGE, new LocalSendEmoticonData(messageId, emoticon));
    }
}
