/*
 * Sends an exit request for an event id and reports the outcome to a listener on the Android main
 * thread. The request runs on the io scheduler. A non-2xx HTTP response becomes a NetworkError
 * carrying the HTTP code. retryOnError refetches the cookie on a 401 and resubscribes, and the
 * body is then parsed into an XmlRequestModel whose status decides between success and failure.
 * The Retrofit api is created lazily and reused. The retry counter is instance state shared by
 * every requestExit call on the same object. run() cancels whichever subscription was started
 * last.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.ExitEventApi;
import com.belrimex.FunCar.network2.task.ExitEvent;
import com.belrimex.FunCar.util.Api;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExitEventImp implements ExitEvent{
    /**
     * handleError fails only when retryCount is above this value. With 3, the counts 0, 1, 2 and 3
     * each allow a retry, so a run of 401s is resubscribed four times before the fifth error
     * passes through.
     */
    private static final int MAX_RETRY = 3;
    private ExitEventApi api;
    private Subscription subscription;
    /**
     * Kept across calls and reset to 0 only when it exceeds MAX_RETRY. Any NetworkError increments
     * it, including non-401 codes that are not retried.
     */
    int retryCount = 0;

    @Override
    public void requestExit(String eventId, final OnResultListener<XmlRequestModel, NetworkError> listener) {
        // The api is created on first use and reused by later calls on this instance.
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(ExitEventApi.class);
        }

        // The subscription is stored so run() can cancel it. A second call overwrites the
        // reference, so only the latest request stays cancellable.
        subscription = api.exitEvent(eventId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response<String> stringResponse) {
                        return toBodyObservable(stringResponse);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return retryOnError(observable);
                    }
                })
                .map(new Func1<String, XmlRequestModel>() {
                    @Override
                    public XmlRequestModel call(String s) {
                        return toRequestModel(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlRequestModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof NetworkError) {
                            listener.onFailure((NetworkError) throwable);
                        } else {
                            listener.onFailure(new NetworkError(-1, throwable.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(XmlRequestModel xmlRequestModel) {
                        deliver(xmlRequestModel);
                    }

                    // A null model fails with code 1. A status of exactly "SUCCESS" succeeds. Any
                    // other status fails with the model's error code parsed as an int and the
                    // status text as the message; for example, "402" becomes code 402.
                    // Integer.valueOf throws NumberFormatException when the code is not a decimal
                    // integer string.
                    public void deliver(XmlRequestModel requestModel) {
                        if (requestModel == null) {
                            listener.onFailure(new NetworkError(1, "exit event error"));
                        } else if (TextUtils.equals("SUCCESS", requestModel.getStatus())){
                            listener.onSuccess(requestModel);

                        } else {
                            String statusCode = requestModel.getErrorCode();
                            int errorCode = Integer.valueOf(statusCode);
                            listener.onFailure(new NetworkError(errorCode, requestModel.getStatus()));
                        }
                    }
                });
    }

    /**
     * Emits the body only when the HTTP status is 2xx. Otherwise it signals a NetworkError built
     * from the HTTP code and reason phrase, which is what lets retryOnError recognise a 401.
     */
    public Observable<String> toBodyObservable(final Response<String> response) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                emitBody(subscriber);
            }

            public void emitBody(Subscriber<? super String> subscriber) {
                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                } else {
                    subscriber.onError(new NetworkError(response.code(), response.message()));
                }
            }
        });
    }

    public XmlRequestModel toRequestModel(String s) {
        XmlRequestModel requestModel = Api.parseRequestModel(s);
        return requestModel;
    }

    // On a 401 the cookie is fetched again and the request retried, up to MAX_RETRY times.
    public Observable<?> retryOnError(Observable<? extends Throwable> observable) {
        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                return handleError(throwable);
            }

            // Only a NetworkError can be retried, and only one with code 401. The cookie
            // Observable's emission makes retryWhen resubscribe, while an error from it ends the
            // chain. Non-401 codes still increment retryCount before being passed on as errors.
            public Observable<?> handleError(Throwable throwable) {
                if (throwable instanceof NetworkError) {
                    int errorCode = ((NetworkError) throwable).getErrorCode();
                    if (retryCount > MAX_RETRY) {
                        retryCount = 0;
                        return Observable.error(throwable);
                    }

                    retryCount++;
                    if (errorCode == 401) {
                        return new GetCookieImp().loadCookie();
                    }
                }
                // Errors that are not NetworkError, and NetworkErrors other than 401, end the
                // chain here with no retry.
                return Observable.error(throwable);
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
