package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.listeners.DataListener;

import java.util.List;

class GoodsPresenter$1 implements DataListener<List<GoodsModel>> {

	final GoodsPresenter presenter;

	GoodsPresenter$1(GoodsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(List<GoodsModel> result) {
		if (result.size() > 0) {
			if (result.size() >= presenter.goodsApi.getPageSize()) {
				presenter.view.setRefreshing(true);
			} else {
				presenter.view.setRefreshing(false);
				presenter.noMoreData = true;
			}
			presenter.view.showData(result);
		} else {
			presenter.view.showEmpty();
		}
	}
}
