/*
 * Paged GET of activity with fixed type, version and activity_theme values, plus the caller's text
 * sent as search.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MateTravelGoodsApi {
    @GET("activity?type=recruitActivity&version=3&activity_theme=true")
    Observable<Response<String>> mateTravelGoods(@Query("offset") int offset, @Query("limit") int limit, @Query("search") String inputFilter);
}
