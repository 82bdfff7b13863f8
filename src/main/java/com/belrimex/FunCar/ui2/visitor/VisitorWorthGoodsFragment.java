/*
 * Lists worth-buying goods with pull-to-refresh and paging, as the view side of
 * VisitorWorthGoodsContract. The hosting activity supplies the presenter through setPresenter.
 * onViewCreated asks it for the first page, a swipe calls refresh and reaching the list end calls
 * loadMore. The presenter answers through showGoods, replaceGoods, appendGoods, showError and the
 * loading calls, and a BoundaryView covers the list when the first load fails. The presenter is
 * detached in onDestroy, not onDestroyView, so it stays attached across view teardown.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.mvp2.visitor.VisitorWorthGoodsContract;
import com.belrimex.FunCar.ui.adapter.VisitorGoodsAdapter;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class VisitorWorthGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        VisitorWorthGoodsContract.View, PagingListView.Pagingable {

    @Bind(R.id.lv_goods)
    PagingListView listView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    private VisitorWorthGoodsContract.Presenter presenter;
    private VisitorGoodsAdapter adapter;

    public static VisitorWorthGoodsFragment newInstance () {
        return new VisitorWorthGoodsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_worth_goods, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        listView.setPagingableListener(this);

        adapter = new VisitorGoodsAdapter(getActivity());
        listView.setAdapter(adapter);

        // The swipe listener, paging listener and adapter must all be in place before this call,
        // because the presenter answers through them.
        presenter.loadInitial();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick () {
        getActivity().finish();
    }

    @Override
    public void setPresenter(VisitorWorthGoodsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void showGoods(List<GoodsModel> goods) {
        adapter.setGoods(goods);
        boundaryView.hideAll();
    }

    @Override
    public void replaceGoods(List<GoodsModel> goods) {
        if (goods != null && !goods.isEmpty()) {
            adapter.updateGoods(goods);
        }
    }

    @Override
    public void appendGoods(List<GoodsModel> goods) {
        adapter.addGoods(goods);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(String message) {
        if (adapter.isEmpty()) {
            boundaryView.showImageResource(R.drawable.bd_load_failure);
        }

        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty(String message) {
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        listView.setHasMoreItems(hasMore);
    }

    @Override
    public void hideRefresh() {
    }
}
