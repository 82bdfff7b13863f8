/*
 * Fetches the advertisement list and hands it to a listener on the Android main thread. Each call
 * builds its own Retrofit with a fixed base URL, a string converter and the RxJava call adapter.
 * The response passes through toBodyObservable, which keeps only 2xx bodies, and then
 * toAdvertiseModel, which parses the body. deliver checks the parsed status before handing over
 * the ads. Every failure reaches the listener as a String: the HTTP reason phrase, "-1" for an
 * unparsable body, or the model's status. run() cancels the request.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.activity.model.XmlAdvertisingModel;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.StringConverterFactory;
import com.belrimex.FunCar.network2.api.GetAdvertisementApi;
import com.belrimex.FunCar.network2.task.GetAdvertise;
import com.belrimex.FunCar.util.Api;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetAdvertiseImp implements GetAdvertise{
    private Subscription subscription;

    @Override
    public void loadAdvertises(@NonNull final OnResultListener<List<AdvertisingModel>, String> listener) {
        // onStart fires synchronously on the caller's thread before any network work begins.
        listener.onStart();
        // Built fresh on every call instead of using the shared GetRetrofit, so this request uses
        // its own base URL and converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.service.example:8887/carCircle/")
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        GetAdvertisementApi api = retrofit.create(GetAdvertisementApi.class);
        // Stored so run() can cancel it; a later call replaces the reference.
        subscription = api.getAdvertisement()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response<String> response) {
                        return toBodyObservable(response);
                    }
                })
                .flatMap(new Func1<String, Observable<XmlAdvertisingModel>>() {
                    @Override
                    public Observable<XmlAdvertisingModel> call(String s) {
                        return toAdvertiseModel(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlAdvertisingModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The message is either the HTTP reason phrase from toBodyObservable or
                        // "-1" from toAdvertiseModel.
                        listener.onFailure(throwable.getMessage());
                    }

                    @Override
                    public void onNext(XmlAdvertisingModel advertisingModel) {
                        deliver(advertisingModel);
                    }

                    // A status equal to "SUCCESS" passes model.getAds() through unchanged. Any
                    // other status, including null, is handed over as the failure message.
                    public void deliver(XmlAdvertisingModel model) {
                        if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<AdvertisingModel> list = model.getAds();
                            listener.onSuccess(list);
                        } else {
                            listener.onFailure(model.getStatus());
                        }
                    }
                });
    }

    public Observable<XmlAdvertisingModel> toAdvertiseModel(final String json) {
        return Observable.create(new Observable.OnSubscribe<XmlAdvertisingModel>() {
            @Override
            public void call(Subscriber<? super XmlAdvertisingModel> subscriber) {
                emitModel(subscriber);
            }

            public void emitModel(Subscriber<? super XmlAdvertisingModel> subscriber) {
                XmlAdvertisingModel model = Api.parseAdvertising(json);
                // A body that Api.parseAdvertising cannot turn into a model fails with the message
                // "-1".
                if (model == null) {
                    subscriber.onError(new Throwable("-1"));
                } else {
                    subscriber.onNext(model);
                }
            }
        });
    }

    public Observable<String> toBodyObservable(final Response<String> response) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                emitBody(subscriber);
            }

            public void emitBody(Subscriber<? super String> subscriber) {
                // Unlike ExitEventImp, the error carries only the reason phrase and drops the HTTP
                // status code.
                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                } else {
                    subscriber.onError(new Throwable(response.message()));
                }
            }
        });
    }

    /**
     * Cancels the stored request if it is still active, which also stops any delivery to the
     * listener.
     */
    @Override
    public void run() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
