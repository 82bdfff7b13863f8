/*
 * Error callback for the deduction-fee preview request. Like a rejected preview in the data
 * callback, it calls onPayCancel and then hidePayProgress on the view.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class GoodsOrderPayPresenter$6 implements ErrorListener {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$6(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String error) {
		presenter.view.onPayCancel();
		presenter.view.hidePayProgress();
	}
}
