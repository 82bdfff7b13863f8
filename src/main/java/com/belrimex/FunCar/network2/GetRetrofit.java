/*
 * Builds one Retrofit instance on first use and returns that same instance afterwards. Its OkHttp
 * client runs MyInterceptors on every call, and StringConverterFactory turns bodies into Strings
 * and back. The RxJava adapter lets the api interfaces return Observables.
 */
package com.belrimex.FunCar.network2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class GetRetrofit {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new MyInterceptors())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstant.BASE_URL)
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
}
