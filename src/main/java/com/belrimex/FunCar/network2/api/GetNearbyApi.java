/*
 * Paged GET of scenic with type=search, sending keyword and coordinates as strings, so the text
 * reaches the query exactly as the caller formats it.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetNearbyApi {
    @GET("scenic?type=search")
    Observable<Response<String>> getNearby(@Query("keyword") String keyword, @Query("longitude") String longitude
            , @Query("latitude") String latitude, @Query("offset") int offset, @Query("limit") int limit);
}
