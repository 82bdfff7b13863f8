/*
 * Error callback for the fund query started in queryFund; it ignores the error text and calls the
 * view's onPaySuccess.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class GoodsOrderPayPresenter$4 implements ErrorListener {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$4(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String error) {
		presenter.view.onPaySuccess();
	}
}
