/*
 * Shows the visitor-mode goods list and drives a GoodsPresenter from the pull-to-refresh gesture
 * and from the paging list's load-more callback. onCreate binds the views, installs the listeners
 * and the adapter, then asks the presenter for the first page. The presenter answers through the
 * GoodsView methods. These stop the refresh spinner, replace, append or clear the adapter's goods,
 * and switch the boundary view between hidden, loading, an error image and empty text.
 */
package com.belrimex.FunCar.ui.visitor;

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
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.ui.adapter.VisitorGoodsAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * @ClassName: VisitorGoodsListActivity
 * @Description: 游客模式货运列表Activity
 */
@Deprecated
public class VisitorGoodsListActivity extends MvpActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        GoodsView,
        PagingListView.Pagingable {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.lv_goods)
    PagingListView lvGoods;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    private VisitorGoodsAdapter adapter;

    /**
     * The base class holds the presenter built here, and every call site casts it back to
     * GoodsPresenter, so this must keep returning one.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createGoodsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ButterKnife.bind(this);

        // Listeners and the adapter are set up before the first load, so showData always has
        // an adapter to fill. true marks the initial load; the swipe gesture passes false.
        initView();
        ((GoodsPresenter)presenter).refresh(true);
    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        finish();
    }

    private void initView() {
        // The same theme colour is passed four times, so the spinner keeps one colour while it
        // turns.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);

        lvGoods.setPagingableListener(this);

        adapter = new VisitorGoodsAdapter(this);
        lvGoods.setAdapter(adapter);
    }

    @NonNull
    public GoodsPresenter createGoodsPresenter() {
        return new GoodsPresenter();
    }

    @Override
    public void onRefresh() {
        ((GoodsPresenter)presenter).refresh(false);
    }

    @Override
    public void loadMore() {
        ((GoodsPresenter)presenter).loadMore();
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    /**
     * Handles a fresh first page: the adapter's whole content is replaced rather than appended,
     * and the boundary overlay is hidden so the list shows.
     */
    public void showData(List<GoodsModel> goodsList) {
        swipeRefresh.setRefreshing(false);
        adapter.replaceGoods(goodsList);
        boundaryView.hideAll();
    }

    @Override
    public void showListError(String msg) {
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

    /**
     * The flag from the presenter is passed straight on as whether the list may ask for more
     * pages.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        lvGoods.setLoadMoreEnabled(isRefreshing);
    }

    public void appendData(List<GoodsModel> goodsList) {
        adapter.appendGoods(goodsList);
    }

}
