/*
 * Fetches the detail of one goods item by its id and reports it to an OnResultListener typed on
 * GoodsDetailModel. After onStart, a Retrofit API that is created once and cached performs the
 * request on the IO scheduler. A non-2xx reply turns into a NetworkError, and the text is parsed
 * into an XmlGoodsDetailModel wrapper. On the main thread, success delivers only the wrapper's
 * inner data. run() cancels the request whose subscription the latest load stored.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.XmlGoodsDetailModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.StringConverterFactory;
import com.belrimex.FunCar.network2.api.GetVisitorGoodsDetailApi;
import com.belrimex.FunCar.network2.task.GetVisitorGoodsDetail;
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
 *  根据商品的Id查询商品详情
 */

public class GetVisitorGoodsDetailImp implements GetVisitorGoodsDetail{
    /**
     * Created on the first load with the string converter and the RxJava call adapter, then reused
     * for later loads.
     */
    private GetVisitorGoodsDetailApi api;
    /**
     * Replaced on each load; run() reads it to cancel the pending request.
     */
    private Subscription subscription;
    @Override
    public void loadVisitorGoodsDetail(String goodsId, @NonNull final OnResultListener<GoodsDetailModel, NetworkError> listener){
        // Fires on the calling thread before the request is even built, so it precedes every other
        // callback.
        listener.onStart();
        if (api==null){
            api = new Retrofit.Builder()
                  .baseUrl("http://api.carclub.example:8887/carCircle/")
                  .addConverterFactory(StringConverterFactory.create())
                  .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                  .build()
                  .create(GetVisitorGoodsDetailApi.class);
        }
        // The network call and the parse run on the IO scheduler, and observeOn below switches
        // listener callbacks to the main thread.
        subscription = api.getVisitorGoodsDetail(goodsId)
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
                                          // A 2xx status passes the body text on to parsing.
                                          // Otherwise, for example on a 403, a NetworkError with
                                          // code 403 and the HTTP reason phrase is raised instead.
                                          if (response.isSuccessful()) {
                                                subscriber.onNext(response.body());
                                           } else {
                                              subscriber.onError(new NetworkError(response.code(), response.message()));
                                            }
                                       }
                                });
               }
             })
                .map(new Func1<String, XmlGoodsDetailModel>() {
                          @Override
                          public XmlGoodsDetailModel call(String s) {
                               return parseModel(s);
                             }
                        private XmlGoodsDetailModel parseModel(String body) {
                              // An exception thrown while parsing reaches onError and becomes code
                              // -1.
                              return Api.parseGoodsDetail(body);
                        }
                     })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XmlGoodsDetailModel>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                            // Every failure lands in onFailure. A NetworkError from a non-2xx
                            // reply keeps the HTTP status. Other throwables, such as those from
                            // parsing, are wrapped with code -1 and their message.
                            if (e instanceof NetworkError) {
                                 listener.onFailure((NetworkError) e);
                            } else {
                                 listener.onFailure(new NetworkError(-1, e.getMessage()));
                            }
               }
              @Override
              public void onNext(XmlGoodsDetailModel xmlGoodsDetailModel) {
                          deliverModel(xmlGoodsDetailModel);
                 }
              public void deliverModel(XmlGoodsDetailModel xmlGoodsDetailModel) {
                           if (xmlGoodsDetailModel == null) {
                                // A null wrapper is reported as code 1 with a fixed message.
                                listener.onFailure(new NetworkError(1, "没有数据"));
                           } else {

                               // TextUtils.equals tolerates a null status, which fails the
                               // comparison and takes the error branch.
                               if (TextUtils.equals(xmlGoodsDetailModel.getStatus(),"SUCCESS")){
                                   // Unlike the wrapper, only the inner goods data is passed on.
                                   // It goes through onSuccess and may itself be null.
                                   GoodsDetailModel goodsDetailModel = xmlGoodsDetailModel.getData();
                                   listener.onSuccess(goodsDetailModel);
                               }else {
                                   // The error code string is parsed as an int for the failure
                                   // code, with the status as the message; error code "7" with
                                   // status "FAIL" gives NetworkError(7, "FAIL").
                                   listener.onFailure(new NetworkError(Integer.valueOf(xmlGoodsDetailModel.getErrorCode()), xmlGoodsDetailModel.getStatus()));
                               }
                         }
                     }
         });
    }
    @Override
    public void run() {
        // Skips the call when nothing has been loaded yet or the subscription is already
        // unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
