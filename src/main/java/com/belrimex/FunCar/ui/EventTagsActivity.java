/*
 * Shows a paged list of events that share a tag, identified by the "id" extra and titled by the
 * "title" extra. The activity is the view for EventTagsPresenter: onCreate asks for the first
 * page, a pull-down reloads it, and reaching the end of the list calls loadMore for the next page.
 * The presenter replies through showData, which replaces the list, or appendData, which merges a
 * page. Its empty and error callbacks clear the adapter and show an image on the boundary view.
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
import com.belrimex.FunCar.mvp.presenters.EventTagsPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.EventTagsView;
import com.belrimex.FunCar.ui.adapter.EventAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class EventTagsActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, EventTagsView, PagingListView.Pagingable {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_event)
    PagingListView lvEvent;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;
    private EventAdapter adapter;
    private String id;
    private String title;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_tags);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        // initViews creates the adapter, so it must run before loadEvents, whose results go into
        // that adapter.
        initViews();
        ((EventTagsPresenter) presenter).loadEvents(id, true);
    }

    private void initViews() {
        tvTitle.setText(title);
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvEvent.setPagingableListener(this);
        // Same adapter class as EventThemeActivity, built with false where that screen passes
        // true.
        adapter = new EventAdapter(this, false);
        lvEvent.setAdapter(adapter);
    }


    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @NonNull
    public EventTagsPresenter newPresenter() {
        return new EventTagsPresenter();
    }

    @Override
    public void onRefresh() {
        ((EventTagsPresenter) presenter).loadEvents(id, false);
    }

    @Override
    public void loadMore() {
        ((EventTagsPresenter) presenter).loadMoreEvents(id);
    }

    /**
     * Covers the list with the boundary view's loading state and leaves the refresh spinner alone.
     */
    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    public void showData(List<EventDetailModel> eventDetailModels) {
        swipeRefresh.setRefreshing(false);
        adapter.replaceEvents(eventDetailModels);
        boundaryView.hideAll();
    }

    @Override
    public void showListError(String msg) {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.showImageDrawableRes(R.drawable.bd_no_recruit_activity);
    }

    /**
     * Passes the presenter's flag straight to lvEvent.finishLoading. This is the only call in the
     * activity that reports back to the paging list after loadMore.
     */
    @Override
    public void setRefreshing(boolean isRefresh) {
        lvEvent.finishLoading(isRefresh);
    }

    /**
     * Unlike showData, merges into the current list and leaves the spinner and the boundary view
     * as they are.
     */
    public void appendData(List<EventDetailModel> events) {
        adapter.mergeEvents(events);
    }
}
