/*
 * Loads the list of recommendation themes from the server and hands it to an OnResultListener on
 * the main thread. A non-2xx response becomes a NetworkError, and a 401 triggers a cookie reload
 * and a retry bounded by a per-instance counter. The body is then parsed into a
 * RecommendLabelModel, whose status chooses onSuccess or onFailure. On success the theme list gets
 * an extra leading entry. The API is built lazily, and the latest subscription is kept so that
 * run() can cancel it.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.RecommendLabelModel;
import com.belrimex.FunCar.activity.model.ThemeMode;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetLabelApi;
import com.belrimex.FunCar.network2.task.GetLabel;
import com.belrimex.FunCar.util.Api;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetLabelImp implements GetLabel {

    private Subscription subscription;

    private GetLabelApi api;

    /**
     * Shared by every loadLabels call on this instance and reset only when a request runs past
     * RETRY_LIMIT, so counts left by earlier requests carry over.
     */
    int retryCount = 0;

    /**
     * With the > check below, 401 retries are allowed at counts 0 to 3, four in a row, before the
     * next failure is passed on.
     */
    public static final int RETRY_LIMIT = 3;

    @Override
    public void loadLabels(final OnResultListener<List<ThemeMode>, NetworkError> listener) {
        // Unlike the fund-record loader, no listener.onStart call precedes the request.
        if (null == api) {
            api = GetRetrofit.getRetrofit().create(GetLabelApi.class);
        }

        // getLabel takes no arguments, so each retry repeats the identical request.
        subscription = api.getLabel()
            .subscribeOn(Schedulers.io())
            .flatMap(new Func1<Response<String>, Observable<String>>() {

                @Override
                public Observable<String> call(final Response<String> response) {
                    return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            Subscriber<? super String> subscriber = (Subscriber)o;

                            if (response.isSuccessful())
                            {
                                subscriber.onNext(response.body());
                            }
                            else
                            {
                                subscriber.onError(new NetworkError(response.code(), response.message()));
                            }
                        }
                    });
                }
            })
            .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {

                @Override
                public Observable<?> call(final Observable<? extends Throwable> observable) {
                    return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            if (throwable instanceof NetworkError) {
                                NetworkError error = (NetworkError) throwable;
                                int errorCode = error.getErrorCode();

                                // give up once the retry budget is used, resetting it for the next request
                                if (retryCount > RETRY_LIMIT) {
                                    retryCount = 0;
                                    return Observable.error(throwable);
                                }

                                retryCount++;

                                // session expired: fetch a new cookie, then retry
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == errorCode) {
                                    GetCookieImp getCookieImp = new GetCookieImp();

                                    // retryWhen resubscribes to the request when this cookie
                                    // observable emits; an error from it ends the load instead.
                                    return getCookieImp.loadCookie();
                                }
                            }


                            // Non-401 NetworkErrors arrive here already counted and are not
                            // retried; other throwables skip the counter.
                            return Observable.error(throwable);
                        }
                    });
                }
            })
            .flatMap(new Func1<String, Observable<RecommendLabelModel>>() {
                @Override
                public Observable<RecommendLabelModel> call(final String s) {
                    // Parses on the thread that delivered the body, before observeOn moves work to
                    // the main thread; the parsed model is emitted as a single item even when it
                    // is null.
                    return Observable.create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            Subscriber<? super RecommendLabelModel> subscriber = (Subscriber)o;

                            RecommendLabelModel recommendLabelModel = Api.parseRecommendLabels(s);
                            subscriber.onNext(recommendLabelModel);
                        }
                    });
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<RecommendLabelModel>() {
                @Override
                public void onNext(RecommendLabelModel recommendLabelModel) {
                    handleLabels(recommendLabelModel);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any throwable other than a NetworkError is wrapped with code -1 and its
                    // message.
                    if (e instanceof NetworkError) {
                        listener.onFailure((NetworkError)e);
                    } else {
                        listener.onFailure(new NetworkError(-1, e.getMessage()));
                    }
                }


                public void handleLabels (RecommendLabelModel recommendLabelModel) {
                    if (null == recommendLabelModel) {
                        // Code 1 marks a body that parsed to null.
                        listener.onFailure(new NetworkError(1, "没有数据"));
                        return;
                    }

                    String status = recommendLabelModel.getStatus();

                    List<ThemeMode> labels;

                    if (TextUtils.equals(status, "SUCCESS")) {

                        // The add below modifies this list from the model in place, so getTheme
                        // must return a non-null, mutable list.
                        labels = recommendLabelModel.getTheme();

                        // prepend a pre-selected "all themes" entry
                        ThemeMode all = new ThemeMode();
                        all.setThemeName("全部主题");
                        all.setThemeId("");
                        all.setChecked(true);

                        labels.add(0, all);

                        listener.onSuccess(labels);
                    } else {
                        // Server-side failure: the error code string is parsed into the numeric
                        // code, and the status becomes the message.
                        listener.onFailure(new NetworkError(Integer.valueOf(recommendLabelModel.getErrorCode()), recommendLabelModel.getStatus()));
                    }
                }
            });
    }

    @Override
    public void run() {
        // Cancels only the most recent loadLabels chain; it does nothing before the first load or
        // once that chain is unsubscribed.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
