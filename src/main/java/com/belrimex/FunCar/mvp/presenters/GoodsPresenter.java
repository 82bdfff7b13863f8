package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.mvp.views.GoodsView;
import com.belrimex.FunCar.net.impl.GoodsApiImpl;

public class GoodsPresenter implements MvpPresenter<GoodsView> {
	
	GoodsView view;
	
	GoodsApiImpl goodsApi;
	boolean noMoreData;
	
	public GoodsPresenter() {
		
		goodsApi = new GoodsApiImpl();
	}
	
	@Override
	public void attachView(GoodsView view) {

		this.view = view;
	}

	@Override
	public void detachView() {
	}
	
	public void refresh(boolean animate) {
		
		noMoreData = false;
		goodsApi.setPageNo(0);
		view.setRefreshing(false);
		if (animate) view.onRefreshComplete();
		
		goodsApi.getGoodsList(new GoodsPresenter$1(this), new GoodsPresenter$2(this));
	}
	
	public void loadMore() {
		
		if (noMoreData) return;
		
		goodsApi.getGoodsByCategory("", new GoodsPresenter$3(this), new GoodsPresenter$4(this));
	}
}
