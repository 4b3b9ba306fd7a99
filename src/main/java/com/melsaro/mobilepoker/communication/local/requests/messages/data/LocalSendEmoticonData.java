package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * A quick chat message or emoticon to send on the active table.
 */
public class LocalSendEmoticonData {

    private final int messageId;
    private final boolean emoticon;

    public LocalSendEmoticonData(int messageId, boolean emoticon) {
        this.messageId = messageId;
        this.emoticon = emoticon;
    }

    public int getMessageId() {
        return messageId;
    }

    public boolean isEmoticon() {
        return emoticon;
    }
}
