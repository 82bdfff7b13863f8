/*
 * Fetches the app configuration over HTTP and hands the parsed result to an OnResultListener on
 * the Android main thread. loadAppConfig calls onStart synchronously, lazily builds its own
 * Retrofit client, then runs the request on the io scheduler. It turns non-2xx responses into
 * NetworkError, parses the body with Api.parseAppConfig, and reports success or failure from the
 * parsed status. The Subscription is kept in a field so run() can cancel the latest request, after
 * which the listener gets no further callback.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.StringConverterFactory;
import com.belrimex.FunCar.network2.api.GetAppConfigApi;
import com.belrimex.FunCar.network2.task.GetAppConfig;
import com.belrimex.FunCar.util.Api;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetAppConfigImp implements GetAppConfig {
    private GetAppConfigApi api;
    private Subscription subscription;


    @Override
    public void loadAppConfig(@NonNull final OnResultListener<XmlAppConfigModel, NetworkError> listener) {
        listener.onStart();

        // The client is built once per instance and reused by later calls. The base URL ends in a
        // slash, which Retrofit needs to resolve the relative endpoint paths in GetAppConfigApi.
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://api.service.example:8887/carCircle/")
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            api = retrofit.create(GetAppConfigApi.class);
        }

        // Each call overwrites the stored subscription, so run() cancels only the most recent
        // request, not earlier ones still running.
        subscription = api.getAppConfig()
                .subscribeOn((Schedulers.io()))
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // A 404 reply, for example, becomes NetworkError(404, message) and
                                // goes to onError without reaching the parser.
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    subscriber.onError(new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                })
                .map(new Func1<String, XmlAppConfigModel>() {
                    @Override
                    public XmlAppConfigModel call(String s) {
                        return Api.parseAppConfig(s);
                    }
                })
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Subscriber<XmlAppConfigModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is rewrapped with code -1, including a NetworkError that
                        // already carries an HTTP code; only its message is kept.
                        listener.onFailure(new NetworkError(-1, e.getMessage()));
                    }

                    @Override
                    public void onNext(XmlAppConfigModel xmlAppConfigModel) {
                        // There are three outcomes. A null model gives code 1. Status SUCCESS
                        // gives onSuccess. Any other status reports the model's errorCode, parsed
                        // as an integer, with the status as the message.
                        if (xmlAppConfigModel == null) {
                            listener.onFailure(new NetworkError(1, "fetch appconfig error"));
                        } else if (TextUtils.equals(xmlAppConfigModel.getStatus(),"SUCCESS")) {
                            listener.onSuccess(xmlAppConfigModel);
                        } else {
                            listener.onFailure(new NetworkError(Integer.valueOf(xmlAppConfigModel.getErrorCode()), xmlAppConfigModel.getStatus()));
                        }
                    }
                });
    }

    @Override
    public void run() {
        // Does nothing when no request has started or the last one has already ended or been
        // cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
