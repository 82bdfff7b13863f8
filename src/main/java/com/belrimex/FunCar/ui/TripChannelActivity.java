/*
 * An MVP activity that lists one trip's timeline. onCreate reads the trip id and name from the
 * intent, wires the list, and starts the first load with the loading overlay. A pull refresh calls
 * loadChannel again with the same id and no overlay. The end of the list calls the presenter's
 * loadMore, which takes no id, so a loadChannel call must come first. Results return through
 * showData, appendData, showEmpty or showListError, while showProgress and hideLoading open and
 * close a progress dialog for posting.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.mvp.presenters.TripChannelPresenter;
import com.belrimex.FunCar.mvp.views.TripChannelView;
import com.belrimex.FunCar.ui.adapter.TripChannelAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * The timeline of one trip (extras "activityId" and "activityName"), paged, with pull to refresh.
 */
public class TripChannelActivity extends MvpActivity<TripChannelView, TripChannelPresenter>
        implements TripChannelView, SwipeRefreshLayout.OnRefreshListener, PagingListView.Pagingable {

    private SwipeRefreshLayout swipeRefresh;
    private PagingListView lvEvent;
    private BoundaryView boundaryView;
    private TripChannelAdapter adapter;
    /**
     * Kept so that a pull refresh reloads the same trip.
     */
    private String activityId;

    @NonNull
    @Override
    public TripChannelPresenter createPresenter() {
        return new TripChannelPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_channel);
        activityId = getIntent().getStringExtra("activityId");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("activityName"));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        lvEvent = (PagingListView) findViewById(R.id.lv_event);
        boundaryView = (BoundaryView) findViewById(R.id.boundary_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new TripChannelAdapter(this);
        // The same colour is given four times, so the spinner stays one colour.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvEvent.setPagingableListener(this);
        lvEvent.setAdapter(adapter);

        // The first load shows the loading overlay; a pull refresh does not.
        presenter.loadChannel(true, activityId);
    }

    @Override
    public void onRefresh() {
        presenter.loadChannel(false, activityId);
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        // hasMore goes to finishLoading, which ends the load-more step and tells the list whether
        // another page may be requested.
        lvEvent.finishLoading(hasMore);
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    @Override
    public void showData(List<TimeLineModel> data) {
        swipeRefresh.setRefreshing(false);
        // Old rows are cleared before the new first page is set.
        adapter.clear();
        adapter.setModels(data);
        boundaryView.hideAll();
    }

    @Override
    public void appendData(List<TimeLineModel> data) {
        adapter.appendModels(data);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clear();
        // An empty timeline clears the rows and shows the no-channel-info picture.
        boundaryView.showImageDrawableRes(R.drawable.bd_no_channel_info);
    }

    @Override
    public void showListError(String error) {
        swipeRefresh.setRefreshing(false);
        adapter.clear();
        // Same steps as showEmpty, with the load-failure picture.
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    /**
     * The presenter passes the progress text ("发布中...") while a message is being posted.
     */
    @Override
    public void showProgress(String message) {
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        // Closes the dialog that showProgress opened.
        getProgressDialog().dismiss();
    }
}
