/*
 * Shows a paged list of fund records inside a MultiStateView that switches between loading,
 * content, error and empty states as a presenter reports back. setPresenter must be called before
 * the view is created, because onViewCreated calls refresh on the presenter. The list's paging
 * callback forwards to the presenter's loadMore, and results come back through showRecords for a
 * first page and appendRecords for later ones. The bindings and adapter are created with the view,
 * and the presenter is detached when the view is destroyed.
 */
package com.belrimex.FunCar.ui2.fund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.mvp2.fund.TravelFundListContract;
import com.belrimex.FunCar.ui.adapter.FundListAdapter;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.widget.MultiStateView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class TravelFundListFragment extends BaseFragment implements TravelFundListContract.View,
        PagingListView.Pagingable {

    @Bind(R.id.lv_fund)
    PagingListView     listFund;
    @Bind(R.id.multiStateView)
    MultiStateView     multiStateView;
    private TextView   emptyText;

    private TravelFundListContract.Presenter presenter;
    private FundListAdapter                  adapter;

    public static TravelFundListFragment newInstance() {

        TravelFundListFragment fragment = new TravelFundListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_travel_fund_list, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty-state label sits inside the MultiStateView, so it is looked up there;
        // showEmpty writes to it and is only valid after this runs.
        emptyText = (TextView) multiStateView.findViewById(R.id.tv_no_data);

        adapter = new FundListAdapter(getActivity());
        listFund.setAdapter(adapter);
        // Registering this fragment as the paging listener makes the list call loadMore when it
        // wants the next page.
        listFund.setPagingableListener(this);

        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaching here ties the presenter's attachment to the lifetime of this view, right after
        // its bindings are released.
        presenter.detach();
    }

    /**
     * Closes the host activity. The back button relies on this.
     */
    @Override
    public void finishScreen() {
        // 关闭当前页面
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    @Override
    public void showError(String errorStr) {
        // Error and empty states both drop rows already shown, so switching back to content later
        // does not show stale records.
        adapter.clearRecords();
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }

    @Override
    public void showEmpty() {
        adapter.clearRecords();
        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        emptyText.setText("没有基金记录");
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnabled) {
        // The presenter decides when paging is allowed; this only passes the flag to the list.
        listFund.setLoadMoreEnabled(isEnabled);
    }

    @Override
    public void showRecords(List<FundRecordModel> list) {
        // Replaces all rows, as for a first page or refresh, and switches to content;
        // appendRecords instead adds to the existing rows and leaves the state as it is.
        adapter.setRecords(list);
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    @Override
    public void appendRecords(List<FundRecordModel> list) {
        adapter.addRecords(list);
    }

    @Override
    public void setPresenter(TravelFundListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {

        // Closes the host activity through finishScreen.
        finishScreen();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }
}
