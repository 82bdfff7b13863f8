/*
 * Parameterless GET of app with type=config, emitting the raw string Response.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface GetAppConfigApi {
    @GET("app?type=config")
    Observable<Response<String>> getAppConfig();
}
