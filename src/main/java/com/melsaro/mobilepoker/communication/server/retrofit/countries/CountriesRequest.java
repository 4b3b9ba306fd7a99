/*
 * Builds the call for the country list used by the profile form. The request takes no token, so it
 * sends no Authorization header.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.countries;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;

import retrofit2.Call;

/**
 * The countries and their states offered in the member profile, answered as COUNTRIES.
 */
public class CountriesRequest extends RetrofitMessageRequest<CountriesService, CountriesResponse> {

    private CountriesRequest() {
        super(CountriesService.class, ResponseType.COUNTRIES);
    }

    public static CountriesRequest getInstance() {
        return new CountriesRequest();
    }

    @Override
    public Call<CountriesResponse> createCall(CountriesService service) {
        // Each invocation yields a new, unexecuted Call, so the same request object can produce
        // fresh calls.
        return service.getCountries();
    }
}
