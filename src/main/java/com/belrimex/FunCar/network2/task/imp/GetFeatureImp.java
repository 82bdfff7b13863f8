/*
 * Loads pages of recommended features for a pair of ids over Retrofit and reports each page's list
 * to an OnResultListener on the Android main thread. loadFeatures starts again at page 0 and
 * loadMoreFeatures asks for the next page, both ten items per page, sharing pageIndex, the
 * Retrofit service and the subscription field. Each chain turns the HTTP response into a body or a
 * NetworkError, parses it into FeatureRecommendsModel on the io thread, and picks onSuccess or
 * onFailure from the model's status. Only loadFeatures resends after a 401 by reloading the
 * cookie; loadMoreFeatures instead winds pageIndex back on error.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.FeatureRecommendsModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetFeatureApi;
import com.belrimex.FunCar.network2.task.GetFeature;
import com.belrimex.FunCar.util.Api;

import retrofit2.Response;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetFeatureImp implements GetFeature {

    public static final int MAX_RETRIES = 3;

    /**
     * Built on first use by either load method, then reused.
     */
    private GetFeatureApi api;

    /**
     * Overwritten by each load call, so it refers only to the most recent request.
     */
    private Subscription subscription;

    /**
     * Used only by loadFeatures' retry step; it persists between calls on this instance and is
     * reset to 0 only after passing MAX_RETRIES.
     */
    int retryCount = 0;

    /**
     * Page of the last request. loadFeatures resets it to 0 and loadMoreFeatures raises it before
     * sending, so one load followed by two load-mores requests pages 0, 1 and 2. A load-more that
     * ends in an error sets it back, so the same page is asked for again.
     */
    private int pageIndex = 0;

    @Override
    public void loadFeatures(String scurid, String cid, final OnResultListener<List<FeatureRecommendModel>, NetworkError> listener) {

        if (api == null) {
            api = GetRetrofit.getRetrofit()
                    .create(GetFeatureApi.class);
        }
        pageIndex = 0;
        // The last two arguments are the page number and the page size of ten.
        subscription = api
                .getFeature(scurid, cid, pageIndex, 10)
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
                    public Observable<?> call(Observable<? extends Throwable> attempts) {
                        return attempts
                                .flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        return handleRetryError(throwable);
                                    }

                                    // An item from the returned observable makes retryWhen
                                    // resubscribe, so the request for page 0 is sent again;
                                    // Observable.error ends the chain. Only a 401 NetworkError is
                                    // resent, after GetCookieImp reloads the cookie. Errors that
                                    // are not NetworkError end the chain without touching
                                    // retryCount. Four 401s in a row raise retryCount to 4 with a
                                    // resend each time; the fifth sees 4 > 3, resets to 0 and
                                    // fails.
                                    public Observable<?> handleRetryError(Throwable throwable) {
                                        if (throwable instanceof NetworkError) {
                                            NetworkError networkError = (NetworkError) throwable;
                                            int ecode = networkError.getErrorCode();
                                            if (retryCount > MAX_RETRIES) {       //如果超过最大重试次数，则不重试
                                                retryCount = 0;
                                                return Observable.error(throwable);
                                            }
                                            // Incremented before the code is checked, so non-401
                                            // NetworkErrors also advance it even though they are
                                            // not resent.
                                            retryCount++;
                                            if (ecode == 401) {
                                                return new GetCookieImp()
                                                        .loadCookie();
                                            }
                                        }
                                        return Observable.error(throwable);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<String, Observable<FeatureRecommendsModel>>() {
                    @Override
                    public Observable<FeatureRecommendsModel> call(String s) {
                        return toFeatureObservable(s);
                    }

                    // Parsing runs inside the new observable, so it happens on the io thread
                    // before observeOn hands the result to the main thread.
                    public Observable<FeatureRecommendsModel> toFeatureObservable(final String input) {
                        return Observable.create(new Observable.OnSubscribe<FeatureRecommendsModel>() {
                            @Override
                            public void call(Subscriber<? super FeatureRecommendsModel> subscriber) {
                                emitFeatures(subscriber);
                            }

                            public void emitFeatures(Subscriber<? super FeatureRecommendsModel> subscriber) {
                                subscriber.onNext(Api.parseFeatureRecommends(input));
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeatureRecommendsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Non-NetworkError throwables are wrapped with code -1 and their message.
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(FeatureRecommendsModel featureRecommendsModel) {
                        deliverFeatures(featureRecommendsModel);
                    }

                    // A null model fails with code 1; a status of exactly "SUCCESS" passes the
                    // scenic list on; any other status fails with errorCode converted by
                    // Integer.valueOf, so it has to be an integer string.
                    public void deliverFeatures(FeatureRecommendsModel featureRecommendsModel) {
                        if (featureRecommendsModel == null) {
                            listener.onFailure(new NetworkError(1,"没有数据"));
                            return;
                        }
                        if (TextUtils.equals(featureRecommendsModel.getStatus(), "SUCCESS")) {
                            List<FeatureRecommendModel> featureRecommendModels = featureRecommendsModel.getScenic();
                            listener.onSuccess(featureRecommendModels);
                        } else {
                            listener.onFailure(new NetworkError(Integer.valueOf(featureRecommendsModel.getErrorCode()), featureRecommendsModel.getStatus()));
                        }
                    }
                });

    }

    @Override
    public void loadMoreFeatures(String scurid, String cid, final OnResultListener<List<FeatureRecommendModel>, NetworkError> listener) {

        if (api == null) {
            api = GetRetrofit.getRetrofit()
                    .create(GetFeatureApi.class);
        }

        // The page is raised before sending and captured, so the error handler can tell whether
        // this request still owns pageIndex.
        final int requestedPage = ++pageIndex;
        subscription = api
                .getFeature(scurid, cid, requestedPage, 10)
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
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    subscriber.onError(new NetworkError());
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<String, Observable<FeatureRecommendsModel>>() {
                    @Override
                    public Observable<FeatureRecommendsModel> call(String s) {
                        return toFeatureObservable(s);
                    }

                    // Parses on the io thread, as in loadFeatures.
                    public Observable<FeatureRecommendsModel> toFeatureObservable(final String input) {
                        return Observable.create(new Observable.OnSubscribe<FeatureRecommendsModel>() {
                            @Override
                            public void call(Subscriber<? super FeatureRecommendsModel> subscriber) {
                                emitFeatures(subscriber);
                            }

                            public void emitFeatures(Subscriber<? super FeatureRecommendsModel> subscriber) {
                                subscriber.onNext(Api.parseFeatureRecommends(input));
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeatureRecommendsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Winds back only if no later call has moved pageIndex. From page 2, a
                        // failed load-more asking for page 3 restores 2; if loadFeatures meanwhile
                        // reset it to 0, or another load-more raised it to 4, the value is left as
                        // is.
                        if (pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(FeatureRecommendsModel featureRecommendsModel) {
                        deliverFeatures(featureRecommendsModel);
                    }

                    // Failures reported here, a null model or a status other than "SUCCESS", leave
                    // pageIndex raised, because only onError winds it back; the next load-more
                    // then asks for the following page.
                    public void deliverFeatures(FeatureRecommendsModel featureRecommendsModel) {
                        if (featureRecommendsModel == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                            return;
                        }
                        if (TextUtils.equals(featureRecommendsModel.getStatus(), "SUCCESS")) {
                            List<FeatureRecommendModel> featureRecommendModels = featureRecommendsModel.getScenic();
                            listener.onSuccess(featureRecommendModels);
                        } else {
                            listener.onFailure(new NetworkError(Integer.valueOf(featureRecommendsModel.getErrorCode()), featureRecommendsModel.getStatus()));
                        }
                    }
                });
    }

    @Override
    public void run() {

    }
}
