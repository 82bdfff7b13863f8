/*
 * Fetches an upload token string, turning a 2xx response into its body and any other status into a
 * NetworkError with the HTTP code and message. Nothing is scheduled or subscribed here; the
 * request starts only when the caller subscribes, on threads the caller chooses.
 */
package com.belrimex.FunCar.network2.task.imp;

import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.api.GetQiniuUpTokenApi;
import com.belrimex.FunCar.network2.task.GetQiniuUpToken;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GetQiniuUpTokenImp implements GetQiniuUpToken {
    @Override
    public Observable<String> fetchUpToken() {
        // A new API proxy is created from GetRetrofit.getRetrofit() on every call instead of being
        // kept in a field.
        return GetRetrofit.getRetrofit().create(GetQiniuUpTokenApi.class)
                .getQiniuUpToken()
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        // The body is emitted without an onCompleted, so the returned Observable
                        // does not complete.
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                emitBody(subscriber);
                            }

                            private void emitBody(Subscriber<? super String> subscriber) {
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    subscriber.onError(new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                });
    }
}
