/*
 * Parameterless GET of type=promotion, emitted as a Response holding the raw string.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface GetAdvertisementApi {
    @GET("promotion?type=promotion")
    Observable<Response<String>> getAdvertisement();
}
