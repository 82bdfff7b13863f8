/*
 * Parameterless GET of qiniu with type=get_up_token, emitting the raw string Response.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface GetQiniuUpTokenApi {
    @GET("qiniu?type=get_up_token")
    Observable<Response<String>> getQiniuUpToken();
}
