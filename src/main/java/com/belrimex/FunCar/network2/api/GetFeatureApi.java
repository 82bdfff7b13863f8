/*
 * Paged GET of type=get_theme_scenic, filtered by themeId and cityCode.
 */
package com.belrimex.FunCar.network2.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GetFeatureApi {
    /**
     * offset and limit are always sent; a null themeId or cityCode is omitted.
     */
    @GET("recommend?type=get_theme_scenic")
    Observable<Response<String>> getFeature(@Query("themeId") String themeId, @Query("cityCode") String cityCode
            , @Query("offset") int offset, @Query("limit") int limit);
}
