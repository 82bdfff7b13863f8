/*
 * Shows the user's fund records in a paged list without pull-to-refresh. onCreate binds the views
 * and attaches the adapter and paging listener, then asks the presenter for the first load. The
 * presenter answers through the FundListView methods, which replace, extend or clear the adapter
 * and set the boundary view to content, error or empty. Requests for more pages go back to the
 * presenter through loadMore.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.mvp.presenters.FundListPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.FundListView;
import com.belrimex.FunCar.ui.adapter.FundListAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class FundListActivity extends MvpActivity implements FundListView, PagingListView.Pagingable {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lv_fund)
    PagingListView lvFund;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    private FundListAdapter adapter;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return buildFundListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundlist);
        ButterKnife.bind(this);

        // initViews must run before the first refresh so the adapter exists by the time the
        // presenter answers.
        initViews();
        ((FundListPresenter) presenter).refresh();
    }

    private void initViews() {
        adapter = new FundListAdapter(this);
        lvFund.setAdapter(adapter);
        lvFund.setPagingableListener(this);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @NonNull
    public FundListPresenter buildFundListPresenter() {
        return new FundListPresenter();
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        lvFund.setHasMoreItems(refreshing);
    }

    public void showData(List<FundRecordModel> recordList) {
        adapter.setRecords(recordList);
        boundaryView.hideAll();
    }

    @Override
    public void showListError(String errorMessage) {
        // Clearing first keeps rows from an earlier load from showing next to the failure image.
        adapter.clearRecords();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showEmpty() {
        // The empty state also clears old rows, but it shows a text message rather than an image.
        adapter.clearRecords();
        boundaryView.showText("无基金记录");
    }

    /**
     * Appends after the existing records. showData replaces them instead.
     */
    public void appendData(List<FundRecordModel> recordList) {
        adapter.addRecords(recordList);
    }

    /**
     * PagingListView calls this at the list end. The request passes no arguments, so the presenter
     * decides which page comes next.
     */
    @Override
    public void loadMore() {
        ((FundListPresenter) presenter).loadMore();
    }

}
