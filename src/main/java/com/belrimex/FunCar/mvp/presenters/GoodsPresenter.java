/*
 * Loads a paged goods list for the view. refresh resets paging and noMoreData, then fetches the
 * first page. loadMore fetches further items unless an earlier response ended paging. Both data
 * listeners compare the result size with the API's page size: a full page keeps paging on through
 * setRefreshing(true), and a short page sets noMoreData so later loadMore calls return at once.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.GoodsView;
import com.belrimex.FunCar.net.impl.GoodsApiImpl;
import java.util.List;

public class GoodsPresenter implements MvpPresenter<GoodsView> {
	
	GoodsView view;
	
	GoodsApiImpl goodsApi;
	/**
	 * Set when a response is shorter than a page or, for loadMore, empty; only refresh resets it.
	 */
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
		// Must precede getGoodsList so that the first-page request starts from page 0.
		goodsApi.setPageNo(0);
		view.setRefreshing(false);
		if (animate) view.onRefreshComplete();
		
		goodsApi.getGoodsList(new GoodsListListener(this), new GoodsListErrorListener(this));
	}
	
	public void loadMore() {
		
		// Stops at the end of the list; only a refresh clears this.
		if (noMoreData) return;
		
		goodsApi.getGoodsByCategory("", new CategoryGoodsListener(this), new CategoryGoodsErrorListener(this));
	}

	static class GoodsListListener implements DataListener<List<GoodsModel>> {

		final GoodsPresenter presenter;

		GoodsListListener(GoodsPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onData(List<GoodsModel> result) {
			// With page size 10: 10 items keep paging on, 4 items end paging, and 0 items show the
			// empty state without setting noMoreData.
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

	static class GoodsListErrorListener implements ErrorListener {

		final GoodsPresenter presenter;

		GoodsListErrorListener(GoodsPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onError(String error) {
			presenter.view.showListError(error);
		}
	}

	static class CategoryGoodsListener implements DataListener<List<GoodsModel>> {

		final GoodsPresenter presenter;

		CategoryGoodsListener(GoodsPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onData(List<GoodsModel> result) {
			// Unlike the refresh listener, an empty page here ends paging instead of showing the
			// empty state. Items are appended rather than replacing the list.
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

	static class CategoryGoodsErrorListener implements ErrorListener {

		final GoodsPresenter presenter;

		CategoryGoodsErrorListener(GoodsPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onError(String error) {
			// On error only the refreshing state is turned off; noMoreData is unchanged, so
			// loadMore can try again.
			presenter.view.setRefreshing(false);
		}
	}
}
