/*
 * Fetches fund records from the server in pages through a Retrofit API and reports them to an
 * OnResultListener on the Android main thread. Both load paths build the same RxJava chain. A
 * non-2xx response becomes a NetworkError, and a 401 triggers a cookie reload and a retry. The
 * body is then parsed into a FundRecordsModel, and the model's status picks onSuccess or
 * onFailure. A refresh always asks for page 0, while loadMoreFundRecords asks for the page after
 * pageIndex, which the two paths share. The lazily built API, the retry counter and the latest
 * subscription are instance state shared by every call, and run() cancels the latest load.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.activity.model.FundRecordsModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetFundDetailApi;
import com.belrimex.FunCar.network2.task.GetFundDetail;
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

public class GetFundDetailImp implements GetFundDetail {

    /**
     * Last page delivered by loadMoreFundRecords. It advances only when a load-more delivers a
     * successful result. A refresh that delivers a result sets it back to 0.
     */
    int pageIndex = 0;

    /**
     * Holds only the most recent load's subscription; each load overwrites it, so run() can cancel
     * the newest request but not an earlier one still in flight.
     */
    private Subscription subscription;

    /**
     * Created on first use by either load method and reused by every later call on this instance.
     */
    private GetFundDetailApi api;

    /**
     * Incremented by the retry handler for each NetworkError it sees, in both load methods and
     * across requests. It goes back to 0 only when found above RETRY_LIMIT, so a count left by one
     * request carries into the next.
     */
    int retryCount = 0;

    /**
     * With the check retryCount > RETRY_LIMIT, a run of 401s starting from 0 retries at counts 0,
     * 1, 2 and 3, so up to four retries; the fifth failure is passed on.
     */
    private static final int RETRY_LIMIT = 3;

    @Override
    public void loadFundRecords(final OnResultListener<List<FundRecordModel>, NetworkError> listener) {
        // A refresh of the first page with a fixed page size of 10, the same size
        // loadMoreFundRecords requests.
        loadFundRecordsPage(10, listener);
    }

    @Override
    public void loadFundRecordsPage(int size, final OnResultListener<List<FundRecordModel>, NetworkError> listener) {
        // Called synchronously on the caller's thread, before any network work is scheduled.
        listener.onStart();

        if (null == api) {
            api = GetRetrofit.getRetrofit().create(GetFundDetailApi.class);
        }

        // Always requests page 0 with the given size. The request and the parsing run on the io
        // scheduler, and only the listener callbacks are moved to the main thread.
        subscription = api.getFundDetail(0, size)
            .subscribeOn(Schedulers.io())
            .flatMap(new Func1<Response<String>, Observable<String>>() {

                @Override
                public Observable<String> call(final Response<String> response) {
                    // Turns a non-2xx status into an error that retryWhen can inspect: on success
                    // the body goes downstream, otherwise a NetworkError carrying the HTTP code
                    // and message.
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
                    // Each upstream error is mapped here. An item emitted by the returned
                    // observable makes retryWhen resubscribe, which repeats the request with the
                    // same arguments; an error ends the chain and reaches onError below.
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
                                    // The retry waits for the cookie load to emit; if that load
                                    // errors instead, its error ends this request.
                                    GetCookieImp getCookieImp = new GetCookieImp();

                                    return getCookieImp.loadCookie();
                                }
                            }


                            // Non-401 NetworkErrors reach this line already counted and are not
                            // retried; other throwables arrive here without touching retryCount.
                            return Observable.error(throwable);
                        }
                    });
                }
            })
            .map(new Func1<String, FundRecordsModel>() {
                @Override
                public FundRecordsModel call(String s) {
                    // Parsing runs on the io side of the chain; a null result is handled in
                    // handleRecords rather than here.
                    return Api.parseFundRecords(s);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<FundRecordsModel>() {
                @Override
                public void onNext(FundRecordsModel fundRecordsModel) {
                    handleRecords(fundRecordsModel);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Every failure reaches the listener as a NetworkError; any other throwable is
                    // wrapped with code -1 and its message.
                    if (e instanceof NetworkError) {
                        listener.onFailure((NetworkError)e);
                    } else {
                        listener.onFailure(new NetworkError(-1, e.getMessage()));
                    }
                }

                public void handleRecords (FundRecordsModel model) {
                    // Any parsed result, successful or not, resets the cursor to page 0, so the
                    // next loadMore asks for page 1.
                    pageIndex = 0;

                    if (null == model) {
                        // Code 1 marks a body that parsed to null, kept apart from HTTP codes and
                        // from the -1 used for other exceptions.
                        listener.onFailure(new NetworkError(1, "fetch FundRecords is null"));
                        return;
                    }
                    String status = model.getStatus();

                    if (TextUtils.equals(status, "SUCCESS")) {
                        listener.onSuccess(model.getData());
                    } else {
                        // Server-side failure: the model's error code string is parsed into the
                        // numeric code and its status becomes the message.
                        listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                    }
                }
            });
    }

    @Override
    public void loadMoreFundRecords(final OnResultListener<List<FundRecordModel>, NetworkError> listener) {
        listener.onStart();

        if (null == api) {
            api = GetRetrofit.getRetrofit().create(GetFundDetailApi.class);
        }

        // After the first page (0) each call asks for the next page, and the field advances only
        // when that page is delivered successfully. Retries ask for the same page, because the
        // argument is fixed here.
        final int page = pageIndex + 1;
        subscription = api.getFundDetail(page, 10)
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
            .subscribeOn(Schedulers.io())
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

                                    return getCookieImp.loadCookie();
                                }
                            }

                            return Observable.error(throwable);
                        }
                    });
                }
            })
            .map(new Func1<String, FundRecordsModel>() {
                @Override
                public FundRecordsModel call(String s) {
                    return Api.parseFundRecords(s);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<FundRecordsModel>() {
                @Override
                public void onNext(FundRecordsModel fundRecordsModel) {
                    handleRecords(fundRecordsModel);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof NetworkError) {
                        listener.onFailure((NetworkError)e);
                    } else {
                        listener.onFailure(new NetworkError(-1, e.getMessage()));
                    }
                }

                public void handleRecords (FundRecordsModel model) {
                    // Unlike the refresh path, a delivered result leaves pageIndex untouched
                    // unless its status is SUCCESS.
                    if (null == model) {
                        listener.onFailure(new NetworkError(1, "fetch FundRecords is null"));
                        return;
                    }
                    String status = model.getStatus();

                    if (TextUtils.equals(status, "SUCCESS")) {
                        // Example: pageIndex 2 leads to a request for page 3, and only a SUCCESS
                        // status here sets pageIndex to 3. A failed or null result keeps it at 2,
                        // so the next call asks for page 3 again.
                        pageIndex = page;
                        listener.onSuccess(model.getData());
                    } else {
                        listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                    }
                }
            });
    }

    @Override
    public void run() {
        // Cancels only the latest load, after which its chain delivers no more listener callbacks.
        // It does nothing before the first load or when that load is already unsubscribed.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
