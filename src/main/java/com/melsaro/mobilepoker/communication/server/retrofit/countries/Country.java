package com.melsaro.mobilepoker.communication.server.retrofit.countries;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A country of the profile form; a blank one (no-arg constructor) stands for "not found".
 */
public class Country extends BaseObject {

    private String name;
    private String code;
    private List<State> stateList = new ArrayList<>();

    public Country() {
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<State> getStateList() {
        return stateList;
    }

    /**
     * A blank State when the country has none.
     */
    public State getFirstState() {
        return stateList.isEmpty() ? new State() : stateList.get(0);
    }
}
