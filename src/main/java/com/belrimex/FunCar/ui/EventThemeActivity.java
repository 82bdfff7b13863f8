/*
 * Shows a paged list of events under one theme, titled by the "themeName" extra and fetched by the
 * "themeId" extra. It is the EventView for EventThemesPresenter: onCreate calls refresh with true,
 * a pull-down calls refresh with false, and reaching the end of the list calls loadMore. Results
 * come back through showData, which replaces the list, or appendData, which merges a page. The
 * empty and error callbacks clear the adapter and show an image on the boundary view. showData,
 * showListError and showEmpty also write a tagged log line.
 */
package com.belrimex.FunCar.ui;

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
import com.belrimex.FunCar.mvp.presenters.EventThemesPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.EventView;
import com.belrimex.FunCar.ui.adapter.EventAdapter;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class EventThemeActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, EventView, PagingListView.Pagingable {

    @Bind(R.id.lv_event)
    PagingListView lvEvent;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private EventAdapter adapter;
    private String themeName;
    private String themeId;

    /**
     * Tag attached to every log line written through L.logTaggedInfo in this activity.
     */
    private static final String TAG = "EventThemeActivity";

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_theme);
        ButterKnife.bind(this);

        themeName = getIntent().getStringExtra("themeName");
        themeId = getIntent().getStringExtra("themeId");
        // With no extra, themeName is null and the log line reads "titlenull".
        L.logTaggedInfo(TAG, "title" + themeName);

        // initAdapter must run before refresh, because the presenter's results land in the adapter
        // it creates.
        initViews();
        initAdapter();
        ((EventThemesPresenter) presenter).refresh(themeId, true);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    private void initAdapter() {
        adapter = new EventAdapter(this, true);
        lvEvent.setAdapter(adapter);
    }


    private void initViews() {
        tvTitle.setText(themeName);
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvEvent.setPagingableListener(this);
    }

    @NonNull
    public EventThemesPresenter newPresenter() {
        return new EventThemesPresenter();
    }

    @Override
    public void onRefresh() {
        ((EventThemesPresenter) presenter).refresh(themeId, false);
    }

    /**
     * Puts the boundary view into its loading state and leaves the swipe spinner alone.
     */
    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    public void showData(List<EventDetailModel> eventDetailModels) {
        swipeRefresh.setRefreshing(false);
        adapter.replaceEvents(eventDetailModels);
        boundaryView.hideAll();
        L.logTaggedInfo(TAG, "showContent");
    }

    @Override
    public void showListError(String msg) {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
        // The message is appended with no separator, so a msg of "timeout" logs as
        // "showErrortimeout".
        L.logTaggedInfo(TAG, "showError" + msg);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.showImageDrawableRes(R.drawable.bd_no_recruit_activity);
        L.logTaggedInfo(TAG, "showEmpty");
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Passes the presenter's flag unchanged to the paging list's finishLoading. This is the
        // only call in the activity that reports back to the list after loadMore.
        lvEvent.finishLoading(isRefresh);
    }

    /**
     * Merges a later page into the adapter without stopping the spinner or changing the boundary
     * view.
     */
    public void appendData(List<EventDetailModel> events) {
        adapter.mergeEvents(events);
    }

    @Override
    public void loadMore() {
        ((EventThemesPresenter) presenter).loadMore(themeId);
    }
}
