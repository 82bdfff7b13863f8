/*
 * Error callback for the WeChat prepay request in payByChannel. It logs the message under the
 * presenter tag, then calls onPayCancel and hidePayProgress on the view.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.L;

class GoodsOrderPayPresenter$10 implements ErrorListener {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$10(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String error) {
		L.logTaggedInfo("GoodsOrderPayPresenter", "e---" + error);
		presenter.view.onPayCancel();
		presenter.view.hidePayProgress();
	}
}
