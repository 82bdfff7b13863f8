/*
 * Loads the people signed up for an event on the visitor page and hands the result to an
 * OnResultListener. onStart fires first. The Retrofit API is created on the first call and cached,
 * and it fetches the raw text on the IO scheduler. A non-2xx reply becomes a NetworkError, and the
 * text is parsed into an EventMembersModel. Results are dispatched on the Android main thread.
 * Each load overwrites the subscription field, which run() uses to cancel the latest pending
 * request.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.StringConverterFactory;
import com.belrimex.FunCar.network2.api.GetVisitorEventMemberApi;
import com.belrimex.FunCar.network2.task.GetVisitorEventMember;
import com.belrimex.FunCar.util.Api;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 查询游客页的活动报名人员信息
 */

public class GetVisitorEventMemberImp implements GetVisitorEventMember {
    /**
     * Protected, so subclasses can reach the pending request too; it holds only the most recent
     * load's subscription.
     */
    protected Subscription subscription;
    /**
     * Null until the first load; afterwards the same instance serves every request.
     */
    private GetVisitorEventMemberApi api;
    @Override
    public void loadVisitorEventMembers(@NonNull String eventId, @NonNull final OnResultListener<EventMembersModel, NetworkError> listener){
        listener.onStart();
        if (api==null){
            api = new Retrofit.Builder()
                 .baseUrl("http://api.carclub.example:8887/carCircle/")
                 .addConverterFactory(StringConverterFactory.create())
                 .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                 .build()
                 .create(GetVisitorEventMemberApi.class);
        }
        // The chain is only assembled here, and the final subscribe starts it. The HTTP call and
        // the parse run on the IO scheduler, and callbacks run on the main thread.
        subscription = api.getVisitorEventMember(eventId)
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Func1<Response<String>, Observable<String>>() {
                     @Override
                     public Observable<String> call(Response<String> response) {
                         return toObservable(response);
                     }
                        private Observable<String> toObservable(final Response<String> response) {
                             return Observable.create(new Observable.OnSubscribe<String>() {
                                     @Override
                                     public void call(Subscriber<? super String> subscriber) {
                                         emitBody(subscriber);
                                     }
                                     public void emitBody(Subscriber<? super String> subscriber) {
                                         // Only 2xx responses reach the parser; a 500 reply, for
                                         // instance, becomes NetworkError(500, reason phrase) and
                                         // goes straight to onError.
                                         if (response.isSuccessful()) {
                                             subscriber.onNext(response.body());
                                         } else {
                                             subscriber.onError(new NetworkError(response.code(), response.message()));
                                         }
                                     }
                             });
                           }
                     })
                  .map(new Func1<String, EventMembersModel>() {
                     @Override
                     public EventMembersModel call(String s) {
                         return parseModel(s);
                     }
                       private EventMembersModel parseModel(String body) {
                          // Any exception thrown while parsing on the IO thread surfaces in
                          // onError as code -1.
                          return Api.parseEventMembers(body);
                     }
                  })
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<EventMembersModel>() {
                         @Override
                         public void onCompleted() {
                         }
                         @Override
                         public void onError(Throwable e) {
                              // Failures are passed to onFailure as a NetworkError. One raised for
                              // a non-2xx response keeps its HTTP code. Anything else, for example
                              // a parse exception, becomes code -1 carrying the throwable's
                              // message, which may be null.
                              if (e instanceof NetworkError) {
                                    listener.onFailure((NetworkError) e);
                               } else {
                                    listener.onFailure(new NetworkError(-1, e.getMessage()));
                               }
                          }
                          @Override
                          public void onNext(EventMembersModel eventMembersModel) {
                               deliverModel(eventMembersModel);
                           }
                           public void deliverModel(EventMembersModel eventMembersModel) {
                              if (eventMembersModel == null) {
                                      // Code 1 marks a null parse result, which keeps it apart
                                      // from the -1 used for thrown exceptions and from HTTP
                                      // codes.
                                      listener.onFailure(new NetworkError(1, "membersModel is null"));
                               } else {
                                      // The members model is handed over through onSuccess only
                                      // when its status equals "SUCCESS". A null or any other
                                      // status is turned into an error.
                                      if (TextUtils.equals(eventMembersModel.getStatus(),"SUCCESS"))
                                          listener.onSuccess(eventMembersModel);
                                      else {
                                        // The model's error code text is parsed as a decimal int
                                        // for the failure code, and the status string becomes the
                                        // message; status "ERROR" with error code "3" yields
                                        // NetworkError(3, "ERROR").
                                        listener.onFailure(new NetworkError(Integer.valueOf(eventMembersModel.getErrorCode()), eventMembersModel.getStatus()));
                                      }
                               }
                           }
                });
    }
    @Override
    public void run() {
        // The guard covers a run() before any load and a subscription that is already
        // unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
