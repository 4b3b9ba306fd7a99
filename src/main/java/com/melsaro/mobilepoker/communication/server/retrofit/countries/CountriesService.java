/*
 * A single GET with no Authorization header that returns the country list.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.countries;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CountriesService {

    @GET("api/countries")
    Call<CountriesResponse> getCountries();
}
