/*
 * Fetches the member list of one event over Retrofit and hands the outcome to an OnResultListener
 * on the Android main thread. loadEventMembers builds one RxJava chain: the HTTP response becomes
 * its body or a NetworkError, a 401 reloads the cookie and resends, the body is parsed into
 * EventMembersModel, and the model's status picks onSuccess or onFailure. The chain's Subscription
 * is kept so run can cancel it, and retryCount is state shared by every call on the same instance.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.api.GetEventMemberApi;
import com.belrimex.FunCar.network2.task.GetEventMember;
import com.belrimex.FunCar.util.Api;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetEventMemberImp implements GetEventMember {

    public static final int MAX_RETRIES = 3;

    /**
     * Holds only the latest call's subscription; a second loadEventMembers overwrites it, so run
     * cancels just that one.
     */
    private Subscription subscription;

    private GetEventMemberApi api;

    /**
     * Shared across calls on this instance; raised for each NetworkError reaching the retry step
     * and reset to 0 only once it has passed MAX_RETRIES.
     */
    int retryCount = 0;

    @Override
    public void loadEventMembers(String eventId, final OnResultListener<EventMembersModel, NetworkError> listener) {

        // The Retrofit service is created on first use and reused afterwards.
        if (api == null) {
            api = GetRetrofit.getRetrofit()
                    .create(GetEventMemberApi.class);
        }

        subscription = api
                .getEventMember(eventId)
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

                                    // An item emitted by the returned observable makes retryWhen
                                    // resubscribe upstream, sending the request again;
                                    // Observable.error ends the chain. Only a 401 NetworkError is
                                    // resent, after the cookie reload. With 401s in a row,
                                    // retryCount goes 1, 2, 3, 4 with a resend each time; the
                                    // fifth error sees 4 > 3, resets to 0 and fails.
                                    public Observable<?> handleRetryError(Throwable throwable) {
                                        if (throwable instanceof NetworkError) {
                                            NetworkError networkError = (NetworkError) throwable;
                                            int ecode = networkError.getErrorCode();
                                            if (retryCount > MAX_RETRIES) {       //如果超过最大重试次数，则不重试
                                                retryCount = 0;
                                                return Observable.error(throwable);
                                            }
                                            // Raised before the code is checked, so a non-401
                                            // NetworkError also advances the count although it is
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
                .map(new Func1<String, EventMembersModel>() {
                    @Override
                    public EventMembersModel call(String s) {
                        return parseMembers(s);
                    }

                    public EventMembersModel parseMembers(String s) {
                        return Api.parseEventMembers(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EventMembersModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Other throwables, for example from the network call itself, are wrapped
                        // with code -1 and their message.
                        if (e instanceof NetworkError) {
                            listener.onFailure((NetworkError) e);
                        } else {
                            listener.onFailure(new NetworkError(-1, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(EventMembersModel eventMembersModel) {
                        deliverMembers(eventMembersModel);
                    }

                    // Null fails with code 1, exactly "SUCCESS" succeeds, anything else fails with
                    // errorCode parsed by Integer.valueOf, which must be an integer string, and
                    // the status as message.
                    public void deliverMembers(EventMembersModel membersModel) {
                        if (membersModel == null) {
                            listener.onFailure(new NetworkError(1, "没有数据"));
                            return;
                        }
                        if (TextUtils.equals("SUCCESS", membersModel.getStatus())) {
                            listener.onSuccess(membersModel);
                        } else {
                            listener.onFailure(new NetworkError(Integer.valueOf(membersModel.getErrorCode()), membersModel.getStatus()));
                        }
                    }
                });
    }

    @Override
    public void run() {
        // Cancels the latest request if still running so no callback follows; does nothing if none
        // is active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
