/*
 * Shows a paged, pull-to-refresh list of goods for a TravelGoodsContract presenter. The view
 * lifecycle drives the presenter: onViewCreated starts the first load, a swipe calls reload and
 * reaching the list end calls loadMore. The presenter answers through showGoods, appendGoods,
 * prependGoods, the refresh indicator and setHasMore. A BoundaryView covers the list to show a
 * failure image and is hidden once goods arrive.
 */
package com.belrimex.FunCar.ui2.travel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.mvp2.travel.TravelGoodsContract;
import com.belrimex.FunCar.ui.adapter.GoodsAdapter;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class TravelGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        TravelGoodsContract.View, PagingListView.Pagingable {
    @Bind (R.id.lv_goods)
    PagingListView goodsListView;
    @Bind (R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind (R.id.boundary_view)
    BoundaryView boundaryView;

    /**
     * Set from outside through setPresenter; it must be set before onViewCreated, which calls
     * refresh on it.
     */
    private TravelGoodsContract.Presenter presenter;
    private GoodsAdapter goodsAdapter;

    public static TravelGoodsFragment newInstance() {
        return new TravelGoodsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_worth_goods, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same theme color is passed four times, so the refresh spinner keeps one color.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color,
                R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);

        goodsListView.setPagingableListener(this);
        goodsAdapter = new GoodsAdapter(getActivity());
        goodsListView.setAdapter(goodsAdapter);

        // The adapter is created before this call, since the presenter may answer with showGoods.
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached in onDestroy, after the views were already unbound in
        // onDestroyView.
        presenter.detach();
    }

    @Override
    public void onRefresh() {
        presenter.reload();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void setPresenter(TravelGoodsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGoods(List<GoodsModel> goods) {
        goodsAdapter.setGoods(goods);
        boundaryView.hideAll();
    }

    @Override
    public void appendGoods(List<GoodsModel> goods) {
        // Null or empty pages are ignored; a later page goes after the rows already shown.
        if (goods != null && !goods.isEmpty()) {
            goodsAdapter.appendGoods(goods);
        }
    }

    @Override
    public void prependGoods(List<GoodsModel> goods) {
        // Null or empty lists are ignored; newer goods go before the rows already shown.
        if (goods == null || goods.isEmpty()) {
            return;
        }
        // Example: shown rows [A, B] and new goods [C] give [C, A, B]; the adapter's rows are read
        // back in order and cast to GoodsModel.
        List<GoodsModel> merged = new ArrayList<>(goods);
        for (int i = 0; i < goodsAdapter.getCount(); i++) {
            merged.add((GoodsModel) goodsAdapter.getItem(i));
        }
        goodsAdapter.setGoods(merged);
    }

    /**
     * Left empty, like showWarning and showEmpty, so these messages show nothing on this screen.
     */
    @Override
    public void showInfo(String msg) {
    }

    @Override
    public void showLoadError(String error) {
        // The failure image only covers an empty list; when rows are shown the error is not
        // displayed.
        if (goodsAdapter.isEmpty()) {
            boundaryView.showImageResource(R.drawable.bd_load_failure);
        }
    }

    @Override
    public void showWarning(String error) {
    }

    @Override
    public void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Tells the list whether loadMore may fire again.
        goodsListView.setHasMoreItems(hasMore);
    }

    @Override
    public void showEmpty() {
    }

    @OnClick (R.id.iv_back)
    public void onBackClick() {
        getActivity().finish();
    }
}
