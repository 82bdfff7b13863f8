/*
 * Shows a list of route stops, passed as a parcelable list in the launching intent, both as a
 * horizontal row of names and as draggable markers on a 2D map. onCreate runs setup in a fixed
 * order: first the map and its markers, then the name row, which also selects the first stop with
 * a nonzero longitude, then a network location request. When the map loads, the camera fits all
 * located stops and then focuses the selected one; tapping a located name focuses that stop.
 * Focusing reverse-geocodes a marker once, caches the address and shows it in a custom info
 * window. Tapping that window sends the last location fix and the stop to an external navigation
 * app or to an in-app navigation screen.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.NaviRouteActivity;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.RegeocodeAddress;
import com.belrimex.FunCar.util.L;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class RouteMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap
        .InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener,AMap.OnMarkerClickListener,AMap.OnMarkerDragListener{

    private static final String TAG = "RouteMapActivity";

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_route)
    LinearLayout llRoute;
    @Bind(R.id.hsv_route)
    HorizontalScrollView hsvRoute;


    /**
     * Obtained once from mapView in initMap; focusMarker returns early while it is null.
     */
    private AMap aMap;

    /**
     * The last location fix (address, coordinates, city) is the start point for navigation.
     * onLocationChanged resets it to empty text and zeros when a fix fails.
     */
    private String address;
    private double latitude;
    private double longitude;
    private String city;

    private LocationManagerProxy locationManager;

    /**
     * Overwritten on every getInfoWindow call, so they always refer to the most recently inflated
     * window.
     */
    private TextView infoTitle;
    private TextView infoContent;

    /**
     * A stop with longitude 0 counts as unlocated: it gets no marker, a grey name and ignores
     * taps.
     */
    List<CreateRouteModel> routeModels;
    /**
     * Holds markers only for located stops, so an index here can differ from the stop's index in
     * routeModels.
     */
    List<Marker> markers = new ArrayList<>();

    /**
     * Stays -1 when no stop is located. In that case markers is also empty, so focusMarker returns
     * before using the index.
     */
    private int selectedIndex = -1;

    /**
     * Cache of reverse-geocoded addresses, keyed by the marker's latitude.
     */
    List<RegeocodeAddress> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_map);
        ButterKnife.bind(this);
        // The map view receives the saved state before initMap asks it for its map.
        mapView.onCreate(savedInstanceState);
        // Must be read before initMap, because setupMap calls addMarkers, which iterates this
        // list.
        routeModels = getIntent().getParcelableArrayListExtra("RouteModels");
        initMap();
        addRouteViews();
        initLocation();
    }

    private void addMarkers() {
        for (int i = 0; i < routeModels.size(); i++) {
            // Unlocated stops (longitude 0) are skipped, so markers ends up shorter than
            // routeModels whenever such stops exist.
            if (routeModels.get(i).getLongitude() != 0) {
                L.logTaggedInfo(TAG, routeModels.get(i).getName());
                double lat = routeModels.get(i).getLatitude();

                double lng = routeModels.get(i).getLongitude();

                String name = routeModels.get(i).getName();

                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);

                markerOptions.title(name);

                // An empty snippet marks the marker as not yet geocoded; focusMarker tests this
                // with isEmpty.
                markerOptions.draggable(true).snippet("");

                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_tag));

                markers.add(aMap.addMarker(markerOptions));

            }


        }

    }


    private void addRouteViews() {
        for (int i = 0; i < routeModels.size(); i++) {
            final int j = i;
            // Inflated against llRoute for its layout parameters but not attached; it is added to
            // the row further down.
            View view = LayoutInflater.from(this).inflate(R.layout.route_item, llRoute, false);
            final TextView textView = (TextView) ButterKnife.findById(view, R.id.tv_route_name);
            final ImageView imageView = (ImageView) ButterKnife.findById(view, R.id.iv_route_angle);
            textView.setText(routeModels.get(i).getName());
            // The arrow image is hidden on the last item, so arrows appear only between stops.
            if (i == routeModels.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (routeModels.get(i).getLongitude() == 0) {
                textView.setTextColor(Color.parseColor("#8c8c8c"));

            } else {
                textView.setTextColor(Color.parseColor("#231815"));
            }
            // Finds the first stop with a nonzero longitude. For longitudes [0, 121.4, 0, 120.1],
            // selectedIndex becomes 1, so the second name gets the highlight background and red
            // text.
            for (int m = 0; m < routeModels.size(); m++) {

                if (routeModels.get(m).getLongitude() != 0) {
                    selectedIndex = m;
                    break;
                }
            }
            if (selectedIndex == i) {
                textView.setBackgroundResource(R.drawable.ic_route_text_bg);
                textView.setTextColor(Color.parseColor("#E61219"));

            } else {
                textView.setBackgroundResource(R.color.transparent);

            }



            // One row child is added per stop, in order, so child index l in llRoute matches stop
            // index l in the click handler.
            llRoute.addView(view);
            textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.logTaggedInfo("-------",routeModels.get(j).getLongitude() + ":" + routeModels.get(j).getLatitude());
                        // Taps on unlocated stops change nothing.
                        if (routeModels.get(j).getLongitude() != 0) {
                            for (int l = 0; l < routeModels.size(); l++) {
                                // Each row child is taken to be a LinearLayout whose first child
                                // is the name text.
                                View textView1 = ((LinearLayout)llRoute.getChildAt(l)).getChildAt(0);
                                if (textView1 instanceof TextView) {
                                    TextView textView = (TextView) textView1;
                                    if (routeModels.get(l).getLongitude() == 0) {
                                        textView.setTextColor(Color.parseColor("#8c8c8c"));

                                    } else {
                                        textView.setTextColor(Color.parseColor("#231815"));
                                    }
                                    // The base grey or dark colour is set first, and red then
                                    // overrides it for the tapped stop only, so the selection
                                    // colour always wins.
                                    if (l == j) {
                                        textView.setBackgroundResource(R.drawable.ic_route_text_bg);
                                        textView.setTextColor(Color.parseColor("#E61219"));

                                    } else {
                                        textView.setBackgroundResource(R.color.transparent);

                                    }
                                }
                            }
                            focusMarker(j,true);
                        }
                    }
                });
        }
    }

    /**
     * Finds the marker whose latitude equals that of the stop at markerIndex. Latitude is compared
     * instead of the index because markers skips unlocated stops. The matching marker gets an
     * address, an open info window and the camera; the window of every other marker is hidden.
     */
    private void focusMarker(int markerIndex,boolean fitAll) {

        //标记
        if (aMap == null||markers == null || markers.size() == 0)
        {
            return;
        }
        for (int l = 0; l < markers.size(); l++) {
            if(markers.get(l).getPosition().latitude == routeModels.get(markerIndex).getLatitude())
            {
                final double m_lat = markers.get(l).getPosition().latitude;
                double m_lng = markers.get(l).getPosition().longitude;
                // With no address yet, an asynchronous reverse-geocode request is started. Its
                // callback fills the snippet, stores the address in the cache and reopens the
                // window.
                if (TextUtils.isEmpty(markers.get(l).getSnippet())) {
                    LatLonPoint latLonPoint = new LatLonPoint(m_lat, m_lng);
                    GeocodeSearch geocoderSearch = new GeocodeSearch(this);
                    // Final copy of the loop index, so the callback can reach the same marker
                    // later.
                    final int m = l;
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch
                            .OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result,
                                                        int rCode) {
                            // Only result code 0 with a formatted address is used. Any other
                            // result leaves the snippet empty, so the next focus on this marker
                            // sends the request again.
                            if (rCode == 0 && result != null && result
                                    .getRegeocodeAddress() != null && result
                                    .getRegeocodeAddress().getFormatAddress() != null) {
                                RegeocodeAddress regeocodeAddress = new RegeocodeAddress();
                                String address = result.getRegeocodeAddress()
                                        .getFormatAddress();
                                markers.get(m).setSnippet(address);
                                regeocodeAddress.setLat(m_lat);
                                regeocodeAddress.setAddressName(address);
                                addresses.add(regeocodeAddress);
                                markers.get(m).showInfoWindow();

                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult result,
                                                      int rCode) {
                        }
                    });

                    // Reverse-geocode query around the marker's point with a radius of 200, using
                    // the AMap coordinate system.
                    RegeocodeQuery query = new RegeocodeQuery(
                            latLonPoint, 200, GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);
                } else {
                    // With an address already present, the snippet is refreshed from the cache
                    // entry that has the same latitude.
                    for (int n = 0; n < addresses.size(); n++) {
                        if (addresses.get(n).getLat() == markers.get(l).getPosition().latitude) {
                            markers.get(l).setSnippet(addresses.get(n).getAddressName());

                        }
                    }
                }
                // In the asynchronous case the window opens at once with an empty snippet and is
                // shown again once the address arrives.
                if (!markers.get(l).isInfoWindowShown()) {
                    markers.get(l).showInfoWindow();
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(markers.get(l).getPosition());

                // Bounds around a single point with 14-pixel padding, so the camera centres on
                // this marker.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 14));


            }else {
                markers.get(l).hideInfoWindow();
            }


        }


    }

    @OnClick(R.id.iv_back)
    public void onGoBackClick() {
        finish();

    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The guard makes getMap and the listener and marker setup run only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // Needs aMap set, so it runs after the listeners are registered and not before initMap.
        addMarkers();

    }




    /**
     * Treats an app as installed when the package manager knows its package. Example:
     * "com.autonavi.minimap" looks up the package "com.autonavi.minimap".
     */
    private boolean isAppInstalled(String uri) {
        try {
            getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        releaseLocation();
    }


    /**
     * 初始化定位
     */
    public void initLocation() {
        locationManager = LocationManagerProxy.getInstance(this);
        // Requests updates from the network-based "lbs" provider with interval -1 and distance 15,
        // delivered to onLocationChanged(AMapLocation); GPS is then disabled.
        locationManager.requestLocationData("lbs", -1, 15, this);
        locationManager.setGpsEnable(false);
    }

    /**
     * The null check allows calling this when no location request was made. Clearing the field
     * afterwards makes a second call do nothing.
     */
    private void releaseLocation() {
        /*
         * 移除定位请求
         */
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Success means a non-null location with error code 0. Otherwise a later navigation
        // request carries zero coordinates and an empty start name.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            //获取位置信息
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            address = aMapLocation.getAddress();
            city = aMapLocation.getCity();

        }else {
            city = "";
            address = "";
            latitude = 0;
            longitude = 0;
        }
    }

    /**
     * The platform location callbacks are left empty; only the AMapLocation overload carries
     * fixes.
     */
    @Override
    public void onLocationChanged(Location location) {
        //ignore
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        //ignore
    }

    @Override
    public void onProviderEnabled(String provider) {
        //ignore
    }

    @Override
    public void onProviderDisabled(String provider) {
        //ignore
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Picks a navigation target in order: the first package checked, then the second package, then
     * the in-app navigation screen. The last location fix is the start and the tapped marker is
     * the destination.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        double dl_lat = marker.getPosition().latitude;
        double dl_lng = marker.getPosition().longitude;
        String name = marker.getTitle();
        if (isAppInstalled("com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=" + "乐车圈" + "&slat="
                    + latitude + "&slon=" + longitude
                    + "&sname=" + address
                    + "&dlat=" + dl_lat + "&dlon=" + dl_lng
                    + "&dname=" + name + "&dev=0&m=0&t=2&showType=1"
            ));
            // Limiting the intent to this package makes the route URI open only in that app.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else if (isAppInstalled("com.baidu.BaiduMap")) {
            Intent intent = null;
            try {
                // Parses an intent: URI. If parsing fails, in-app navigation starts in its place,
                // and intent stays null, so the null check below skips a second launch.
                intent = Intent.getIntent("intent://map/direction?" +
                                "origin=latlng:" + latitude + "," + longitude
                                + "|name:" + address //起点名称
                                + "&destination=" + dl_lat + "," + dl_lng
                                + "&mode=driving&region=" + city
                                + "&coord_type=gcj02"
                                + "&src=" + "乐车圈" + "|" + "yourAppName"
                                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
                );
            } catch (URISyntaxException e) {
                startNavi(dl_lat, dl_lng);
                e.printStackTrace();
            }
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            startNavi(dl_lat, dl_lng);
        }
    }

    /**
     * Hands the last fix and the destination to NaviRouteActivity as four double extras.
     */
    private void startNavi(double dl_lat, double dl_lng) {
        Intent intent = new Intent(this, NaviRouteActivity.class);
        intent.putExtra("startLat", latitude);
        intent.putExtra("startLng", longitude);
        intent.putExtra("endLat", dl_lat);
        intent.putExtra("endLng", dl_lng);
        startActivity(intent);
    }

    @Override
    public void onMapLoaded() {
        // Fits all stops first, then focusMarker moves the camera again, so the view ends centred
        // on the selected stop.
        fitAllMarkers();
        focusMarker(selectedIndex,false);
    }
    private void fitAllMarkers(){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // hasValue keeps the camera still when no stop has a location, so bounds are never built
        // from no points. For stops at (31.2, 121.4) and (30.3, 120.1), the bounds span those
        // corners with 14-pixel padding.
        boolean hasValue = false;
        for(int i = 0; i<routeModels.size();i++)

        {
            if(routeModels.get(i).getLongitude() != 0)
            {
                hasValue = true;
                double latitude = routeModels.get(i).getLatitude();
                double longitude = routeModels.get(i).getLongitude();
                builder.include(new LatLng(latitude,longitude));

            }
        }


        if(hasValue)
        {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),14));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false lets the map apply its default marker-click handling.
        return false;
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
    public View getInfoWindow(Marker marker) {
        // A fresh layout is inflated on every call. Returning a non-null view here means
        // getInfoContents is not consulted.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);

        renderInfoWindow(marker, infoWindow);

        return infoWindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void renderInfoWindow(Marker marker, View view) {
        // The title is the stop name, and the content is the snippet, which stays empty until
        // reverse geocoding has returned.
        infoTitle = (TextView) ButterKnife.findById(view, R.id.tv_title);
        infoContent = (TextView) ButterKnife.findById(view, R.id.tv_content);
        infoTitle.setText(marker.getTitle());
        infoContent.setText(marker.getSnippet());

    }

    @Override
    public View getInfoContents(Marker marker) {
        // Null, because getInfoWindow already supplies the whole window.
        return null;
    }
}
