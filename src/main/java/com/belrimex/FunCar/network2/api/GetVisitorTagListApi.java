/*
 * GET of tag whose query parameters are all built from the caller's map entries.
 */
package com.belrimex.FunCar.network2.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface GetVisitorTagListApi {
    @GET("tag")
    Observable<Response<String>> getVisitorTagList(@QueryMap Map<String, String> params);

}
