/*
 * Holds one language's version of the anti-bot question as three read-only strings.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The anti-bot question's text in one language.
 */
public class AntiBotQuestionDescriptionData extends BaseObject {

    private String language;
    private String questionText;
    private String optionalText;

    /**
     * With a private constructor and no setters, the fields can only be filled reflectively, as by
     * a JSON reader.
     */
    private AntiBotQuestionDescriptionData() {
    }

    public String getLanguage() {
        return language;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getOptionalText() {
        return optionalText;
    }
}
