/*
 * Error callback for the order lookup in loadOrder; whatever the error text, it calls the view's
 * onPaySuccess.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class GoodsOrderPayPresenter$2 implements ErrorListener {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$2(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String error) {
		presenter.view.onPaySuccess();
	}
}
