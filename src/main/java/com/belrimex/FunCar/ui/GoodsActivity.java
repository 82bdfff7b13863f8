/*
 * Shows goods in a paged list with pull-to-refresh and is marked deprecated. onCreate binds the
 * views and installs the refresh listener, paging listener and adapter, then asks the presenter
 * for a first load with true. Pulling down asks again with false, and reaching the list end asks
 * for the next page. The presenter answers through the GoodsView methods, which replace, extend or
 * clear the adapter through its legacy methods. These methods also stop the spinner and move the
 * boundary view between content, error and empty states.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.mvp.presenters.GoodsPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.GoodsView;
import com.belrimex.FunCar.ui.adapter.GoodsAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

@Deprecated
public class GoodsActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, GoodsView, PagingListView.Pagingable {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lv_goods)
    PagingListView lvGoods;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    private GoodsAdapter adapter;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return buildGoodsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ButterKnife.bind(this);

        // The views and adapter are set up before the first refresh, since the presenter's reply
        // writes to them.
        initViews();
        ((GoodsPresenter) presenter).refresh(true);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    private void initViews() {
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvGoods.setPagingableListener(this);
        adapter = new GoodsAdapter(this);
        lvGoods.setAdapter(adapter);
    }

    @NonNull
    public GoodsPresenter buildGoodsPresenter() {
        return new GoodsPresenter();
    }

    /**
     * A pull-down passes false, unlike the true used for the first load in onCreate.
     */
    @Override
    public void onRefresh() {
        ((GoodsPresenter) presenter).refresh(false);
    }

    @Override
    public void loadMore() {
        ((GoodsPresenter) presenter).loadMore();
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    public void showData(List<GoodsModel> goodsList) {
        // Stops the spinner, then replaces the whole list; later pages go through appendData
        // instead.
        swipeRefresh.setRefreshing(false);
        adapter.replaceGoodsLegacy(goodsList);
        boundaryView.hideAll();
    }

    @Override
    public void showListError(String errorMessage) {
        // Old goods are cleared so the error overlay, like the empty one below, does not sit over
        // stale rows.
        swipeRefresh.setRefreshing(false);
        adapter.clearGoods();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearGoods();
        boundaryView.showText("无数据");
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        lvGoods.setHasMoreItems(refreshing);
    }

    /**
     * Adds a page after the current goods. Unlike showData, it leaves the spinner and boundary
     * view as they are.
     */
    public void appendData(List<GoodsModel> goodsList) {
        adapter.addGoodsLegacy(goodsList);
    }

}
