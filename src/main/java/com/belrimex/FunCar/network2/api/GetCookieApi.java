/*
 * Two login calls whose Responses carry the server's reply and headers.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface GetCookieApi {
    /**
     * The XML string is sent as the POST body through StringConverterFactory.
     */
    @POST("login?type=weixin_quick")
    Observable<Response<String>> loginByWeixinQuick(@Body String xml);

    @GET("login?type=phone")
    Observable<Response<String>> loginByPhone(@Query("phoneNumber") String phoneNumber, @Query("password")String password);
}
