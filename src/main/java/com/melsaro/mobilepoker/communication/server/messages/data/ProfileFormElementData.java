package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One field of the profile form. name matches the JSON name of a MemberProfileMessageData field
 * (or is "CountryState"); regex is "" when the input is not checked.
 */
public class ProfileFormElementData extends BaseObject {

    private String name;
    private String hint;
    private String regex = "";
    private boolean writable;
    private boolean mandatory;

    private ProfileFormElementData() {
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public String getRegex() {
        return regex;
    }

    public boolean isWritable() {
        return writable;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
