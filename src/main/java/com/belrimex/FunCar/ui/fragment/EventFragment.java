/*
 * A fragment that shows recommended events through its MVP presenter. onCreateView only finds the
 * views. The adapter, listeners, first load and broadcast receiver are set up in
 * onActivityCreated, which runs after it. The receiver is unregistered in onDestroyView, so each
 * registration belongs to one view. Every reload, from a pull, a broadcast or the first call with
 * the overlay, goes through loadGoods, and later pages come through loadMore and appendData.
 */
package com.belrimex.FunCar.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp.presenters.EventPresenter;
import com.belrimex.FunCar.mvp.views.EventView;
import com.belrimex.FunCar.ui.adapter.EventAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * 活动 page of the event tab: the recommended events, paged, with pull to refresh.
 */
public class EventFragment extends MvpFragment<EventView, EventPresenter>
        implements EventView, SwipeRefreshLayout.OnRefreshListener, PagingListView.Pagingable {

    private SwipeRefreshLayout swipeRefresh;
    private PagingListView lvEvent;
    private BoundaryView boundaryView;
    private EventAdapter adapter;

    /** Reloads the events when one is created, edited or left elsewhere. */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads without the overlay, the same way a pull refresh does.
            presenter.loadGoods(false);
        }
    };

    public static EventFragment newInstance() {
        // No arguments are set, and the fragment reads none.
        return new EventFragment();
    }

    @Override
    public EventPresenter createPresenter() {
        return new EventPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        lvEvent = (PagingListView) rootView.findViewById(R.id.lv_event);
        boundaryView = (BoundaryView) rootView.findViewById(R.id.boundary_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new EventAdapter(getActivity(), false);
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvEvent.setPagingableListener(this);
        lvEvent.setAdapter(adapter);
        // The first load shows the loading overlay; a pull refresh does not.
        presenter.loadGoods(true);
        // The receiver is registered on the host activity, so it must be unregistered through
        // getActivity() as well; the action string must match the senders'.
        getActivity().registerReceiver(eventReceiver, new IntentFilter("found_event_msg"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with registerReceiver in onActivityCreated. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        getActivity().unregisterReceiver(eventReceiver);
    }

    @Override
    public void onRefresh() {
        presenter.loadGoods(false);
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        lvEvent.finishLoading(hasMore);
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    @Override
    public void showData(List<EventDetailModel> data) {
        swipeRefresh.setRefreshing(false);
        // The whole list is swapped for the first page.
        adapter.replaceEvents(data);
        boundaryView.hideAll();
    }

    @Override
    public void appendData(List<EventDetailModel> data) {
        // Later pages go through mergeEvents instead of replacing the list.
        adapter.mergeEvents(data);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        // An empty result clears the events and shows the no-recruit picture.
        boundaryView.showImageDrawableRes(R.drawable.bd_no_recruit_activity);
    }

    @Override
    public void showListError(String error) {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        // Same steps as showEmpty, with the load-failure picture.
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }
}
