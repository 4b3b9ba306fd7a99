package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A spell's name and description in one language. Empty texts mean "use the app's own".
 */
public class SpellDescription extends BaseObject {

    private String languageCode;
    private String customName;
    private String description;

    private SpellDescription() {
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCustomName() {
        return customName;
    }

    public String getDescription() {
        return description;
    }
}
