/*
 * Loads pages of travel goods, ten per request, through a Retrofit API that returns the raw string
 * body, parses it into an XmlGoodsModel and reports the goods list to an OnResultListener on the
 * Android main thread. loadTravelGoods restarts at page 0. If that request throws, it replays the
 * last body saved in ACache under TAG, and every body that reaches parsing, live or replayed, is
 * written back to that cache. refreshTravelGoods requests the following page without any cache
 * use, and moves the page counter back if that request fails. Both methods store their pipeline in
 * one subscription field, which run() unsubscribes.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.activity.model.XmlGoodsModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetTravelGoodsApi;
import com.belrimex.FunCar.network2.task.GetTravelGoods;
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

public class GetTravelGoodsImp implements GetTravelGoods {
    /**
     * TAG is also the cache key for the stored first-page body, so changing it makes earlier
     * cached data unreachable.
     */
    public static final String TAG = "GetTravelGoodsImp";

    /**
     * Page index last requested: set to 0 by loadTravelGoods, incremented by each
     * refreshTravelGoods, and decremented again when that refresh fails.
     */
    private int page        = 0;
    /**
     * Holds only the most recent pipeline, because each load or refresh overwrites it; run()
     * cancels whatever it holds at that moment.
     */
    private Subscription subscription;
    private GetTravelGoodsApi api;

    /**
     * True only after loadTravelGoods has served the cached body instead of a live reply; each new
     * load resets it to false before requesting.
     */
    boolean fromCache = false;
    ACache cache;

    public GetTravelGoodsImp() {
        cache = ACache.get(MyApplication.getInstance());
    }

    @Override
    public void loadTravelGoods(@NonNull final OnResultListener<List<GoodsModel>, NetworkError> listener) {
        // The API proxy is created on first use and then reused by later loads and refreshes.
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(GetTravelGoodsApi.class);
        }

        // A load always restarts from page 0, which discards any page progress made by refreshes.
        page = 0;
        fromCache = false;
        subscription = api.getTravelGoods(page, 10).subscribeOn(Schedulers.io())
                // on a request failure, fall back to the cached response if there is one
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Response<String>>>() {
                       @Override
                       public Observable<? extends Response<String>> call(final Throwable error) {
                           return Observable.create(new Observable.OnSubscribe<Response<String>>() {
                               @Override
                               public void call(Subscriber<? super Response<String>> subscriber) {
                                   // Only an absent or empty cached value passes the original
                                   // error on; otherwise the cached string is wrapped as a
                                   // successful Response, so the next step handles it like a live
                                   // reply.
                                   String s = cache.getAsString(TAG);
                                   if (TextUtils.isEmpty(s)) {
                                       subscriber.onError(error);
                                   } else {
                                       fromCache = true;
                                       subscriber.onNext(Response.success(s));
                                   }
                               }
                           });
                       }
        }).flatMap(new Func1<Response<String>, Observable<String>>() {
            @Override
            public Observable<String> call(final Response<String> response) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // An HTTP error status arrives as a Response rather than a Throwable, so
                        // it skips the cache fallback above and fails here with the server's code
                        // and message.
                        if (response.isSuccessful()) {
                            subscriber.onNext(response.body());
                        } else {
                            subscriber.onError(new NetworkError(response.code(), response.message()));
                        }
                    }
                });
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                // Runs before parsing, so the stored body is replaced even when the parsed status
                // later turns out not to be SUCCESS.
                cache.remove(TAG);
                cache.put(TAG, s);
            }
        }).map(new Func1<String, XmlGoodsModel>() {
            @Override
            public XmlGoodsModel call(String s) {
                // Parsing still runs on the IO thread; the observeOn that follows moves only the
                // subscriber callbacks to the main thread.
                return Api.parseGoods(s);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XmlGoodsModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A NetworkError is passed through unchanged; any other exception, such as one
                // thrown while parsing, is reported with code -1 and its message.
                if (e instanceof NetworkError) {
                    listener.onFailure((NetworkError) e);
                } else {
                    listener.onFailure(new NetworkError(-1, e.getMessage()));
                }
            }

            @Override
            public void onNext(XmlGoodsModel model) {
                // A null parse result gives code 1. A status other than SUCCESS reports the
                // server's error code, which must be numeric, since Integer.valueOf otherwise
                // throws inside onNext.
                if (model == null) {
                    listener.onFailure(new NetworkError(1, "fetch goods error"));
                } else if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                    List<GoodsModel> goods = model.getGoods();
                    listener.onSuccess(goods);
                } else {
                    listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                }
            }
        });

    }

    @Override
    public void loadMoreTravelGoods(@NonNull OnResultListener<List<GoodsModel>, NetworkError> listener) {

    }

    @Override
    public void refreshTravelGoods(@NonNull final OnResultListener<List<GoodsModel>, NetworkError> listener) {
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(GetTravelGoodsApi.class);
        }

        // Pre-increment: after loadTravelGoods has asked for page 0, each refresh asks for the
        // next page (1, 2, ...).
        final int requestedPage = ++page;
        // Same chain as loadTravelGoods but with no cache fallback and no cache write, so the
        // stored copy only ever comes from load calls.
        subscription = api.getTravelGoods(requestedPage, 10).subscribeOn(Schedulers.io())
                .flatMap(new Func1<retrofit2.Response<String>, Observable<String>>() {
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
                .map(new Func1<String, XmlGoodsModel>() {
                    @Override
                    public XmlGoodsModel call(String s) {
                        return Api.parseGoods(s);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XmlGoodsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only if no later refresh has moved the page on. Example: with
                        // refreshes for pages 1 and 2 both in flight, page is 2; a failure of page
                        // 1 leaves it at 2, while a failure of page 2 sets it back to 1.
                        if (page == requestedPage) {
                            page--;
                        }
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(XmlGoodsModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "fetch goods error"));
                        } else if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<GoodsModel> goods = model.getGoods();
                            listener.onSuccess(goods);
                        } else {
                           listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                        }
                    }
                });
    }

    /**
     * Reflects only the last loadTravelGoods call; refreshTravelGoods never changes it.
     */
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public void run() {
        // Unsubscribing stops callbacks to the listener for the latest request; a pipeline whose
        // subscription was already overwritten is not reached.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
