package com.melsaro.mobilepoker.communication.server.retrofit.countries;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A state (region) of a country; the code "N/A" marks a country without states. A blank one (no-arg
 * constructor) stands for "not found".
 */
public class State extends BaseObject {

    private String name;
    private String code;

    public State() {
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
