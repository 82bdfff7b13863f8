/*
 * Loads pages of event trips, ten per request, parses each string body into an
 * XmlEventTripListModel on the IO thread and reports the activity list to an OnResultListener on
 * the main thread. loadTrips restarts at page 0. When that request fails with a NetworkError whose
 * code is 401, it fetches a fresh cookie through GetCookieImp and resubscribes to the same
 * request. A retry counter that is kept in a field, and so shared across calls, limits these
 * retries. refreshTrips asks for the next page with no retry and moves the page back on failure.
 * Each method replaces the single stored subscription, which run() cancels.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventTripListModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetTripApi;
import com.belrimex.FunCar.network2.task.GetTrip;
import com.belrimex.FunCar.util.Api;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetTripImp implements GetTrip {
    /**
     * Compared with a strict greater-than test in retryWhen, so a load can retry up to four times
     * before failing.
     */
    public static final int MAX_RETRY = 3;
    private Subscription subscription;
    private GetTripApi api;

    /**
     * Kept per instance, not per request: it is reset to 0 only when the limit is passed, so a
     * count left over from earlier loadTrips calls reduces the retries of later ones.
     */
    int retryCount = 0;

    /**
     * Page last requested: set to 0 by loadTrips, incremented by refreshTrips and decremented
     * again when that refresh fails.
     */
    private int page    = 0;

    @Override
    public void loadTrips(final OnResultListener<List<EventDetailModel>, NetworkError> listener) {
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(GetTripApi.class);
        }

        page = 0;
        // The page value 0 is fixed into the request when it is built, so every retry sends page 0
        // again.
        subscription = api.getTrip(page, 10).subscribeOn(Schedulers.io())
                .flatMap(new Func1<retrofit2.Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // A non-2xx status becomes a NetworkError carrying the HTTP code,
                                // and the retryWhen step below checks that code for 401.
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    subscriber.onError(new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                // on a 401, fetch a new cookie and retry, up to a limited number of times
                }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // Any NetworkError increments the count, but only a 401 retries. Example
                        // with MAX_RETRY 3: four 401s take the count to 1, 2, 3 and 4, each
                        // followed by a retry; the fifth failure sees 4 > 3, resets the count to 0
                        // and fails the load.
                        if (throwable instanceof NetworkError) {
                            int code = ((NetworkError) throwable).getErrorCode();
                            if (retryCount > MAX_RETRY) {
                                retryCount = 0;
                                return Observable.error(throwable);
                            } else {
                                retryCount++;
                                if (code == 401) {
                                    // retryWhen resubscribes to the request each time this cookie
                                    // observable emits an item; an error from it ends the load
                                    // with that error.
                                    return new GetCookieImp().loadCookie();
                                }
                            }
                        }

                        // Non-401 network errors and all other exceptions end the load at once.
                        return Observable.error(throwable);
                    }
                });
            }
        }).flatMap(new Func1<String, Observable<XmlEventTripListModel>>() {
            @Override
            public Observable<XmlEventTripListModel> call(final String body) {
                return Observable.create(new Observable.OnSubscribe<XmlEventTripListModel>() {

                    @Override
                    public void call(Subscriber<? super XmlEventTripListModel> subscriber) {
                        // Parsing sits after retryWhen, so an exception thrown while parsing is
                        // never retried and reaches onError with code -1.
                        subscriber.onNext(Api.parseEventTripList(body));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XmlEventTripListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof NetworkError) {
                    listener.onFailure((NetworkError) e);
                } else {
                    listener.onFailure(new NetworkError(-1, e.getMessage()));
                }
            }

            @Override
            public void onNext(XmlEventTripListModel models) {
                handleModel(models);
            }

            // A null model is reported as code 1. For any status other than SUCCESS, the server's
            // error code is parsed with Integer.valueOf, so it must be numeric.
            private void handleModel(XmlEventTripListModel model) {
                if (model == null) {
                    listener.onFailure(new NetworkError(1, "没有数据"));
                    return;
                }

                if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                    List<EventDetailModel> activity = model.getActivity();
                    listener.onSuccess(activity);
                } else {
                    listener.onFailure(new NetworkError(Integer.valueOf(model.getErrorCode()), model.getStatus()));
                }
            }
        });

    }

    @Override
    public void loadMoreTrips(OnResultListener<List<EventDetailModel>, NetworkError> listener) {

    }

    @Override
    public void refreshTrips(final OnResultListener<List<EventDetailModel>, NetworkError> listener) {
        if (api == null) {
            api = GetRetrofit.getRetrofit().create(GetTripApi.class);
        }

        final int requestedPage = ++page;
        // There is no 401 retry here, so an expired cookie during a refresh is reported straight
        // to the listener as a failure.
        subscription = api.getTrip(requestedPage, 10).subscribeOn(Schedulers.io())
                .flatMap(new Func1<retrofit2.Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                if (response.isSuccessful()) {
                                    subscriber.onNext(response.body());
                                } else {
                                    // Unlike loadTrips, this error is built with the no-argument
                                    // constructor, so the HTTP status code is not passed on to the
                                    // listener.
                                    subscriber.onError(
                                            new NetworkError());
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<String, Observable<XmlEventTripListModel>>() {
                    @Override
                    public Observable<XmlEventTripListModel> call(final String body) {
                        return Observable.create(new Observable.OnSubscribe<XmlEventTripListModel>() {
                            @Override
                            public void call(Subscriber<? super XmlEventTripListModel> subscriber) {
                                subscriber.onNext(Api.parseEventTripList(body));
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XmlEventTripListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only if no newer refresh has advanced the page, so
                        // overlapping refreshes keep the newest page number.
                        if (page == requestedPage) {
                            page--;
                        }
                        if (e instanceof  NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }

                    }

                    @Override
                    public void onNext(XmlEventTripListModel models) {
                        handleModel(models);
                    }

                    private void handleModel(XmlEventTripListModel model) {
                        if (model == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                            return;
                        }

                        if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<EventDetailModel> activity = model.getActivity();
                            listener.onSuccess(activity);
                        } else {
                            // Every status other than SUCCESS is reported with code 1 and the
                            // status text, not with the server's error code that loadTrips passes
                            // on.
                            listener.onFailure(new NetworkError(1, model.getStatus()));
                        }
                    }
                });
    }

    @Override
    public void run() {
        // Cancels only the latest pipeline, so a cancelled request never calls back into the
        // listener.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
