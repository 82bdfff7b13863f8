package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.listeners.DataListener;

import java.util.List;

class GoodsPresenter$3 implements DataListener<List<GoodsModel>> {

	final GoodsPresenter presenter;

	GoodsPresenter$3(GoodsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(List<GoodsModel> result) {
		if (result.size() > 0) {
			if (result.size() >= presenter.goodsApi.getPageSize()) {
				presenter.view.setRefreshing(true);
			} else {
				presenter.noMoreData = true;
				presenter.view.setRefreshing(false);
			}
			presenter.view.appendData(result);
		} else {
			presenter.noMoreData = true;
			presenter.view.setRefreshing(false);
		}

	}
}
