/*
 * Shows the user's trips in a paged list with pull to refresh, and an image overlay for loading,
 * empty and error states. The fragment forwards pull, paging, create-button and broadcast events
 * to the presenter. The presenter answers through the TripView callbacks below, which update the
 * adapter, the refresh spinner and the overlay. The views are bound in onCreateView, then wired
 * and loaded in onActivityCreated, so every callback finds them set.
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
import com.belrimex.FunCar.mvp.presenters.TripPresenter;
import com.belrimex.FunCar.mvp.views.TripView;
import com.belrimex.FunCar.ui.adapter.TripAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * 旅途 page of the event tab: the trips the user takes part in, paged, with pull to refresh.
 */
public class TripFragment extends MvpFragment<TripView, TripPresenter>
        implements TripView, SwipeRefreshLayout.OnRefreshListener, PagingListView.Pagingable {

    private SwipeRefreshLayout swipeRefresh;
    private PagingListView lvEvent;
    private BoundaryView boundaryView;
    private TripAdapter adapter;

    /** Reloads the trips when an event is created, edited or left elsewhere. */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadTrips(false);
        }
    };

    @Override
    public TripPresenter createPresenter() {
        return new TripPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_trip, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        lvEvent = (PagingListView) rootView.findViewById(R.id.lv_event);
        boundaryView = (BoundaryView) rootView.findViewById(R.id.boundary_view);
        rootView.findViewById(R.id.btn_create_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openCreateEvent();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before setAdapter and before the first load, because showData and
        // appendData write straight into it.
        adapter = new TripAdapter(getActivity());
        // The same colour given four times makes the spinner a single colour.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvEvent.setPagingableListener(this);
        lvEvent.setAdapter(adapter);
        // The first load shows the loading overlay; a pull refresh does not.
        presenter.loadTrips(true);
        // Registered only after the views and adapter are ready, so a broadcast arriving early
        // still finds them set.
        getActivity().registerReceiver(eventReceiver, new IntentFilter("found_event_msg"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated. Each created view registers once and
        // unregisters once.
        getActivity().unregisterReceiver(eventReceiver);
    }

    @Override
    public void onRefresh() {
        presenter.loadTrips(false);
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    /**
     * Despite its name, this only ends the list's paging footer and tells it whether more pages
     * remain. The pull spinner is stopped in the show methods.
     */
    @Override
    public void setRefreshing(boolean hasMore) {
        lvEvent.finishLoading(hasMore);
    }

    @Override
    public void onRefreshComplete() {
        // Puts the overlay into its loading state. showData, showEmpty or showListError later
        // replace that state.
        boundaryView.showLoading();
    }

    @Override
    public void showData(List<EventDetailModel> data) {
        // Stops the pull spinner, replaces the whole list with this first page, then hides the
        // overlay.
        swipeRefresh.setRefreshing(false);
        adapter.setEvents(data);
        boundaryView.hideAll();
    }

    @Override
    public void appendData(List<EventDetailModel> data) {
        // Adds a further page after the current rows and leaves the spinner and the overlay
        // untouched.
        adapter.addEvents(data);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        // Clears the old rows so they do not stay behind the empty image.
        adapter.clear();
        boundaryView.showImageDrawableRes(R.drawable.bd_no_activity_album);
    }

    @Override
    public void showListError(String error) {
        swipeRefresh.setRefreshing(false);
        // The rows are cleared and only the failure image is shown. The error text itself is not
        // displayed here.
        adapter.clear();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }
}
