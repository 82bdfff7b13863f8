/*
 * Fetches the event list for an id through a Retrofit API built lazily on first use, parses the
 * raw string body into an XmlEventListModel and reports the event list or a NetworkError to an
 * OnResultListener on the Android main thread. The initial load resets the shared request offset
 * to 0, falls back to the body last cached under TAG plus the id when the request throws, and
 * stores every successful body in that cache. refreshVisitorTags moves the same offset forward by
 * one per call and rolls it back when that call fails. run cancels whichever request was
 * subscribed last, because every call overwrites the single subscription field.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.StringConverterFactory;
import com.belrimex.FunCar.network2.api.GetVisitorTagListApi;
import com.belrimex.FunCar.network2.task.GetVisitorTagList;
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

public class GetVisitorTagListImp implements GetVisitorTagList {

    public static final String TAG = "GetVisitorTagList";

    //列表使用一页的数据条数
    public static final int PAGE_SIZE2 = 10;
    /**
     * Set on the io thread when a cached body stands in for a failed request, and cleared at the
     * end of the main-thread handleResult in loadVisitorTags; hasMore returns it.
     */
    boolean fromCache;
    private GetVisitorTagListApi api;
    private Subscription subscription;
    private StringConverterFactory converterFactory = StringConverterFactory.create();
    private RxJavaCallAdapterFactory callAdapterFactory =
            RxJavaCallAdapterFactory.create();

    /**
     * Offset sent by the requests: loadVisitorTags resets it to 0 and each refreshVisitorTags
     * pre-increments it, so a load followed by two refreshes sends 0, 1 and 2.
     */
    private int offset = 0;

    /**
     * Prefix only; the full cache key is this plus the id, so every id keeps its own cached body.
     */
    String cacheKey = TAG;
    ACache cache = ACache.get(MyApplication.getInstance());

    public GetVisitorTagListImp() {
    }

    @Override
    public void loadVisitorTags(final String id, final OnResultListener<List<EventDetailModel>, NetworkError> listener) {

        // onStart runs synchronously on the caller's thread, before any network work is scheduled.
        listener.onStart();
        // Built once and then shared by both request methods, which use the same base URL and
        // factories.
        if(api == null)
            api = new Retrofit.Builder()
                .baseUrl("http://api.carclub.example:8887/carCircle/")
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build()
                .create(GetVisitorTagListApi.class);

        // Reset here so that the next refreshVisitorTags requests offset 1.
        offset = 0;
        Map<String, String> param = new HashMap<>();
        param.put("type", "activity_list");
        param.put("offset", String.valueOf(0));
        param.put("limit", String.valueOf(PAGE_SIZE2));
        param.put("id", id);
        // Kept so run can unsubscribe; an earlier subscription still in flight is replaced without
        // being cancelled.
        subscription = api
            .getVisitorTagList(param)
                    .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Response<String>>>() {
                    // This sits before the status check, so it only catches thrown errors such as
                    // I/O failures; an HTTP error response still flows on and becomes a
                    // NetworkError with its code, without trying the cache.
                    @Override
                    public Observable<? extends Response<String>> call(final Throwable throwable) {
                       return Observable.create(new Observable.OnSubscribe<Response<String>>() {
                            @Override
                            public void call(Subscriber<? super Response<String>> subscriber) {
                                String cacheJson = cache.getAsString(cacheKey + id);
                                // With no cached body the original throwable is passed on
                                // unchanged and reaches onError, becoming code -1 unless it
                                // already is a NetworkError.
                                if(TextUtils.isEmpty(cacheJson)) {
                                    subscriber.onError(throwable);
                                }else {
                                    // The cached body is wrapped as a successful Response so every
                                    // later step treats it exactly like a live response.
                                    subscriber.onNext(Response.success(cacheJson));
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
                                // A non-2xx response becomes a NetworkError with the HTTP code and
                                // message, so a 500 reply reaches the listener with code 500.
                                if(response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                }else {
                                    subscriber.onError(
                                            new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Only bodies that passed isSuccessful get here, so failed replies never
                        // overwrite the cache; a cache-served body is written back unchanged.
                        cache.remove(cacheKey + id);
                        cache.put(cacheKey + id, s);
                    }
                })
                .flatMap(new Func1<String, Observable<XmlEventListModel>>() {
                    @Override
                    public Observable<XmlEventListModel> call(final String eventId) {
                            return Observable.create(new Observable.OnSubscribe<XmlEventListModel>() {
                            @Override
                            public void call(Subscriber<? super XmlEventListModel> subscriber) {
                                // The parameter named eventId holds the whole response body; a
                                // null parse result is reported as a NetworkError with code 1.
                                XmlEventListModel list = Api.parseEventList(eventId);
                                if(list == null) {
                                    subscriber.onError(new NetworkError(1, "没有数据"));
                                }else{
                                    subscriber.onNext(list);
                                }

                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlEventListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetworkErrors raised by the chain pass through as they are; any other
                        // throwable becomes code -1 carrying its message.
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(XmlEventListModel eventListModel) {
                        handleResult(eventListModel);
                    }
                    private void handleResult(XmlEventListModel model) {
                        // A parsed model whose status is not exactly "SUCCESS" goes to onFailure
                        // with code 1 and the status as message, so the listener gets one callback
                        // per result.
                        if(TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<EventDetailModel> list = model.getActivity();
                            listener.onSuccess(list);
                        }else {
                            listener.onFailure(new NetworkError(1, model.getStatus()));
                        }
                        fromCache = false;
                    }
                });
    }

    @Override
    public void loadMoreVisitorTags(final String id, final OnResultListener<List<EventDetailModel>, NetworkError> listener) {

    }

    @Override
    public void refreshVisitorTags(final String id, final OnResultListener<List<EventDetailModel>, NetworkError> listener) {
        listener.onStart();
        if(api == null)
            api = new Retrofit.Builder()
                    .baseUrl("http://api.carclub.example:8887/carCircle/")
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build()
                    .create(GetVisitorTagListApi.class);

        Map<String, String> param = new HashMap<>();
        param.put("type", "activity_list");
        // Captured per call so the error handler can tell whether the shared offset has moved on
        // since this request was made.
        final int requestedOffset = ++offset;
        param.put("offset", String.valueOf(requestedOffset));
        param.put("limit", String.valueOf(PAGE_SIZE2));
        param.put("id", id);
        // Unlike loadVisitorTags there is no cache fallback and no cache write here; every failure
        // goes straight to the listener.
        subscription = api
                .getVisitorTagList(param)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                if(response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                }else {
                                    subscriber.onError(
                                            new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<String, Observable<XmlEventListModel>>() {
                    @Override
                    public Observable<XmlEventListModel> call(final String eventId) {
                        return Observable.create(new Observable.OnSubscribe<XmlEventListModel>() {
                            @Override
                            public void call(Subscriber<? super XmlEventListModel> subscriber) {
                                XmlEventListModel list = Api.parseEventList(eventId);
                                if(list == null) {
                                    subscriber.onError(new NetworkError(1, "没有数据"));
                                }else{
                                    subscriber.onNext(list);
                                }

                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XmlEventListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only this call's own increment: if refresh A requests 1 and
                        // refresh B requests 2 before A fails, offset stays at 2.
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
                    public void onNext(XmlEventListModel eventListModel) {
                        handleResult(eventListModel);
                    }
                    private void handleResult(XmlEventListModel model){
                        // Same status check as in loadVisitorTags, but this path never touches
                        // fromCache.
                        if(TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<EventDetailModel> list = model.getActivity();
                            listener.onSuccess(list);
                        }else {
                            listener.onFailure(new NetworkError(1, model.getStatus()));
                        }
                    }
                });
    }

    @Override
    public boolean hasMore() {
        // Reports the cache flag, which only the fallback path in loadVisitorTags sets to true.
        return fromCache;
    }

    @Override
    public void run() {
        // Only the most recent subscription is held, so only that request stops delivering to its
        // listener.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
