package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs on the background thread started by the Alipay callback. It makes the blocking PayTask.pay
 * call, then posts the raw result as message what 1 to the presenter's handler, which processes it
 * on its own thread.
 */
class OrderPayPresenter$7$1 implements Runnable {

    OrderPayPresenter$7$1(OrderPayPresenter$7 outer, String payInfo) {
        this.outer = outer;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // The context given to pay must be an Activity, or this cast throws ClassCastException on
        // the pay thread.
        PayTask alipay = new PayTask((Activity) outer.context);
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        outer.presenter.handler.sendMessage(msg);
    }

    final OrderPayPresenter$7 outer;
    final String payInfo;
}
