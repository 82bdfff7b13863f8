/*
 * Sends the same GET of activity with type=getMember, version=1 and activityId as
 * GetEventMemberApi, through a separate interface.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetVisitorEventMemberApi {
    @GET("activity?type=getMember&version=1")
    Observable<Response<String>> getVisitorEventMember(@Query("activityId") String activityId);
}
