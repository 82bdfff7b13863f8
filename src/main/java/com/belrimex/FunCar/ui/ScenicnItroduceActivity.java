/*
 * Detail screen for one scenic spot, with a map and a route launcher. onCreate reads the
 * destination point and its texts from intent extras, sets up the map with a marker at that point,
 * fills the texts and starts a network-only location request. Each AMap location result overwrites
 * the current-position fields. A tap on the navigation row passes the start and the destination to
 * an installed external map app, tried in a fixed order, or else to NaviRouteActivity. The MapView
 * works through the activity's lifecycle calls forwarded to it, and onDestroy also ends the
 * location request.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.NaviRouteActivity;
import com.belrimex.FunCar.widget.CustomMapView;
import com.belrimex.FunCar.widget.ExpandableTextView;

import java.io.File;
import java.net.URISyntaxException;

/**
 *
 * 风景点介绍页
 */
public class ScenicnItroduceActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.OnInfoWindowClickListener
        , AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener{

    @Bind(R.id.expandable_text)
    TextView tvExpandableText;

    @Bind(R.id.expand_collapse)
    ImageButton btnExpandCollapse;

    @Bind(R.id.expand_text_view)
    ExpandableTextView expandTextView;

    @Bind(R.id.map)
    CustomMapView mapView;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    @Bind(R.id.iv_arrows)
    ImageView ivArrows;

    @Bind(R.id.tv_navigation)
    TextView tvNavigation;

    @Bind(R.id.tv_line)
    TextView tvLine;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.rl_navigation)
    RelativeLayout rlNavigation;

    /**
     * Set once, by initMap, from the map view.
     */
    private AMap aMap;

    private LocationManagerProxy locationManager;
    /**
     * Written only by onLocationChanged(AMapLocation); until the first result these hold field
     * defaults.
     */
    private double currentLat;
    private double currentLng;
    private String currentAddress;
    private String currentCity;
    
    /**
     * Destination from the lat and lng extras; latLng holds the same point for the map.
     */
    private double destLat;
    private double destLng;
    private LatLng latLng;
    private String addressName;
    private String addressIntroduce;
    private String address;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenicn_itroduce);

        // 注入控件
        ButterKnife.bind(this);
        
        // The map view must get onCreate before initMap asks it for its map.
        mapView.onCreate(savedInstanceState);

        // The lat and lng extras must be numeric strings; parseDouble throws on a missing extra or
        // non-numeric text, and onCreate stops there.
        destLat = Double.parseDouble(getIntent().getStringExtra("lat"));
        destLng = Double.parseDouble(getIntent().getStringExtra("lng"));
        addressName = getIntent().getStringExtra("addressName");
        address = getIntent().getStringExtra("address");
        // The key is read as 'addressItroduce' and must match the sender's key exactly.
        addressIntroduce = getIntent().getStringExtra("addressItroduce");

        // Built before initMap, because the marker added there uses it.
        latLng = new LatLng(destLat, destLng);
        
        initMap();
        tvTitle.setText(addressName);
        expandTextView.setText(addressIntroduce);
        tvAddress.setText(address);

        // Started last; until a result arrives, navigation uses whatever the current-position
        // fields hold.
        startLocation();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @OnClick(R.id.rl_navigation)
    public void onNavigationClick(){
        // The first external map app gets a route URI whose start comes from the last location
        // result and whose destination comes from the extras; dname is the address extra, not
        // addressName.
        if (isAppInstalled("com.autonavi.minimap")) {
            Intent intent= new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("androidamap://route?sourceApplication=\u4e50\u8f66\u5708"
                            + "&slat=" + currentLat + "&slon=" + currentLng + "&sname=" + currentAddress
                            + "&dlat=" + destLat + "&dlon=" + destLng + "&dname=" + address
                            + "&dev=0&m=0&t=2&showType=1"));
            // setPackage makes only that app resolve the intent.
            intent.setPackage("com.autonavi.minimap");
            this.startActivity(intent);
        }else if (isAppInstalled("com.baidu.BaiduMap")){
            Intent intent = null;
            try {
                // The second app gets an intent: URI parsed by Intent.getIntent, whose fragment
                // names its scheme and package; the query declares the coordinates as gcj02 and
                // driving mode.
                intent = Intent.getIntent("intent://map/direction?origin=latlng:" + currentLat + ","
                        + currentLng + "|name:" + currentAddress + "&destination=" + destLat
                        + "," + destLng + "&mode=driving&region=" + currentCity + "&coord_type=gcj02&src=\u4e50\u8f66\u5708|yourAppName" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            } catch (URISyntaxException e) {
                startNaviRouteActivity();
                e.printStackTrace();
            }
            startActivity(intent);
        }else {
            // Neither app is installed, so the route is shown inside this app.
            startNaviRouteActivity();
        }
    }

    /**
     * True only if the package manager knows the package.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            // Flag 0 asks only for basic package info; whether the lookup succeeds is the whole
            // test.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startNaviRouteActivity() {
        Intent intent = new Intent(
                this,
                NaviRouteActivity.class);

        // The four extras are stored as doubles under startLat, startLng, endLat and endLng, so
        // the receiver must read them as doubles.
        intent.putExtra("startLat", currentLat);
        intent.putExtra("startLng", currentLng);
        intent.putExtra("endLat", destLat);
        intent.putExtra("endLng", destLng);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(){
        finish();
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null guard keeps setupMap, and with it the marker, to a single run.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    /**
     * 设置地图属性
     */
    private void setupMap() {
        // Turns off the built-in zoom buttons; the listeners registered next are this activity.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);

        addDestMarker();
    }

    /**
     * 开始定位
     */
    public void startLocation(){

        // Results arrive in onLocationChanged(AMapLocation), since this activity is passed as the
        // listener.
        locationManager =LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData(
                "lbs", -1, 15, this);
        // 关闭GPS，仅使用网络定位
        locationManager.setGpsEnable(false);

    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        // The null check and the reset below let stopLocation run more than once, or before
        // startLocation.
        if (locationManager != null){
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * 添加目的地标记
     */
    private void addDestMarker(){
        // The marker is draggable, but the drag callbacks are empty, so dragging moves only the
        // marker while destLat and destLng keep the extras' values.
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(addressName).snippet(addressName)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_location_tag))
                .draggable(true));
    }



    @Override
    public void onMapLoaded() {
        // Runs after the map reports it has loaded. The bounds contain only the destination, so
        // the camera centers on it, with 14 as the padding argument.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLng).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call forwarded; onPause, onSaveInstanceState
        // and onDestroy below do the same.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // After the map view is destroyed, location updates are removed and the proxy is released.
        stopLocation();
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    /**
     * Platform location callback; only the AMapLocation overload below stores a position.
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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The null test comes first, so getAMapException is never called on null; error code 0
        // marks a successful result.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0){
            currentLat = amapLocation.getLatitude();
            currentLng = amapLocation.getLongitude();
            currentAddress = amapLocation.getAddress();
            currentCity = amapLocation.getCity();
        }else{
            // On any failure the current position resets to 0.0, 0.0, with an empty address and
            // city, and onNavigationClick then sends these as the start.
            currentCity = "";
            currentAddress = "";
            currentLat = 0.0;
            currentLng = 0.0;
        }
    }
}
