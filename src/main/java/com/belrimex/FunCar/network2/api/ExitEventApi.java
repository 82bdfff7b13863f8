/*
 * Issues a DELETE with type=quit, version=1 and activityId, and emits the raw string response for
 * any HTTP status.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Query;

import rx.Observable;

public interface ExitEventApi {
    @DELETE("activity?type=quit&version=1")
    Observable<Response<String>> exitEvent(@Query("activityId") String activityId);
}
