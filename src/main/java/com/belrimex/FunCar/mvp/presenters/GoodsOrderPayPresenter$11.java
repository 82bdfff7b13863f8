/*
 * Handler that receives the Alipay result posted by the payment runnable. For what == 1 it parses
 * the raw result string into a PayResult and passes its status to the view.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.os.Handler;
import android.os.Message;

import com.belrimex.FunCar.util.PayResult;

class GoodsOrderPayPresenter$11 extends Handler {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$11(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only code 1, the value the pay runnable sets, is handled; other messages are ignored.
		switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				presenter.view.showPayFailure(resultStatus);
				break;
			default:
				break;
		}
	}
}
