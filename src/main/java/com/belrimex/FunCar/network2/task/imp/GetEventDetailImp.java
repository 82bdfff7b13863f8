/*
 * Loads one event's detail by id and reports the parsed model to an OnResultListener on the main
 * thread. The request runs on the io scheduler. Non-2xx replies become NetworkError, and a 401
 * triggers a fresh login through GetCookieImp before the request is sent again. run() cancels the
 * request held in the subscription field.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetEventDetailApi;
import com.belrimex.FunCar.network2.task.GetEventDetail;
import com.belrimex.FunCar.util.Api;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetEventDetailImp implements GetEventDetail {
    private GetEventDetailApi api;
    private Subscription subscription;

    private static final int MAX_RETRY = 3;
    /**
     * The counter lives on the instance, not on a single call. It is reset only when retries run
     * out, so counts carry over between loadEventDetail calls on the same object.
     */
    int retryCount = 0;

    @Override
    public void loadEventDetail(final String eventId, final OnResultListener<XmlEventRecruitModel, NetworkError> listener) {


        if (api == null) {
            // The API is created lazily from the shared GetRetrofit client, so it uses the same
            // session setup as the cookie login.
            api = GetRetrofit.getRetrofit().create(GetEventDetailApi.class);
        }
        subscription = api.getEventDetail(eventId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    subscriber.onError(new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (throwable instanceof NetworkError) {
                                    int errorCode = ((NetworkError) throwable).getErrorCode();

                                    // Tracing from 0, errors one to four pass this check and raise
                                    // the count to 4, so a fifth error is returned. That allows up
                                    // to four retries.
                                    if (retryCount > MAX_RETRY) {//如果超过最大重试次数，也抛出错误，不再请求。
                                        retryCount = 0;
                                        return Observable.error(throwable);
                                    }
                                    retryCount++;
                                    //如果是401错误，说明cookie过期，重新请求新的cookie。
                                    if (errorCode == 401) {
                                        // Once the re-login chain emits its upload-token string,
                                        // the event request is sent again with the refreshed
                                        // cookie. If there is no stored login, its 401 error ends
                                        // the stream instead.
                                        return new GetCookieImp().loadCookie();
                                    }
                                }
                                // For anything else, don't retry
                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .map(new Func1<String, XmlEventRecruitModel>() {
                    @Override
                    public XmlEventRecruitModel call(String s) {
                        // Parsing runs only after any retries, on the successful body.
                        return Api.parseEventRecruit(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlEventRecruitModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NetworkError passes through with its own code, e.g. the final 401
                        // after retries, while any other throwable is reported with code -1.
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(XmlEventRecruitModel eventDetail) {
                        // A null model gives code 1. Status SUCCESS gives onSuccess. Any other
                        // status reports the model's errorCode, parsed as an integer, with the
                        // status as the message.
                        if (eventDetail == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                        } else if (TextUtils.equals("SUCCESS", eventDetail.getStatus())) {
                            listener.onSuccess(eventDetail);
                        } else {
                            listener.onFailure(new NetworkError(Integer.valueOf(eventDetail.getErrorCode()), eventDetail.getStatus()));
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
