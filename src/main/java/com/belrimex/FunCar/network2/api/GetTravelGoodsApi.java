/*
 * Paged GET of good with type=good_list; offset and limit are appended as query values.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetTravelGoodsApi {
    @GET("good?type=good_list")
    Observable<Response<String>> getTravelGoods(@Query("offset") int offset, @Query("limit") int limit);
}
