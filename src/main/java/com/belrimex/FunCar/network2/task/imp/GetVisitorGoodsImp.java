/*
 * Fetches the visitor goods list from a remote HTTP service with Retrofit and RxJava, parses each
 * string body into an XmlGoodsModel, and reports the goods or a NetworkError to an
 * OnResultListener on the Android main thread. loadVisitorGoods asks for offset 0, stores each
 * successful body in ACache under TAG, and falls back to that cached body when the call itself
 * fails. refreshVisitorGoods and loadMoreVisitorGoods ask for the following offsets with no cache.
 * The methods share the lazily built api, the offset counter and the latest subscription, which
 * run cancels.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.activity.model.XmlGoodsModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.StringConverterFactory;
import com.belrimex.FunCar.network2.api.GetVisitorGoodsApi;
import com.belrimex.FunCar.network2.task.GetVisitorGoods;
import com.belrimex.FunCar.util.ACache;
import com.belrimex.FunCar.util.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetVisitorGoodsImp implements GetVisitorGoods {

    /**
     * Also used as the ACache key, so only the most recent first-page body is kept.
     */
    public static final String TAG = "GetVisitorGoodsImp";
    /**
     * Only refreshVisitorGoods advances this: it increments it and then sends it, so after
     * loadVisitorGoods (page 0, resets it to 0) successive refreshes send 1, 2, 3.
     */
    private int offset = 0;

    /**
     * Overwritten by every load or refresh, so run can only cancel the request started last.
     */
    private Subscription subscription;
    /**
     * Built on first use by whichever of the two request methods runs first, then reused by both.
     */
    private GetVisitorGoodsApi api;
    ACache cache = ACache.get(MyApplication.getInstance());
    /**
     * Set only by the cache fallback and read in the first-page handler to decide whether a
     * second, failure callback follows the success.
     */
    boolean fromCache;

    /**
     * Requests the first ten items and resets paging, so a later refresh continues from offset 1.
     */
    @Override
    public void loadVisitorGoods(final OnResultListener<List<GoodsModel>, NetworkError> listener) {

        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl("http://api.service.example:8887/carCircle/")
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(GetVisitorGoodsApi.class);
        }

        // Both resets must precede the request: a stale fromCache would make a fresh network
        // result also report a network failure.
        offset = 0;
        fromCache = false;

        Map<String, String> map = new HashMap<>();
        map.put("type" , "good_list");
        map.put("offset", String.valueOf(0));
        map.put("limit", String.valueOf(10));

        // Retrofit delivers HTTP error statuses as a Response rather than an error, so the cache
        // fallback below only covers failures of the call itself, such as no connection. Non-2xx
        // statuses become a NetworkError in the flatMap instead.
        subscription = api.getVisitorGoods(map)
                .subscribeOn(Schedulers.io())
                // on a network error fall back to the cached response, if any
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Response<String>>>() {
                    @Override
                    public Observable<? extends Response<String>> call(final Throwable error) {
                        return Observable.create(new Observable.OnSubscribe<Response<String>>() {
                            @Override
                            public void call(Subscriber<? super Response<String>> subscriber) {
                                String cached = cache.getAsString(TAG);

                                if (TextUtils.isEmpty(cached)) {
                                    // With nothing cached, the original network error goes on to
                                    // onError unchanged.
                                    subscriber.onError(error);
                                } else {
                                    subscriber.onNext(Response.success(cached));
                                    fromCache = true;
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
                                // A 2xx status passes the raw body on; any other status becomes a
                                // NetworkError carrying the HTTP code and message, for example 500
                                // and its reason text.
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    subscriber.onError(new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Runs for cached bodies as well, rewriting the same value. Only bodies
                        // that passed the status check reach this step, so an error page is never
                        // cached.
                        cache.remove(TAG);
                        cache.put(TAG, result);
                    }
                })
                .map(new Func1<String, XmlGoodsModel>() {
                    @Override
                    public XmlGoodsModel call(String s) {
                        // Parsing happens before observeOn, so it runs off the main thread.
                        return Api.parseGoods(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlGoodsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are already NetworkError keep their code. Any other
                        // throwable, such as an IO failure, is reported with code -1 and its
                        // message.
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(XmlGoodsModel model) {
                        handleModel(model);
                    }

                    private void handleModel(XmlGoodsModel model) {
                        // A null parse result is reported with code 1 rather than passed to
                        // onSuccess.
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "fetch goods error"));
                            return;
                        }
                        // Only the exact status string SUCCESS counts as success. Any other status
                        // is treated as a server-side error.
                        if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<GoodsModel> goods = model.getGoods();
                            listener.onSuccess(goods);
                            // the data came from the cache, so also report the network problem
                            if (fromCache)
                                listener.onFailure(new NetworkError(-1, "检查网络状态"));
                        } else {
                            // The model's error code string is parsed as an integer and paired
                            // with the status text.
                            listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                        }
                    }
                });
    }

    /**
     * Shares the offset counter with refresh, so a mix of refreshes and load-mores keeps stepping
     * forward one offset per call.
     */
    @Override
    public void loadMoreVisitorGoods(OnResultListener<List<GoodsModel>, NetworkError> listener) {
        // This delegates to refreshVisitorGoods, which advances offset and requests the next page.
        refreshVisitorGoods(listener);

    }

    @Override
    public void refreshVisitorGoods(final OnResultListener<List<GoodsModel>, NetworkError> listener) {

        // Same lazy construction as in loadVisitorGoods, so either method can be called first.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl("http://api.service.example:8887/carCircle/")
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(GetVisitorGoodsApi.class);
        }

        Map<String, String> map = new HashMap<>();
        map.put("type" , "good_list");
        // Pre-increment: after loadVisitorGoods has asked for page 0, each refresh asks for the
        // next page (1, 2, ...).
        final int requestedOffset = ++offset;
        map.put("offset", String.valueOf(requestedOffset));
        map.put("limit", String.valueOf(10));

        // Unlike the first page, these pages are neither cached nor taken from the cache, so a
        // failure goes straight to onError.
        subscription = api.getVisitorGoods(map)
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
                .map(new Func1<String, XmlGoodsModel>() {
                    @Override
                    public XmlGoodsModel call(String s) {
                        return Api.parseGoods(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlGoodsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls the counter back so a retry asks for the same offset again.
                        // Example: offset 2 is requested, fails, and offset returns to 1, so the
                        // next refresh asks for 2 again. If another call has moved offset since
                        // this one, for example a loadVisitorGoods reset it to 0, the rollback is
                        // skipped so it does not undo that change.
                        if (offset == requestedOffset) {
                            offset--;
                        }
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(XmlGoodsModel model) {

                        handleModel(model);
                    }

                    private void handleModel(XmlGoodsModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "fetch goods error"));
                            return;
                        }
                        if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<GoodsModel> goods = model.getGoods();
                            listener.onSuccess(goods);
                        } else {
                            listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                        }
                    }
                });
    }

    /**
     * Cancels the pending request, if still active, so the listener gets no further callbacks from
     * it. Earlier requests whose subscriptions were overwritten are not reached.
     */
    @Override
    public void run() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
