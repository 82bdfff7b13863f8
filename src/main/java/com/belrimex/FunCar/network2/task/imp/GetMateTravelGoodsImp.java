/*
 * Loads a paged list of event details as XML from MateTravelGoodsApi, parses it with
 * Api.parseEventList and reports the list or a NetworkError to an OnResultListener on the Android
 * main thread. loadMateTravelGoods starts again at page 0, falls back to the cached first-page
 * body when the request itself fails, and caches each SUCCESS body it delivers;
 * refreshMateTravelGoods asks for the next page with no cache step. Both chains share the lazily
 * built api, the page counter, the retry counter and the hasMore flag. Each keeps its subscription
 * in one field, which run() cancels. An HTTP 401 triggers a cookie fetch and a resubscription, up
 * to a bounded count.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.MateTravelGoodsApi;
import com.belrimex.FunCar.network2.task.GetMateTravelGoods;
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

public class GetMateTravelGoodsImp implements GetMateTravelGoods {
    public static final String TAG = "GetMateTravelGoodsImp";
    /**
     * Compared with retryCount using >, so the counter can reach 4 before an error is given up;
     * giving up resets it to 0.
     */
    public static final int MAX_RETRY_COUNT = 3;

    private MateTravelGoodsApi api;
    /**
     * Index of the last page requested: load sets it to 0, and each refresh raises it by one
     * before its request and lowers it again on failure.
     */
    private int page = 0;
    private Subscription subscription;
    /**
     * Set when a cached body replaces a failed request, and cleared after load's onSuccess call
     * returns; refresh neither sets nor clears it.
     */
    boolean fromCache = false;
    /**
     * Set by each page received: true while that page was full.
     */
    boolean hasMore = false;

    /**
     * Counts retries across every call on this instance; only applyRetry changes it, and it is
     * reset to 0 only when a retry is refused.
     */
    int retryCount = 0;

    /**
     * App-wide cache holding, under the key TAG, the latest SUCCESS body that load delivered;
     * logResult writes it and fallbackToCache reads it.
     */
    ACache cache = ACache.get(MyApplication.getInstance());

    @Override
    public void loadMateTravelGoods(final String sessionId, final OnResultListener<List<EventDetailModel>, NetworkError> listener) {
        // The Retrofit service is built on first use by either load or refresh, and is then
        // reused.
        if(api == null) {
            api = GetRetrofit.getRetrofit().create(MateTravelGoodsApi.class);
        }
        // Resetting here makes a load discard any pages reached by earlier refreshes.
        page = 0;
        // fallbackToCache sits before wrapResponse so that the cached body, wrapped as a
        // successful Response, passes the isSuccessful check like a live one. logResult then
        // stores every body with status SUCCESS that reaches it, including one that came from the
        // cache. Each call replaces the held subscription.
        subscription = api.mateTravelGoods(page, 10, sessionId)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(fallbackToCache())
                .flatMap(wrapResponse())
                .retryWhen(applyRetry())
                .doOnNext(logResult())
                .flatMap(parseXml())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors built in this chain from an HTTP status keep their code; any
                        // other throwable, such as an IO failure with nothing cached, is reported
                        // with code -1 and its message.
                        if(e instanceof NetworkError) {
                            listener.onFailure((NetworkError)e);
                        }else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((XmlEventListModel)o);
                    }

                    // A null model gives failure code 1, status SUCCESS gives the activity list,
                    // and any other status gives a failure whose code is the model's error code
                    // string read as an int.
                    public void handleResult(XmlEventListModel model) {
                        //为空
                        if(model == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                            return;
                        }
                        //构建成功
                        if(TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            // The flag is cleared once the listener has run, so the listener sees
                            // a cached body as cached and a SUCCESS still ends with fromCache false.
                            List<EventDetailModel> goodModels = model.getActivity();
                            // The list is used without a null check, so getActivity must return a
                            // list whenever the status is SUCCESS.
                            hasMore = goodModels.size() >= PAGE_SIZE;
                            listener.onSuccess(goodModels);
                            fromCache = false;
                        }else {
                            //构建失败
                            listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                        }
                    }
                });
    }

    /**
     * Wraps each XML string in an Observable that emits the result of Api.parseEventList, which
     * may be null; that inner Observable emits one item and never calls onCompleted.
     */
    private Func1<String, Observable<XmlEventListModel>> parseXml() {
        return new Func1<String, Observable<XmlEventListModel>>() {
            @Override
            public Observable<XmlEventListModel> call(final String xml) {
                return Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(final Object t) {
                        emitModel((Subscriber<? super XmlEventListModel>) t);
                    }

                    public void emitModel(final Subscriber<? super XmlEventListModel> subscriber) {
                        subscriber.onNext(Api.parseEventList(xml));
                    }
                });
            }
        };
    }

    /**
     * Runs on each body that got past the retries, before parseXml; the XML is parsed here as
     * well, only to check its status.
     */
    private Action1<String> logResult() {
        return new Action1<String>() {
            @Override
            public void call(String xml) {
                logResult(xml);
            }
            public void logResult(String xml){
                // Removing first and then putting leaves one entry under TAG, holding the latest
                // first-page body whose status is SUCCESS. This step runs after applyRetry, so only
                // a body that got past it is stored.
                XmlEventListModel model = Api.parseEventList(xml);
                // A null model or a status other than SUCCESS leaves the previously cached body in
                // place.
                if(model == null || !TextUtils.equals(model.getStatus(), "SUCCESS")) {
                    return;
                }
                cache.remove(TAG);
                cache.put(TAG, xml);
            }
        };
    }

    /**
     * Feeds retryWhen: each upstream error maps to an Observable. An emission from it resubscribes
     * the whole upstream, meaning the request, the cache fallback and wrapResponse, while an error
     * from it ends the chain with that error.
     */
    private Func1<Observable<? extends Throwable>, Observable<?>> applyRetry() {
        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> thObs) {
                return thObs.flatMap(shouldRetry());
            }

            public Func1<Throwable, Observable<?>> shouldRetry() {
                return new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        return shouldRetry(throwable);
                    }
                    public Observable<?> shouldRetry(Throwable throwable){
                        if(throwable instanceof NetworkError) {
                            NetworkError networkError = (NetworkError) throwable;
                            int code = networkError.getErrorCode();
                            // Trace from 0: errors one to four see 0, 1, 2 and 3, pass this test
                            // and raise the counter to 4; the fifth sees 4 > 3, resets the counter
                            // and gives up.
                            if(retryCount > MAX_RETRY_COUNT) {
                                retryCount = 0;
                                return Observable.error(throwable);
                            }else{
                                retryCount++;
                                // Only a 401 is retried: the repeated request runs once the cookie
                                // load from GetCookieImp emits, and an error from that load ends
                                // the chain.
                                if(code == 401){//未认证的
                                    //获取cookie
                                    return new GetCookieImp().loadCookie();
                                }
                            }
                        }
                        // Other NetworkError codes still raise the counter before failing, and
                        // throwables that are not a NetworkError fail without touching it.
                        return Observable.error(throwable);
                    }
                };
            }

        };
    }

    /**
     * Placed under onErrorResumeNext, so it sees only errors from the request Observable itself;
     * an unsuccessful HTTP status arrives as a Response and is turned into an error later, by
     * wrapResponse.
     */
    private Func1<Throwable, Observable<? extends Response<String>>> fallbackToCache() {
        return new Func1<Throwable, Observable<? extends Response<String>>>() {
            @Override
            public Observable<? extends Response<String>> call(Throwable throwable) {
                return fallbackToCache(throwable);
            }

            public Observable<? extends Response<String>> fallbackToCache(final Throwable throwable){
                return Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(final Object t) {
                        loadFromCache((Subscriber<? super Response<String>>) t);
                    }

                    public void loadFromCache(final Subscriber<? super Response<String>> subscriber) {
                        String cacheXml  = cache.getAsString(TAG);
                        // With nothing cached, the original error is emitted again, so the
                        // subscriber gets the real failure rather than an empty result.
                        if(TextUtils.isEmpty(cacheXml)) {
                            subscriber.onError(throwable);
                        }else{
                            // The flag is set before the emission, so it is already true when the
                            // cached body reaches handleResult.
                            fromCache = true;
                            subscriber.onNext(Response.success(cacheXml));
                        }
                    }
                });
            }



        };
    }

    /**
     * Turns a Response into its body, or fails with a NetworkError that carries the HTTP code and
     * message, so that applyRetry can act on the code.
     */
    private Func1<Response<String>, Observable<String>> wrapResponse() {
        return new Func1<Response<String>, Observable<String>>() {
            @Override
            public Observable<String> call(Response<String> response) {
                return wrapResponse(response);
            }

            public Observable<String> wrapResponse(final Response<String> response){
                return Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(final Object t) {
                        emitBody((Subscriber<? super String>) t);
                    }

                    public void emitBody(final Subscriber<? super String> subscriber) {
                        if(response.isSuccessful()){
                            subscriber.onNext(response.body());
                        }else{
                            subscriber.onError(new NetworkError(response.code(), response.message()));
                        }
                    }
                });
            }

        };
    }

    // Same as wrapResponse, used for the pages after the first
    private Func1<Response<String>, Observable<String>> wrapPageResponse() {
        return new Func1<Response<String>, Observable<String>>() {
            @Override
            public Observable<String> call(Response<String> response) {
                return wrapPageResponse(response);
            }

            public Observable<String> wrapPageResponse(final Response<String> response){
                return Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(final Object t) {
                        emitBody((Subscriber<? super String>) t);
                    }

                    public void emitBody(final Subscriber<? super String> subscriber) {
                        if(response.isSuccessful()){
                            subscriber.onNext(response.body());
                        }else{
                            subscriber.onError(new NetworkError(response.code(), response.message()));
                        }
                    }
                });
            }

        };
    }

    /**
     * Returns without sending a request and without calling the listener; refreshMateTravelGoods
     * is what advances page.
     */
    @Override
    public void loadMoreMateTravelGoods(final String sessionId, final OnResultListener<List<EventDetailModel>, NetworkError> listener) {

    }


    @Override
    public void refreshMateTravelGoods(final String sessionId, final OnResultListener<List<EventDetailModel>, NetworkError> listener) {
        if(api == null) {
            api = GetRetrofit.getRetrofit().create(MateTravelGoodsApi.class);
        }
        // The pre-increment means the first refresh after a load requests page 1. page is
        // rolled back on failure, so calling refresh again after a failure asks for the same page.
        // This chain has no cache fallback or logging, so it never writes to the cache.
        final int requestedPage = ++page;
        subscription = api.mateTravelGoods(requestedPage, 10, sessionId)
                .subscribeOn(Schedulers.io())
                .flatMap(wrapPageResponse())
                .retryWhen(applyRetry())
                .flatMap(parseXml())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only if no other load or refresh has moved page since this
                        // request began. For example, page 0 becomes 1 on refresh and a failure
                        // returns it to 0; if a second refresh has already raised it to 2, the
                        // value is left alone.
                        if(page == requestedPage) {
                            page--;
                        }
                        if(e instanceof NetworkError) {
                            listener.onFailure((NetworkError)e);
                        }else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((XmlEventListModel)o);
                    }

                    public void handleResult(XmlEventListModel model) {
                        //为空
                        if(model == null) {
                            if(page == requestedPage) {
                                page--;
                            }
                            listener.onFailure(new NetworkError(1, "没有数据"));
                            return;
                        }
                        //构建成功
                        if(TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<EventDetailModel> goodModels = model.getActivity();
                            // Each successful page from either chain overwrites hasMore, so the
                            // flag reflects the latest page delivered.
                            hasMore = goodModels.size() >= PAGE_SIZE;
                            listener.onSuccess(goodModels);
                        }else {
                            //构建失败
                            if(page == requestedPage) {
                                page--;
                            }
                            // Unlike load, a non-SUCCESS status is reported with the fixed code 1
                            // and the status text, not with the model's error code.
                            listener.onFailure(new NetworkError(1, model.getStatus()));
                        }
                    }
                });
    }


    /**
     * Returns the flag from the most recent SUCCESS page; it is false until a page arrives.
     */
    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Cancels the subscription of the latest load or refresh if it is still active, which stops
     * delivery to its listener; an earlier chain whose subscription was replaced in the field is
     * not cancelled here.
     */
    @Override
    public void run() {
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
