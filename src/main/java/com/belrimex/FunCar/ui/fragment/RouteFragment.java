/*
 * Shows routes in a grid with pull-to-refresh, using the presenter setup of MvpFragment. The
 * RoutePresenter made by createPresenter loads the routes and reports back through the RouteView
 * methods. Those methods fill the adapter and switch the boundary view between the data, a failure
 * image and a no-route text. Views are bound in onCreateView, configured in onActivityCreated,
 * where the first load also starts, and unbound in onDestroyView.
 */
package com.belrimex.FunCar.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.RouteModel;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.RoutePresenter;
import com.belrimex.FunCar.mvp.views.RouteView;
import com.belrimex.FunCar.ui.adapter.RouteAdapter;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

public class RouteFragment extends MvpFragment implements
        SwipeRefreshLayout.OnRefreshListener, RouteView {

    private View rootView;

    @Bind(R.id.gv_route)
    GridView gvRoute;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    private RouteAdapter adapter;

    /**
     * The casts to RoutePresenter elsewhere in this class hold only because this returns one.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createRoutePresenter();
    }

    public static RouteFragment newInstance() {
        RouteFragment f = new RouteFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_route, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both setups come before the first load, so the adapter and refresh listener already
        // exist when showData, showEmpty or showListError uses them.
        setupSwipeRefresh();
        setupAdapter();
        ((RoutePresenter) presenter).loadRoutes(true);
    }

    private void setupAdapter() {
        adapter = new RouteAdapter(getActivity());
        gvRoute.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        // The same colour in all four slots keeps the spinner a single theme colour.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
    }

    public RoutePresenter createRoutePresenter() {
        return new RoutePresenter();
    }

    /**
     * After unbinding, gvRoute, swipeRefresh and boundaryView are null until onCreateView binds
     * them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        ((RoutePresenter) presenter).loadRoutes(false);
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    /**
     * Each result method first ends the pull-to-refresh spinner and then updates the adapter and
     * the boundary view.
     */
    public void showData(List<RouteModel> routes) {
        swipeRefresh.setRefreshing(false);
        adapter.setRoutes(routes);
        boundaryView.hideAll();
    }

    public void appendData(List<RouteModel> routes) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    /**
     * Failure and empty both clear the adapter, so no stale routes stay under the failure image or
     * the no-route text.
     */
    @Override
    public void showListError(String error) {
        swipeRefresh.setRefreshing(false);
        adapter.clearRoutes();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearRoutes();
        boundaryView.showTextResource(R.string.no_route);
    }
}
