/*
 * Shows the events of one theme in a paging list with pull-to-refresh. onCreate reads the theme
 * name and id from the launching Intent, binds the views, wires the listeners and adapter, and
 * asks the presenter for the first page. The presenter reports back through the EventView
 * callbacks, which replace, append or clear the adapter's events and switch the boundary view.
 * Refresh and paging both return to the presenter with the stored themeId.
 */
package com.belrimex.FunCar.ui.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.VisitorEventThemesPresenter;
import com.belrimex.FunCar.mvp.views.EventView;
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.ui.adapter.VisitorEventAdapter;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class VisitorEventThemeActivity extends MvpActivity implements
        SwipeRefreshLayout.OnRefreshListener, EventView, PagingListView.Pagingable {

    private static final String TAG = "VisitorEventThemeActivity";
    @Bind(R.id.lv_event) PagingListView lvEvent;
    @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view) BoundaryView boundaryView;
    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.tv_title) TextView tvTitle;

    private VisitorEventAdapter adapter;
    private String themeName;
    private String themeId;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Returns a VisitorEventThemesPresenter, which is what lets onCreate, onRefresh and
        // loadMore cast presenter to that type.
        return createThemesPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_theme);
        // Must run before initViews and initAdapter, because both use the bound fields, which stay
        // null until now.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing, and that null reaches the title
        // and the presenter as is.
        themeName = intent.getStringExtra("themeName");
        themeId = intent.getStringExtra("themeId");
        L.logTaggedInfo(TAG,"title"+themeName);

        initViews();
        // The adapter is set on the list before the load request, so the result callbacks find it
        // in place.
        initAdapter();
        ((VisitorEventThemesPresenter)presenter).loadThemeEvents(themeId, true);
    }

    @OnClick(R.id.iv_back)
    public void onExitClick(){
        finish();
    }

    //创建适配器并设置给列表
    private void initAdapter() {
        adapter = new VisitorEventAdapter(this, true);
        lvEvent.setAdapter(adapter);
    }

    //设置各个控件，下拉刷新等
    private void initViews() {
        tvTitle.setText(themeName);
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvEvent.setPagingableListener(this);
    }

    @NonNull
    public VisitorEventThemesPresenter createThemesPresenter() {
        return new VisitorEventThemesPresenter();
    }

    /**
     * Reloads the theme from the first page, passing false instead of the true used in onCreate;
     * showData, showListError or showEmpty later stop the swipe spinner.
     */
    @Override
    public void onRefresh() {
       ((VisitorEventThemesPresenter) presenter).loadThemeEvents(themeId, false);
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    /**
     * Replaces rather than appends, so the first load and a refresh both end here; hideAll drops
     * whatever loading or image state the boundary view was showing.
     */
    public void showData(List<EventDetailModel> data) {
        swipeRefresh.setRefreshing(false);
        adapter.replaceEvents(data);
        boundaryView.hideAll();

        L.logTaggedInfo(TAG, "showContent");
    }

    @Override
    public void showListError(String msg) {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.showImageResource(R.drawable.bd_load_failure);

        L.logTaggedInfo(TAG, "showError" + msg);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.showImageDrawableRes(R.drawable.bd_no_recruit_activity);
        L.logTaggedInfo(TAG, "showEmpty");
    }

    /**
     * Drives the paging list's loading flag, not swipeRefresh, whose spinner the result callbacks
     * stop themselves.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        lvEvent.setLoading(isRefreshing);
    }

    public void appendData(List<EventDetailModel> data) {
        adapter.appendEvents(data);
    }

    @Override
    public void loadMore() {
        ((VisitorEventThemesPresenter)presenter).loadMoreThemeEvents(themeId);
    }
}
