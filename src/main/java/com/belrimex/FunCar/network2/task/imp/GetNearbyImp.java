/*
 * Loads nearby attractions for a city and longitude through a Retrofit API built on first use,
 * turns each HTTP response body into an XmlAttractionsModel, and reports the scenic list or a
 * NetworkError to the listener on the Android main thread. loadNearby always requests page 0 and
 * can fetch a cookie and retry on HTTP 401. loadNearbyFiltered advances a shared page counter on
 * each call and has no retry. Both load methods first cancel whatever load the subscription field
 * still holds, and run() cancels it too, so only the latest load can reach its listener.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.activity.model.XmlAttractionsModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetNearbyApi;
import com.belrimex.FunCar.network2.task.GetNearby;
import com.belrimex.FunCar.util.Api;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetNearbyImp implements GetNearby {
    /**
     * Holds only the latest load. Starting a new load cancels the earlier one and replaces it.
     */
    private Subscription subscription;
    private GetNearbyApi api;
    //判断当前页
    private int pageIndex = 0;

    /**
     * Shared by every load of this instance rather than kept per request; it returns to 0 only
     * after it passes RETRY_LIMIT, never on success.
     */
    int retryCount = 0;
    /**
     * With the > check below, a NetworkError is retried while retryCount is 0 to 3, so four 401
     * retries can happen before the fifth error resets the count and fails.
     */
    public static final int RETRY_LIMIT = 3;

    @Override
    public void loadNearby(String city, String lon, final OnResultListener<List<ScenicModel>, NetworkError> listener) {
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(GetNearbyApi.class);
        }
        //第一页pageIndex=0
        pageIndex = 0;
        // Cancelling first means a slower earlier response can no longer reach its listener once
        // this load has started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = api.getNearby("", city, lon, pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        // A 2xx response emits its body; any other status becomes a NetworkError
                        // carrying the HTTP code and message, which retryWhen below inspects. No
                        // onCompleted follows, so the final subscriber's onCompleted is not
                        // reached.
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
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                return retryOnError(throwable);
                            }

                            private Observable<?> retryOnError(Throwable e) {
                                // Only NetworkError counts toward the limit; any other throwable,
                                // such as an IO failure, fails at once without touching
                                // retryCount.
                                if (e instanceof NetworkError) {
                                    int errorCode = ((NetworkError) e).getErrorCode();
                                    if (retryCount > RETRY_LIMIT) {
                                        retryCount = 0;
                                        return Observable.error(e);
                                    } else {
                                        // Every NetworkError under the limit raises the count, but
                                        // only 401 leads to a retry; other codes fall through to
                                        // the error below.
                                        retryCount++;
                                        if (errorCode == 401) {
                                            // The request repeats once this cookie Observable
                                            // emits; if it fails instead, its error ends the load.
                                            return new GetCookieImp().loadCookie();
                                        }
                                    }
                                }
                                return Observable.error(e);
                            }
                        });
                    }
                })
                .flatMap(new Func1<String, Observable<XmlAttractionsModel>>() {
                    @Override
                    public Observable<XmlAttractionsModel> call(final String s) {
                        return Observable.create(new Observable.OnSubscribe<XmlAttractionsModel>() {
                            @Override
                            public void call(Subscriber<? super XmlAttractionsModel> subscriber) {
                                emitResult(subscriber);
                            }

                            private void emitResult(Subscriber<? super XmlAttractionsModel> subscriber) {
                                subscriber.onNext(Api.parseAttractions(s));
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlAttractionsModel>() {
                    @Override
                    public void onNext(XmlAttractionsModel model) {
                        handleModel(model);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures other than NetworkError reach the listener as code -1 with the
                        // exception message.
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    // Only a status exactly equal to SUCCESS delivers the list. Any other status
                    // fails with the model's error code string parsed as a decimal int.
                    private void handleModel(XmlAttractionsModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                        } else {
                            if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                                List<ScenicModel> scenicModels = model.getScenic();
                                listener.onSuccess(scenicModels);
                            } else {
                                listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                            }
                        }
                    }
                });
    }

    @Override
    public void loadMoreNearby(String city, String lon, OnResultListener<List<ScenicModel>, NetworkError> listener) {

    }

    @Override
    public void loadNearbyFiltered(String name, String city, String lon, final OnResultListener<List<ScenicModel>, NetworkError> listener) {
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(GetNearbyApi.class);
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Pre-increment: after loadNearby resets the counter to 0, the first filtered call asks
        // for page 1 and the next for page 2. The captured value lets onError check whether the
        // counter has moved since.
        final int requestedPageIndex = ++pageIndex;
        // The name is sent as the filter with page size 10. This chain has no retryWhen, so a 401
        // is not recovered.
        subscription = api.getNearby(name, city, lon, requestedPageIndex, 10)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                emitBody(subscriber);
                            }

                            private void emitBody(Subscriber<? super String> subscriber) {
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    // Here a non-2xx status uses the no-argument NetworkError, so
                                    // the HTTP code and message do not reach the listener.
                                    subscriber.onError(new NetworkError());
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<String, Observable<XmlAttractionsModel>>() {
                    @Override
                    public Observable<XmlAttractionsModel> call(final String s) {
                        return Observable.create(new Observable.OnSubscribe<XmlAttractionsModel>() {
                            @Override
                            public void call(Subscriber<? super XmlAttractionsModel> subscriber) {
                                emitResult(subscriber);
                            }

                            private void emitResult(Subscriber<? super XmlAttractionsModel> subscriber) {
                                subscriber.onNext(Api.parseAttractions(s));
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlAttractionsModel>() {
                    @Override
                    public void onNext(XmlAttractionsModel model) {
                        handleModel(model);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps back only if no later call moved the counter: a failed page 3
                        // leaves pageIndex at 2, and the next call asks for page 3 again. A null
                        // model or a non-SUCCESS status keeps the page advanced.
                        if (pageIndex == requestedPageIndex) {
                            pageIndex--;
                        }
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    private void handleModel(XmlAttractionsModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                        } else {
                            if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                                List<ScenicModel> scenicModels = model.getScenic();
                                listener.onSuccess(scenicModels);
                            } else {
                                // Unlike loadNearby, a non-SUCCESS status always maps to code 1
                                // here, with the status as the message.
                                listener.onFailure(new NetworkError(1, model.getStatus()));
                            }
                        }
                    }
                });
    }

    @Override
    public void run() {
        // After this the held load sends no further callbacks to its listener.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
