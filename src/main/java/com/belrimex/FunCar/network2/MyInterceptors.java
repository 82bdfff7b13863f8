/*
 * Adds charset, content-type and cookie headers to every outgoing OkHttp request. The cookie is
 * read from MyApplication at call time, so a newer cookie applies to the next request.
 */
package com.belrimex.FunCar.network2;

import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptors implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String cookie = MyApplication.cookieHeader;
        // OkHttp rejects a null header value, so a missing cookie is sent as an empty string.
        if (TextUtils.isEmpty(MyApplication.cookieHeader)) {
            cookie = "";
        }
        Request request = chain.request();
        request = request.newBuilder()
                .addHeader("Charset", "UTF-8")
                .addHeader("Content-Type", "text/xml")
                .addHeader("Cookie", cookie)
                .method(request.method(), request.body())
                .build();
        return chain.proceed(request);
    }
}
