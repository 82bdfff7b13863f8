/*
 * Error callback for the Alipay order query. It calls onPayCancel followed by hidePayProgress on
 * the view, the same as the other payment failure paths.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class GoodsOrderPayPresenter$8 implements ErrorListener {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$8(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String error) {
		presenter.view.onPayCancel();
		presenter.view.hidePayProgress();
	}
}
