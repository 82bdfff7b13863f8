/*
 * Parameterless GET of recommend with type=get_selection, emitting the raw string Response.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface GetLabelApi {
    @GET("recommend?type=get_selection")
    Observable<Response<String>> getLabel();
}
