/*
 * Fetches the visitor-page event detail for one event id and reports the outcome to an
 * OnResultListener. loadVisitorEventDetail calls onStart, builds the Retrofit API once and keeps
 * it, then runs the request on the IO scheduler. A non-2xx response becomes a NetworkError, and
 * the body is parsed into an XmlEventRecruitModel. Results are delivered on the Android main
 * thread. The latest load's subscription is kept in a field so run() can cancel it, and a second
 * load replaces that field.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.StringConverterFactory;
import com.belrimex.FunCar.network2.api.GetVisitorEventDetailApi;
import com.belrimex.FunCar.network2.task.GetVisitorEventDetail;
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

/**
 * 查询游客页活动详情
 */

public class GetVisitorEventDetailImp implements GetVisitorEventDetail {
    /**
     * Built on the first load and reused afterwards; the string converter makes each response
     * arrive as its raw text body.
     */
    private GetVisitorEventDetailApi api;
    /**
     * Holds only the most recent request, which is the one run() can cancel.
     */
    private Subscription subscription;
    @Override
    public void loadVisitorEventDetail(String enentId, final OnResultListener<XmlEventRecruitModel, NetworkError> listener){
        // Runs synchronously on the caller's thread before any network work, so it always comes
        // before the other listener callbacks.
        listener.onStart();
        if (api==null){
            api = new Retrofit.Builder()
                    .baseUrl("http://api.carclub.example:8887/carCircle/")
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(GetVisitorEventDetailApi.class);
        }
        // subscribeOn puts the HTTP call and the parse on the IO scheduler, and observeOn below
        // moves every listener callback to the main thread.
        subscription = api.getVisitorEventDetail(enentId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response<String> response) {
                        return toObservable(response);
                    }
                        private Observable<String> toObservable(final Response<String> response) {
                            return Observable.create(new Observable.OnSubscribe<String>() {
                                @Override
                                public void call(Subscriber<? super String> subscriber) {
                                    emitBody(subscriber);
                                }
                                    public void emitBody(Subscriber<? super String> subscriber) {
                                        // A 2xx status forwards the raw body to the parser. Any
                                        // other status skips parsing: a 404, for example, becomes
                                        // NetworkError(404, reason phrase).
                                        if (response.isSuccessful()) {
                                            subscriber.onNext(response.body());
                                        } else {
                                            subscriber.onError(new NetworkError(response.code(), response.message()));
                                        }
                                    }
                            });
                        }
                })
                .map(new Func1<String, XmlEventRecruitModel>() {
                    @Override
                    public XmlEventRecruitModel call(String s) {
                        return parseModel(s);
                    }
                    private XmlEventRecruitModel parseModel(String body) {
                        // Runs on the IO thread, so an exception here ends in onError below.
                        return Api.parseEventRecruitV2(body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XmlEventRecruitModel>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // Errors reach the listener through onFailure. A NetworkError from a non-2xx
                // response passes through with its HTTP code. Any other throwable, such as an
                // exception thrown while parsing, is wrapped with code -1 and its message.
                if (e instanceof NetworkError) {
                    listener.onFailure((NetworkError) e);
                } else {
                    listener.onFailure(new NetworkError(-1, e.getMessage()));
                }
            }
            @Override
            public void onNext(XmlEventRecruitModel xmlEventRecruitModel) {
                deliverModel(xmlEventRecruitModel);
            }
            public void deliverModel(XmlEventRecruitModel xmlEventRecruitModel) {
                if (xmlEventRecruitModel == null) {
                    // A null parse result is reported as code 1 with a fixed message.
                    listener.onFailure(new NetworkError(1, "fetch event error"));
                } else {
                    // Only a status of exactly "SUCCESS" delivers the model, and it goes through
                    // onSuccess. A null status compares unequal and falls to the error branch.
                    if (TextUtils.equals("SUCCESS", xmlEventRecruitModel.getStatus())) {
                        listener.onSuccess(xmlEventRecruitModel);
                    } else {
                        // The error code text is parsed as an int for the failure code, and the
                        // status becomes the message; status "FAIL" with error code "20" gives
                        // NetworkError(20, "FAIL").
                        listener.onFailure(new NetworkError(Integer.valueOf(xmlEventRecruitModel.getErrorCode()), xmlEventRecruitModel.getStatus()));
                    }
                }
            }
        });
    }
    @Override
    public void run() {
        // Unsubscribing keeps the listener from getting further callbacks for the pending request;
        // the guard covers a run() before any load or a repeated run().
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
