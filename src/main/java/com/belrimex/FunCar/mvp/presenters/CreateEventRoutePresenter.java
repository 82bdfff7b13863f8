/*
 * Edits the route of an event being created: a departure city, found by a one-time AMap location
 * fix or picked in LocationActivity, plus an ordered list of places held in a
 * CreateEventRouteAdapter. restoreRoute loads an earlier route passed in the launching intent.
 * saveRoute reads the adapter's list and returns it, with the city, as the activity result under
 * the same keys CreateEventPresenter reads. setAdapter must be called before saveRoute, moveRoute,
 * removeRoute or an edit result. Without an adapter, saveRoute does nothing and the others fail
 * when they use it.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.mvp.views.CreateEventRouteView;
import com.belrimex.FunCar.ui.EventInfoEditActivity;
import com.belrimex.FunCar.ui.adapter.CreateEventRouteAdapter;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateEventRoutePresenter
        implements AMapLocationListener, MvpPresenter<CreateEventRouteView> {

    public static final int REQUEST_EDIT_ROUTE = 0;
    public static final int REQUEST_LOCATION = 8;

    /**
     * Holds the live route list. The routes field below only carries what restoreRoute loaded for
     * display, and saveRoute does not read it.
     */
    private CreateEventRouteAdapter adapter;
    private ArrayList<CreateRouteModel> routes;
    private String locationCity;
    private String locationCityCode;

    private Context context;
    private CreateEventRouteView view;
    private LocationManagerProxy locationManager;

    public CreateEventRoutePresenter(Context context) {
        this.routes = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void attachView(CreateEventRouteView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * 设置路线、定位
     */
    public void restoreRoute(Intent intent) {
        // The view must already be attached, since this call uses it at once.
        this.view.showTitle(context.getString(R.string.found_event_route1));
        // 设置路程地点
        Bundle bundle = intent.getBundleExtra("route");
        // Without a route bundle, the start place shows a placeholder until a location fix or a
        // picked city arrives, and the routes shown are the list from the constructor.
        if (bundle != null) {
            this.routes = bundle.getParcelableArrayList("destination");
            this.locationCity = bundle.getString("locationCity");
            this.locationCityCode = bundle.getString("locationCityCode");
            this.view.showStartPlace(locationCity);
            this.view.showRoutes(routes);
        } else {
            this.view.showStartPlace("定位中");
            this.view.showRoutes(routes);
        }
    }

    public void saveRoute() {
        if (this.adapter != null) {
            // A departure city code is required, whether it came from a location fix, a picked
            // city or the restored bundle.
            if (TextUtils.isEmpty(this.locationCityCode)) {
                AppMsgUtil.showMessage(context, "出发城市未选择");
                return;
            }

            // The list comes from the adapter, so reorders, removals and edits made on screen are
            // included. The cast requires the adapter to return an ArrayList.
            List<CreateRouteModel> routes = this.adapter.getRouteModels();
            if (routes.size() == 0) {
                AppMsgUtil.showMessage(context, "至少有一个前往的地方");
                return;
            }

            Intent intent = new Intent(context, EventInfoEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("destination", (ArrayList<CreateRouteModel>) routes);
            bundle.putString("locationCity", this.locationCity);
            bundle.putString("locationCityCode", this.locationCityCode);
            intent.putExtra("route", bundle);
            ((Activity)context).setResult(1002, intent);
            this.view.finishScreen();
        }
    }

    public void openLocationPicker() {
        Intent intent = new Intent(context, LocationActivity.class);
        ((Activity)this.context).startActivityForResult(intent, REQUEST_LOCATION);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EDIT_ROUTE:
                if (data != null) {
                    CreateRouteModel model = data.getParcelableExtra("route");
                    int position = data.getIntExtra("position", -1);
                    // A position of -1 marks a new place, which is appended. Any other position
                    // replaces the place at that index.
                    if (position == -1) {
                        adapter.addRoute(model);
                    } else {
                        adapter.replaceRoute(position, model);
                    }
                }
                break;

            case REQUEST_LOCATION:
                if (data != null) {
                    // A picked city overrides any city found by location until another fix or pick
                    // arrives.
                    this.locationCity = data.getStringExtra("cityName");
                    this.locationCityCode = data.getStringExtra("cityId");
                    this.view.showStartPlace(locationCity);
                }
                break;
        }
    }

    /**
     * 进行路线场次的移动
     *
     * @param fromPosition - 源位置
     * @param toPosition - 目标位置
     */
    public void moveRoute(int fromPosition, int toPosition) {
        // The model is removed before it is inserted, so insertRoute receives toPosition against
        // the list without the moved item.
        CreateRouteModel model = this.adapter.getRoute(fromPosition);
        adapter.removeRoute(model);
        adapter.insertRoute(model, toPosition);
    }

    public void removeRoute(int position) {
        this.adapter.removeRoute(this.adapter.getRoute(position));
    }

    public void startLocating() {
        // Each call gets the manager again and asks for a single fix, with a 15.0 minimum
        // distance, from the "lbs" provider with GPS turned off.
        locationManager = LocationManagerProxy.getInstance(context);

        //其中如果间隔时间为-1，则定位只定一次
        locationManager.requestLocationData(
                "lbs", -1L, 15.0F, this);
        locationManager.setGpsEnable(false);
    }

    public void stopLocating() {
        // Safe to call more than once: the null check skips cleanup, and the field is cleared so
        // the next startLocating begins afresh.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The view is given every callback, including a null location or a failed fix, before the
        // result is checked.
        view.showLocation(aMapLocation);
        // The stored city changes only when the fix reports error code 0. Failed fixes leave any
        // earlier or picked city in place.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            String city = aMapLocation.getCity();
            //城市和城市代码
            locationCity = city.replace("市", "");
            locationCityCode = aMapLocation.getCityCode();
        }
    }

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

    public void setAdapter(CreateEventRouteAdapter adapter) {
        this.adapter = adapter;
    }
}
