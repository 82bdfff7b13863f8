/*
 * Lets the user build an event route: a departure city and an ordered, drag-sortable list of
 * destinations, returned to the caller as a result. onCreate wires the views, then either restores
 * a previous route from the "route" bundle or starts with one blank destination, builds the action
 * bar and starts a network location request. The departure city comes from a usable location fix
 * or from LocationActivity via REQUEST_CITY, and both paths and confirm share cityName and
 * cityCode. Confirm checks the city and every destination, then sends the route back in a bundle
 * with the same keys that initData reads.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.adapter.RouteAdapter;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.view.toast.ToastUtil;
import com.belrimex.FunCar.view.drag.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:创建活动填写路线页面
 */
public class FoundEventRouteActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * Request code used when starting LocationActivity and matched in onActivityResult to accept
     * its city.
     */
    public static final int REQUEST_CITY = 8;

    private static final String TAG = FoundEventRouteActivity.class.getName();

    private ActionBar toolbar;

    private RelativeLayout locationLayout;
    private TextView cityView;
    private RelativeLayout addRouteLayout;
    private ImageView backView;
    private TextView confirmView;
    private TextView descriptionView;

    private DragSortListView routeListView;

    RouteAdapter routeAdapter;

    /**
     * Replaced by the list from the incoming bundle when a route is restored; otherwise the
     * adapter is built from a fresh one-item list instead.
     */
    private ArrayList<String> destinations = new ArrayList<>();

    /**
     * Drop and remove handlers for the drag list are separate classes given this activity;
     * initViews attaches them to the list.
     */
    private DragSortListView.DropListener dropListener = new RouteDropListener(this);
    private DragSortListView.RemoveListener removeListener = new RouteRemoveListener(this);

    private LocationManagerProxy locationClient;

    /**
     * A non-empty cityCode is what lets confirm proceed, and it also makes later location fixes be
     * ignored.
     */
    private String cityName;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_event_route_layout);
        // initViews must come before initData, which writes into cityView and routeListView;
        // location starts last, after the views its callback updates exist.
        initViews();
        initData();
        initToolbar();
        initLocation();
    }


    private void initViews() {
        routeListView = (DragSortListView) findViewById(R.id.lv_route);
        addRouteLayout = (RelativeLayout) findViewById(R.id.ll_add_route);
        addRouteLayout.setOnClickListener(this);
        routeListView.setDragEnabled(true);
        routeListView.setDropListener(dropListener);
        routeListView.setRemoveListener(removeListener);

        cityView = (TextView) findViewById(R.id.tv_found_poster);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
        locationLayout.setOnClickListener(this);
    }

    /**
     * Asks for confirmation before removing a destination. The dialog offers one delete entry, and
     * RouteDeleteListener, holding this activity and the item text, handles its click.
     */
    void showDeleteDialog(String item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认删除吗？");
        builder.setItems(new String[]{getString(R.string.delete)}, new RouteDeleteListener(this, item));
        builder.show();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("route");
        // A restored route shows its saved city at once and keeps its destinations unchanged, then
        // returns early so the placeholder text and blank row are not used.
        if (bundle != null) {
            destinations = bundle.getStringArrayList("destination");
            cityName = bundle.getString("locationCity");
            cityCode = bundle.getString("locationCityCode");
            cityView.setText(cityName);
            routeAdapter = new RouteAdapter(this, destinations);
            routeListView.setAdapter(routeAdapter);
            return;
        }
        cityView.setText("定位中");
        // A fresh route starts with one empty destination so there is a row to type into; confirm
        // refuses it until it is filled.
        ArrayList<String> initList = new ArrayList<>();
        initList.add("");
        routeAdapter = new RouteAdapter(this, initList);
        routeListView.setAdapter(routeAdapter);
    }

    private void initToolbar() {
        toolbar = getSupportActionBar();
        toolbar.setDisplayShowHomeEnabled(false);
        toolbar.setDisplayShowTitleEnabled(false);
        toolbar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout ll = new LinearLayout(this);
        View view = inflater.inflate(R.layout.ab_text_right_layout, ll, false);
        backView = (ImageView) view.findViewById(R.id.iv_back);
        confirmView = (TextView) view.findViewById(R.id.tv_handle);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        descriptionView.setText(getString(R.string.found_event_route1));
        confirmView.setText(R.string.confirm);
        toolbar.setCustomView(view);
        toolbar.show();
    }

    public void initLocation() {
        locationClient = LocationManagerProxy.getInstance((Activity) this);
        // Starts updates from the "lbs" provider with this activity as listener, then disables GPS
        // on the proxy; results arrive in onLocationChanged(AMapLocation).
        locationClient.requestLocationData("lbs", -1L, 15.0F, this);
        locationClient.setGpsEnable(false);
    }


    private void setConfirmEnabled(boolean isEnabled) {
        if (isEnabled) {
            confirmView.setFocusable(true);
            confirmView.setClickable(true);
            confirmView.setTextColor(Color.parseColor("#000000"));
        } else {
            confirmView.setFocusable(false);
            confirmView.setClickable(false);
            confirmView.setTextColor(Color.parseColor("#929292"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CITY is handled and resultCode is not checked. Any non-null data replaces
        // the city, and a non-empty cityId also makes later location fixes be ignored.
        switch (requestCode) {
            case REQUEST_CITY:
                if (data != null) {
                    cityName = data.getStringExtra("cityName");
                    cityCode = data.getStringExtra("cityId");
                    cityView.setText(cityName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                if (routeAdapter != null) {
                    // Checks run in order: city first, then a non-empty list, then each
                    // destination. The first failing check ends the click without a result.
                    if (TextUtils.isEmpty(cityCode)) {
                        ToastUtil.show(this, "出发城市未选择");
                        return;
                    }
                    ArrayList<String> routeList = new ArrayList<>();
                    List<String> dest = routeAdapter.getItems();
                    L.log(TAG, "--------------->" + dest.size());
                    if (dest.size() == 0) {
                        ToastUtil.show(this, "至少有一个前往的地方");
                        return;
                    }
                    int size = dest.size();
                    // Each destination is trimmed before the test, so blank text counts as empty.
                    // For example ["A", " ", "B"] keeps "A", then focuses row 1 and returns
                    // without setting a result.
                    for (int i = 0; i < size; i++) {
                        String item = dest.get(i).trim();
                        if (!TextUtils.isEmpty(item)) {
                            routeList.add(item);
                        } else {
                            // point the user at the first empty destination
                            routeAdapter.focusItem(i, routeListView);
                            return;
                        }
                    }
                    // The intent only carries the result. Its keys match those read in initData,
                    // so passing this bundle back as the "route" extra restores the same screen.
                    Intent intent = new Intent(this, FoundEventRouteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("destination", routeList);
                    bundle.putString("locationCity", cityName);
                    bundle.putString("locationCityCode", cityCode);
                    intent.putExtra("route", bundle);
                    // The caller receives result code 1002 with the "route" extra, and it holds
                    // the trimmed list rather than the adapter's raw items.
                    setResult(1002, intent);
                    finish();
                }
                break;

            case R.id.rl_location:
                Intent intent = new Intent(this, LocationActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                break;

            case R.id.ll_add_route:
                // Adds a blank destination row to the adapter; it must be filled before confirm
                // accepts the route.
                routeAdapter.addItem("");
                break;
        }
    }

    /**
     * The platform listener callbacks are left empty; the city comes only from onLocationChanged(AMapLocation).
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A city that is already restored or picked is kept as it is.
        if (!TextUtils.isEmpty(cityCode)) {
            return;
        }
        // A null location, a non-zero error code or a fix without a city counts as a failure.
        // cityCode then keeps its value, so confirm stays blocked until a city is picked or
        // restored.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0
                && aMapLocation.getCity() != null) {
            // Every occurrence of 市 is removed from the reported city name before display, while
            // the city code is stored as reported.
            cityName = aMapLocation.getCity().replace("市", "");
            cityCode = aMapLocation.getCityCode();
            cityView.setText(cityName);
        } else {
            cityView.setText("定位失败");
        }
    }
}
