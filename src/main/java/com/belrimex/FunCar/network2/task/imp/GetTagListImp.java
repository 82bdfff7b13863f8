/*
 * Fetches a tag's event list through a Retrofit API as an RxJava chain, parses the string body
 * with Api.parseEventList, and reports the outcome to an OnResultListener on the Android main
 * thread. loadTags requests page 0 with size 10. If that request errors, loadTags falls back to
 * the body last cached for the tag, and it writes every body it passes on back to the cache.
 * refreshTags requests the next page without touching the cache and advances the shared page
 * counter. Both methods store their subscription in one field, which run cancels.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetTagListApi;
import com.belrimex.FunCar.network2.task.GetTagList;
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

/*
 * 请求活动列表页面的实现类
 */
public class GetTagListImp implements GetTagList {

    public static final String TAG = "GetTagListImp";
    /**
     * Created lazily by the first loadTags or refreshTags call and reused by every later call.
     */
    private GetTagListApi api;
    /**
     * Holds only the chain started by the latest loadTags or refreshTags call; a new call
     * overwrites it.
     */
    private Subscription subscription;
    /**
     * Page index of the latest request: loadTags resets it to 0, and each refreshTags adds 1
     * before requesting.
     */
    private int page = 0;
    /**
     * Set on the I/O side when cached data replaces a failed request, and cleared on the main
     * thread after a SUCCESS status in loadTags; hasMore reports it.
     */
    boolean fromCache = false;
    /**
     * Application-wide cache whose entries here are keyed by "GetTagListImp" plus the tag.
     */
    ACache cache = ACache.get( MyApplication.getInstance() );

