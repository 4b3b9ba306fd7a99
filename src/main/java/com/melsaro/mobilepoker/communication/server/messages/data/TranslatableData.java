package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A server text in one language (langId is a language code such as "en").
 */
public class TranslatableData extends BaseObject {

    private String langId;
    private String value;

    private TranslatableData() {
    }

    public String getLangId() {
        return langId;
    }

    public String getValue() {
        return value;
    }
}
