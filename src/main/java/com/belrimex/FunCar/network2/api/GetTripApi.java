/*
 * Paged GET of user with type=getActivity and version=2, taking offset and limit.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetTripApi {
    @GET("user?type=getActivity&version=2")
    Observable<Response<String>> getTrip(@Query("offset") int offset, @Query("limit") int limit);

}