    @Override
    public void loadTags(final String tag, final OnResultListener<List<EventDetailModel>,NetworkError> listener) {
        if(api == null){
            api = GetRetrofit.getRetrofit().create(GetTagListApi.class);
        }

        // Resetting here makes the next refreshTags ask for page 1.
        page = 0;
        // The fallback sits right after the request, so it only catches errors raised by the
        // request observable itself. A non-2xx reply is still a Response at that point, so the
        // next flatMap turns it into a NetworkError without consulting the cache.
        subscription = api.getTagList(tag, page, 10)
                //在I/O线程去请求，这时候并没有获取到结果
                .subscribeOn( Schedulers.io())
                // 请求失败时改用缓存的数据
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Response<String>>>() {
                    @Override
                    public Observable<? extends Response<String>> call(final Throwable throwable) {
                        return Observable.create(new Observable.OnSubscribe<Response<String>>() {
                            @Override
                            public void call(Subscriber<? super Response<String>> subscriber) {
                                emitCache(subscriber);
                            }

                            public void emitCache(Subscriber<? super Response<String>> subscriber) {
                                // The cache key includes tag, so this holds the last body
                                // saved by a loadTags call for the same tag.
                                String cacheStr = cache.getAsString("GetTagListImp" + tag);
                                // With nothing cached, the original throwable goes downstream
                                // unchanged, so the listener sees the same failure it would have
                                // seen without the fallback.
                                if(TextUtils.isEmpty(cacheStr)){
                                    subscriber.onError(throwable);
                                }else{
                                    fromCache = true;
                                    // Wrapping the cached string in a successful Response lets it
                                    // pass the isSuccessful check below like a live body.
                                    subscriber.onNext(Response.success(cacheStr));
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

                            public void emitBody(Subscriber<? super String> subscriber) {
                                if(response.isSuccessful()){
                                    subscriber.onNext(response.body());
                                }else{
                                    // The HTTP status and message become the error; for example, a
                                    // 404 reply yields NetworkError(404, message).
                                    subscriber.onError(new NetworkError(response.code(),response.message()));
                                }
                            }
                        });
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        // Runs for cached bodies too, so a cache hit rewrites the same entry with
                        // the same string.
                        saveToCache(str);
                    }

                    private void saveToCache(String str){
                        cache.remove("GetTagListImp" + tag);
                        cache.put("GetTagListImp" + tag,str);
                    }
                })
                .flatMap(new Func1<String, Observable<XmlEventListModel>>() {
                    @Override
                    public Observable<XmlEventListModel> call(final String str) {
                        return Observable.create(new Observable.OnSubscribe<XmlEventListModel>() {
                            @Override
                            public void call(Subscriber<? super XmlEventListModel> subscriber) {
                                emitEvents(subscriber);
                            }

                            public void emitEvents(Subscriber<? super XmlEventListModel> subscriber) {
                                // The parse result may be null; handleModel reports that case as a
                                // failure.
                                subscriber.onNext(Api.parseEventList(str));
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
                    public void onError(Throwable throwable) {
                        if (throwable instanceof NetworkError) {
                            listener.onFailure( (NetworkError) throwable);
                        }else{
                            // Failures other than NetworkError, such as exceptions from the
                            // request, are reported with code -1 and the throwable's message.
                            listener.onFailure(new NetworkError(-1, throwable.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(XmlEventListModel model) {
                        handleModel(model);
                    }

                    private void handleModel(XmlEventListModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                        } else if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<EventDetailModel> info = model.getActivity();
                            listener.onSuccess(info);
                            // Only a SUCCESS result clears the flag, so a cache hit that parses to
                            // an error status leaves hasMore returning true.
                            fromCache = false;
                        } else {
                            // The server's error code string is converted with Integer.valueOf,
                            // and the status text becomes the message.
                            listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()),model.getStatus()));
                        }
                    }
                });
    }

    @Override
    public void refreshTags(String tag, final OnResultListener<List<EventDetailModel>, NetworkError> listener) {
        if(api == null){
            api = GetRetrofit.getRetrofit().create(GetTagListApi.class);
        }

        // No cache fallback and no cache write on this path. The page is incremented before the
        // request and is rolled back on request error, so the first call after loadTags asks for
        // page 1.
        final int requestedPage = ++page;
        // requestedPage is captured so that onError can tell whether page still refers to this
        // request.
        subscription = api.getTagList(tag, requestedPage, 10)
                //在I/O线程去请求，这时候并没有获取到结果
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                emitBody(subscriber);
                            }

                            public void emitBody(Subscriber<? super String> subscriber) {
                                if(response.isSuccessful()){
                                    subscriber.onNext(response.body());
                                }else{
                                    // Unlike loadTags, an unsuccessful HTTP reply becomes a
                                    // NetworkError built by its no-argument constructor, so the
                                    // status code and message are not passed on.
                                    subscriber.onError(new NetworkError());
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<String, Observable<XmlEventListModel>>() {
                    @Override
                    public Observable<XmlEventListModel> call(final String str) {
                        return Observable.create(new Observable.OnSubscribe<XmlEventListModel>() {
                            @Override
                            public void call(Subscriber<? super XmlEventListModel> subscriber) {
                                emitEvents(subscriber);
                            }

                            public void emitEvents(Subscriber<? super XmlEventListModel> subscriber) {
                                subscriber.onNext(Api.parseEventList(str));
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
                    public void onError(Throwable throwable) {
                        // Roll back only if no other call has moved page since this request. For
                        // example, page 0 becomes 1 and the request fails, so page returns to 0.
                        // If loadTags reset page to 0 in the meantime, page no longer equals 1 and
                        // stays 0.
                        if (page == requestedPage) {
                            page--;
                        }
                        if (throwable instanceof NetworkError) {
                            listener.onFailure((NetworkError) throwable);
                        }else{
                            listener.onFailure(new NetworkError(-1, throwable.getMessage()));
                        }
                    }
                    @Override
                    public void onNext(XmlEventListModel model) {
                        handleModel(model);
                    }

                    private void handleModel(XmlEventListModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                        } else if (TextUtils.equals(model.getStatus(),"SUCCESS")) {
                            List<EventDetailModel> info = model.getActivity();
                            listener.onSuccess(info);
                        } else {
                            // Unlike loadTags, the error code field is not read; every status
                            // other than SUCCESS is reported with code 1 and the status as the
                            // message.
                            listener.onFailure(new NetworkError(1, model.getStatus()));
                        }
                    }
                });
    }


    @Override
    public void loadMoreTags(String tag, OnResultListener<List<EventDetailModel>, NetworkError> listener) {

    }

    @Override
    public boolean hasMore() {
        // Returns the cache flag rather than any page count. It is true only after loadTags used
        // cached data, until a later SUCCESS result in loadTags clears it.
        return fromCache;
    }


    @Override
    public void run() {
        // Cancels only the subscription stored by the most recent load or refresh. Once
        // unsubscribed, that chain delivers nothing further to its subscriber, so the listener
        // gets no callback for that request.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
