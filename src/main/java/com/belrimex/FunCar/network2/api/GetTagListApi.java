/*
 * Paged GET of tag with type=activity_list for one id, with offset and limit appended to the
 * query.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetTagListApi {
    @GET("tag?type=activity_list")
    Observable<Response<String>> getTagList(@Query("id") String id, @Query("offset") int offset, @Query("limit") int limit);
}
