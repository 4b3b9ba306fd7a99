/*
 * Holds the deserialized country list. The list starts empty rather than null, and the private
 * constructor leaves creation to reflection.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.countries;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class CountriesResponse extends BaseObject {

    private List<Country> countries = new ArrayList<>();

    private CountriesResponse() {
    }

    public List<Country> getCountries() {
        return countries;
    }
}
