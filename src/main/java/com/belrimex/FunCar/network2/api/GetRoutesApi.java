/*
 * Paged GET of tour_route with type=search, taking only offset and limit.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetRoutesApi {
    @GET("tour_route?type=search")
    Observable<Response<String>> getRoutes(@Query("offset") int offset, @Query("limit") int limit);
}
