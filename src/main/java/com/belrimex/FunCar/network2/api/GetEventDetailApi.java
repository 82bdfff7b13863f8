/*
 * GET of activity with type=getInformation and version=1, sending the given id as activityId and
 * emitting a raw string Response.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetEventDetailApi {
    @GET("activity?type=getInformation&version=1")
    Observable<Response<String>> getEventDetail(@Query("activityId") String id);
}
