/*
 * GET of guest with type=activity_information, sending the activity as id rather than activityId.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetVisitorEventDetailApi {
    @GET("guest?type=activity_information")
    Observable<Response<String>> getVisitorEventDetail(@Query("id") String id);
}
