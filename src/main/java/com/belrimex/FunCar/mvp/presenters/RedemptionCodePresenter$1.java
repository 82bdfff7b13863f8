package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.TTHongbaoModel;
import com.belrimex.FunCar.listeners.DataListener;

class RedemptionCodePresenter$1 implements DataListener<TTHongbaoModel> {

	final RedemptionCodePresenter presenter;

	RedemptionCodePresenter$1(RedemptionCodePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(TTHongbaoModel data) {
		this.presenter.view.showLoading();
		boolean flag = TextUtils.equals("SUCCESS", data.getResult_code());
		if (flag) {
			this.presenter.view.showToast(data.getAmount());
		} else {
			this.presenter.view.showMessage(data.getResult_code());
		}

	}

}
