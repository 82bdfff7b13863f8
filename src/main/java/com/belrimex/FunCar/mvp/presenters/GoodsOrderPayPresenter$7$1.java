/*
 * Worker-thread task that makes the blocking Alipay PayTask.pay call with the prepared order
 * string. It posts the raw result to the presenter's handler as message code 1.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class GoodsOrderPayPresenter$7$1 implements Runnable {


	final GoodsOrderPayPresenter$7 outer;
	final String orderInfo;

	GoodsOrderPayPresenter$7$1(GoodsOrderPayPresenter$7 outer, String orderInfo) {
		
		this.outer = outer;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// PayTask takes an Activity, so a context that is not an Activity throws
		// ClassCastException here.
		PayTask alipay = new PayTask((Activity) outer.context);
		String result = alipay.pay(this.orderInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		outer.presenter.handler.sendMessage(msg);
	}
}
