/*
 * Handles a loaded goods order by pushing its order name, phone, amount, pay status and combo set
 * into the presenter's view. It then calls queryFund, so fund data is fetched only after the order
 * has arrived.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.listeners.DataListener;

class GoodsOrderPayPresenter$1 implements DataListener<GoodsOrderModel> {

	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$1(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(GoodsOrderModel result) {
		presenter.view.showLoading();
		String orderName = result.getOrder_name();
		String phoneNumber = result.getPhone();
		presenter.view.showOrderNo(orderName);
		presenter.view.showToast(phoneNumber);
		// getTotal_fee is text, for example "12.50" becomes 12.5f; non-numeric text makes
		// Float.valueOf throw.
		presenter.view.showAmount(Float.valueOf(result.getTotal_fee()).floatValue());
		// getType must be integer text, or parseInt throws before the combos are shown.
		presenter.view.showPayStatus(Integer.parseInt(result.getType()));
		String json = result.getCombos();
		// The combos field holds JSON text decoded with Gson, and a null string gives a null
		// CombosModel.
		CombosModel combos = new Gson().fromJson(json, CombosModel.class);
		presenter.view.showCombo(combos);
		presenter.queryFund();
	}
}
