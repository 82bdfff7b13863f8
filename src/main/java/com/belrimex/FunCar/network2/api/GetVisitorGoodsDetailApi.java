/*
 * GET of good with type=good for the single item named by id.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetVisitorGoodsDetailApi {

    @GET("good?type=good")
    Observable<Response<String>> getVisitorGoodsDetail(@Query("id") String id);

}
