/*
 * Shows circles for the user's city in a paged list with pull-to-refresh. onCreate binds the views
 * and sets up the adapter and listeners, then asks the AMap proxy for a location fix.
 * onLocationChanged turns the fix into a city name and code and asks the presenter to refresh for
 * that code; on failure it shows a failure image instead. A city picked in LocationActivity
 * replaces the code through onActivityResult. The presenter answers through the FindCircleView
 * methods, which fill or extend the adapter and switch the boundary view between loading, content,
 * error and empty states.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.SearchCircleActivity;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.activity.model.DiscoverCircleModel;
import com.belrimex.FunCar.mvp.presenters.FindCirclePresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.FindCircleView;
import com.belrimex.FunCar.ui.adapter.LocalCircleAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * 发现车圈的主页
 */
public class FindCircleActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, FindCircleView, PagingListView.Pagingable {

    /**
     * Request code for the city picker; onActivityResult matches it to know that the returned
     * intent carries cityName and cityId extras.
     */
    public final static int REQUEST_CITY = 0x00000008;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_location_city)
    TextView tvLocationCity;
    @Bind(R.id.rl_search_circle)
    RelativeLayout rlSearchCircle;
    @Bind(R.id.lv_local_circle)
    PagingListView lvLocalCircle;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    /**
     * Created in initViews. refreshCircles replaces its contents and appendCircles adds to them.
     */
    private LocalCircleAdapter adapter;
    /**
     * Kept so releaseLocation can unregister this listener and destroy the proxy. It is null
     * before startLocating and after release.
     */
    private LocationManagerProxy locationManager;

    private String cityName;
    /**
     * Stays null until a location fix or a city pick arrives, so a pull-to-refresh or loadMore
     * before then passes null to the presenter.
     */
    private String cityId;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return buildFindCirclePresenter();
    }

    @Override
    public void showData(List<DiscoverCircleModel> data) {
        refreshCircles(data);
    }

    @Override
    public void appendData(List<DiscoverCircleModel> data) {
        appendCircles(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_circle);
        // Binding must come before initViews and startLocating, which both use the bound fields;
        // without it those fields would be null.
        ButterKnife.bind(this);

        initViews();
        // Locating starts after initViews, so the adapter and listeners exist before the first fix
        // triggers a refresh.
        startLocating();
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_location_city)
    public void onLocationClicked() {
        Intent intent = new Intent(FindCircleActivity.this, LocationActivity.class);
        startActivityForResult(intent, REQUEST_CITY);
    }

    @OnClick(R.id.rl_search_circle)
    public void onSearchClicked() {
        Intent intent = new Intent(FindCircleActivity.this, SearchCircleActivity.class);
        startActivity(intent);
    }

    private void initViews() {
        // All four entries are the theme colour, so the spinner keeps a single colour.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        adapter = new LocalCircleAdapter(this);
        swipeRefresh.setOnRefreshListener(this);
        lvLocalCircle.setPagingableListener(this);
        lvLocalCircle.setAdapter(adapter);
    }

    public void startLocating() {
        // The label shows this placeholder until onLocationChanged writes either a city name or a
        // failure text.
        tvLocationCity.setText("定位中...");
        locationManager = LocationManagerProxy.getInstance(this);
        // The fix arrives in onLocationChanged(AMapLocation), with this activity as the listener.
        // GPS is switched off on the proxy right after the request.
        locationManager.requestLocationData("lbs", -1, 15, this);
        locationManager.setGpsEnable(false);
    }

    private void releaseLocation() {
        // The guard makes a second call, or a call before startLocating, do nothing; nulling the
        // field afterwards keeps it that way.
        if(locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here unregisters the activity so no further location callbacks reach it after
        // destruction.
        releaseLocation();
    }

    @NonNull
    public FindCirclePresenter buildFindCirclePresenter() {
        return new FindCirclePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CITY:
                // Only a returned intent counts. If the picker comes back without data, the
                // current city and list stay as they are; the picked code then replaces the
                // located one for later refreshes and loadMore.
                if(data != null) {
                    cityName = data.getStringExtra("cityName");
                    cityId = data.getStringExtra("cityId");
                    tvLocationCity.setText(cityName);
                    ((FindCirclePresenter) presenter).refresh(cityId, false);
                }
                break;
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        lvLocalCircle.setHasMoreItems(refreshing);
    }

    public void appendCircles(List<DiscoverCircleModel> circleList) {
        adapter.appendCircles(circleList);
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    public void refreshCircles(List<DiscoverCircleModel> circleList) {
        // Stops the pull-to-refresh spinner, swaps in the new list and hides the boundary overlay
        // so the list shows.
        swipeRefresh.setRefreshing(false);
        adapter.setCircles(circleList);
        boundaryView.hideAll();
    }

    @Override
    public void showListError(String errorMessage) {
        // The error and empty states stop the spinner but keep the adapter's existing rows;
        // FundListActivity clears its rows in the same states.
        swipeRefresh.setRefreshing(false);
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        boundaryView.showImageDrawableRes(R.drawable.bd_no_discover);
    }

    /**
     * Pull-to-refresh reloads for the current cityId with false, the same flag a city pick uses.
     * Only the first location fix passes true.
     */
    @Override
    public void onRefresh() {
        ((FindCirclePresenter) presenter).refresh(cityId, false);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix counts only when it is non-null and its error code is 0. The city name then has 市
        // removed, so 杭州市 becomes 杭州, while the city code is kept as given.
        if(aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            //此处可以拿到定位信息

            cityName = aMapLocation.getCity().replace("市", "");
            cityId = aMapLocation.getCityCode();
            tvLocationCity.setText(cityName);

            ((FindCirclePresenter) presenter).refresh(cityId, true);
        } else {
            // On failure it stops the spinner, clears the overlay, shows the failure image and
            // replaces the placeholder label with a failure text. cityId keeps whatever value it
            // had before.
            swipeRefresh.setRefreshing(false);
            boundaryView.hideAll();
            boundaryView.showImageDrawableRes(R.drawable.bd_load_failure);
            tvLocationCity.setText("定位失败");
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Called by PagingListView for the next page; the request carries the current cityId.
     */
    @Override
    public void loadMore() {
        ((FindCirclePresenter) presenter).loadMore(cityId);
    }

}
