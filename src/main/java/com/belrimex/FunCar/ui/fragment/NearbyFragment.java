/*
 * Lists nearby scenic spots around the device's position and implements NearbyView, whose show,
 * append and error methods update the list and boundary view. onActivityCreated adds a search
 * header, sets the adapter and requests a location from the AMap LocationManagerProxy; each
 * AMapLocation callback passes the stored longitude and latitude strings to loadNearby, flagged by
 * isInitialLoad. Pull-to-refresh requests a new location with that flag cleared, paging calls
 * loadMore with the last coordinates, and onDestroyView unbinds the views and stops locating.
 */
package com.belrimex.FunCar.ui.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.mvp.presenters.NearbyPresenter;
import com.belrimex.FunCar.mvp.views.NearbyView;
import com.belrimex.FunCar.ui.SearchScenicActivity;
import com.belrimex.FunCar.ui.adapter.NearbyAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * 附近景点列表
 */
public class NearbyFragment extends MvpFragment implements SwipeRefreshLayout.OnRefreshListener,
                                                    AMapLocationListener, NearbyView, PagingListView.Pagingable {
    @Bind(R.id.lv_nearby)
    PagingListView lvNearby;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;
    @Bind(R.id.location_error)
    TextView locationError;

    private View rootView;
    private NearbyAdapter adapter;
    private LocationManagerProxy locationManager;
    /**
     * Both stay null until a successful fix and keep the last good values when a later fix fails.
     */
    String longitude;
    String latitude;
    /**
     * True only for the load started from onActivityCreated; any pull-to-refresh sets it false for
     * good.
     */
    private boolean isInitialLoad;

    private View headerView;
    private RelativeLayout searchBar;
    private TextView searchText;

    public NearbyFragment() {
    }

    public static NearbyFragment newInstance() {
        return new NearbyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInitialLoad = true;
        // The header is added before setAdapter, the order older ListView versions require for
        // addHeaderView.
        initHeader();
        initAdapter();
        requestLocation();
    }

    private void initHeader() {
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_header_nearby_layout, null);
        searchBar = (RelativeLayout) ButterKnife.findById(headerView, R.id.rl_search);
        searchText = (TextView) ButterKnife.findById(headerView, R.id.tv_search);
        searchText.setText("搜索景点");

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last known coordinates, which are null if no fix has succeeded yet.
                Intent i = new Intent(getActivity(), SearchScenicActivity.class);
                i.putExtra("searchTag", "scenic");
                i.putExtra("lng", longitude);
                i.putExtra("lat", latitude);
                startActivity(i);
            }
        });

        lvNearby.setPagingableListener(this);
        lvNearby.addHeaderView(headerView);
    }

    public void requestLocation() {
        locationManager = LocationManagerProxy.getInstance(getActivity());
        // Registers this fragment for updates from the "lbs" provider with GPS turned off; results
        // arrive in onLocationChanged(AMapLocation).
        locationManager.requestLocationData("lbs", -1L, 15.0F, this);
        locationManager.setGpsEnable(false);
    }

    private void initAdapter() {
        adapter = new NearbyAdapter(getActivity());
        lvNearby.setAdapter(adapter);
    }

    @Override
    public NearbyPresenter createPresenter() {
        return new NearbyPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        stopLocation();
    }

    private void stopLocation() {
        // Guards the case where no request was ever made; clearing the field lets a later
        // requestLocation start fresh.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onRefresh() {
        // Refresh is a new location request; the list reloads only when the location callback
        // fires.
        isInitialLoad = false;
        requestLocation();
    }

    /**
     * 开始加载
     */
    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    /**
     * 加载列表成功
     */
    @Override
    public void showData(List<ScenicModel> scenicModels) {
        swipeRefresh.setRefreshing(false);
        adapter.setScenics(scenicModels);
        boundaryView.hideAll();
    }

    /**
     * 加载列表失败
     */
    @Override
    public void showListError(String errorInfo) {
        // With an empty list the failure image is shown; otherwise the items stay, a toast shows
        // the error and the boundary view is left as it is.
        if (adapter.isEmpty()) {
            swipeRefresh.setRefreshing(false);
            adapter.clear();
            boundaryView.showImageResource(R.drawable.bd_load_failure);
        } else {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载列表为空
     */
    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        // An empty result also shows the load failure image rather than a text message.
        adapter.clear();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Forwards to the paging list, not to swipeRefresh.
        lvNearby.setRefreshing(refreshing);
    }

    /**
     * 加载更多数据成功
     */
    @Override
    public void appendData(List<ScenicModel> scenicModels) {
        adapter.appendScenics(scenicModels);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Both branches call loadNearby; a failed fix only skips updating the coordinates and
        // hiding locationError, so the previous values, or null, are sent.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            longitude = String.valueOf(aMapLocation.getLongitude());
            latitude = String.valueOf(aMapLocation.getLatitude());
            locationError.setVisibility(View.GONE);
            ((NearbyPresenter) presenter).loadNearby(isInitialLoad, longitude, latitude);
        } else {
            ((NearbyPresenter) presenter).loadNearby(isInitialLoad, longitude, latitude);
        }
    }

    /**
     * Results are handled only in the AMapLocation overload; these listener methods do nothing.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    /**
     * Requests the next page at the last stored coordinates.
     */
    @Override
    public void loadMore() {
        ((NearbyPresenter) presenter).loadMore(longitude, latitude);
    }
}
