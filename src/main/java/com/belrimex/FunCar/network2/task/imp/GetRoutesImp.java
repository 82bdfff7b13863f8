/*
 * Loads the first page of tour routes and reports them to the listener on the main thread. When
 * the request itself fails, it falls back to the last body saved in the ACache entry keyed by TAG.
 * Each body that passes the HTTP check, fresh or cached, is written back to the cache, parsed into
 * an XmlRouteModel and delivered on a SUCCESS status. A 401 triggers a cookie fetch and a retry,
 * counted by a retry counter shared across loads. hasMore reports the fromCache flag, which the
 * cache fallback sets and a delivered SUCCESS clears.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.RouteModel;
import com.belrimex.FunCar.activity.model.XmlRouteModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetRoutesApi;
import com.belrimex.FunCar.network2.task.GetRoutes;
import com.belrimex.FunCar.util.ACache;
import com.belrimex.FunCar.util.Api;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetRoutesImp implements GetRoutes {
    public static final String TAG = "GetRoutesImp";
    private Subscription subscription;
    private GetRoutesApi api;

    //判断是否是从缓存获取的数据
    boolean fromCache = false;

    /**
     * Shared by every load and reset only when it passes RETRY_LIMIT: four retries are allowed,
     * then the fifth NetworkError fails and resets it.
     */
    int retryCount = 0;
    public static final int RETRY_LIMIT = 3;

    //缓存
    ACache cache = ACache.get(MyApplication.getInstance());

    @Override
    public void loadRoutes(final OnResultListener<List<RouteModel>, NetworkError> listener) {
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(GetRoutesApi.class);
        }

        //默认获取首页数据
        int pageIndex = 0;
        int pageSize = 30;

        // The field keeps only this latest load for run() to cancel.
        subscription = api.getRoutes(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Response<String>>>() {
                    @Override
                    public Observable<? extends Response<String>> call(final Throwable e) {
                        return Observable.create(new Observable.OnSubscribe<Response<String>>() {
                            @Override
                            public void call(Subscriber<? super Response<String>> subscriber) {
                                emitCached(subscriber);
                            }

                            private void emitCached(Subscriber<? super Response<String>> subscriber) {
                                String cacheString = cache.getAsString(TAG);
                                if (TextUtils.isEmpty(cacheString)) {
                                    subscriber.onError(e);
                                } else {
                                    fromCache = true;
                                    // The cached text is wrapped as a 2xx Response, so the status
                                    // check below lets it through like a fresh body.
                                    subscriber.onNext(Response.success(cacheString));
                                }
                            }
                        });
                    }
                })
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
                                if (e instanceof NetworkError) {
                                    int errorCode = ((NetworkError) e).getErrorCode();
                                    if (retryCount > RETRY_LIMIT) {
                                        retryCount = 0;
                                        return Observable.error(e);
                                    } else {
                                        // Every NetworkError under the limit raises the count, but
                                        // only a 401 fetches a cookie and repeats the load; other
                                        // codes and other throwables fail straight away.
                                        retryCount++;
                                        if (errorCode == 401) {
                                            return new GetCookieImp().loadCookie();
                                        }
                                    }
                                }
                                return Observable.error(e);
                            }
                        });
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        cacheRoutes(s);
                    }

                    private void cacheRoutes(final String s) {
                        cache.remove(TAG);
                        cache.put(TAG, s);
                    }
                })
                .flatMap(new Func1<String, Observable<XmlRouteModel>>() {
                    @Override
                    public Observable<XmlRouteModel> call(final String s) {
                        return Observable.create(new Observable.OnSubscribe<XmlRouteModel>() {
                            @Override
                            public void call(Subscriber<? super XmlRouteModel> subscriber) {
                                emitResult(subscriber);
                            }

                            private void emitResult(Subscriber<? super XmlRouteModel> subscriber) {
                                subscriber.onNext(Api.parseRoutes(s));
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlRouteModel>() {
                    @Override
                    public void onNext(XmlRouteModel model) {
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

                    private void handleModel(XmlRouteModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                        } else {
                            // fromCache is cleared on any SUCCESS status, including one parsed
                            // from the cached copy, once the listener has run.
                            if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                                List<RouteModel> tour_routes = model.getTour_routes();
                                listener.onSuccess(tour_routes);
                                fromCache = false;
                            } else {
                                // fromCache is left as it was on this path, so a cached body with
                                // a non-SUCCESS status keeps hasMore() true.
                                listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                            }
                        }
                    }
                });
    }

    @Override
    public boolean hasMore() {
        // False until a cache fallback happens.
        return fromCache;
    }

    @Override
    public void run() {
        // Cancels only the load stored by the most recent loadRoutes call.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
