/*
 * Paged GET of fund with type=fund_records; offset and limit go into the query as given.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetFundDetailApi {
    @GET("fund?type=fund_records")
    Observable<Response<String>> getFundDetail(@Query("offset") int offset, @Query("limit") int limit);
}
