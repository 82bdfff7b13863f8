/*
 * Shows a driving route between a start and an end coordinate passed in the launching Intent.
 * onCreate reads the four coordinates and wraps them in single-element point lists. initView
 * registers this activity as the navigator's listener, sets up the map and starts the route
 * request. The result comes back through onCalculateRouteSuccess, which draws the path on an
 * overlay created earlier. onMapLoaded centres the camera on the start, and the listener is
 * detached again in onDestroy.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.L;

import java.util.ArrayList;

/**
 * 路径规划
 */
public class NaviRouteActivity extends BaseActivity implements View.OnClickListener,
		AMap.OnMapLoadedListener, AMapNaviListener {
	private ImageView backButton;
	private TextView titleView;
	private MapView mapView;
	private AMap aMap;
	private AMapNavi naviInstance;
	private NaviLatLng startPoint;
	private NaviLatLng endPoint;
	/**
	 * calculateDriveRoute takes lists of points, so each of these holds exactly one point:
	 * startPoint or endPoint, added in initView.
	 */
	private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
	private RouteOverLay routeOverlay;
	private double startLat;
	private double startLng;
	private double endLat;
	private double endLng;
	private LatLng startLatLng;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_naviroute);
		// Each coordinate defaults to 0.0 when its extra is absent.
		startLat = getIntent().getDoubleExtra("startLat", 0.0);
		startLng = getIntent().getDoubleExtra("startLng", 0.0);
		endLat = getIntent().getDoubleExtra("endLat", 0.0);
		endLng = getIntent().getDoubleExtra("endLng", 0.0);
		startLatLng = new LatLng(startLat, startLng);
		// A start latitude of exactly zero is taken as a failed position fix; the toast is only a
		// warning, and the route is still requested with these coordinates.
		if(startLat == 0) {
			Toast.makeText(this, "定位失败!", Toast.LENGTH_LONG).show();
		}
		startPoint = new NaviLatLng(startLat, startLng);
		endPoint = new NaviLatLng(endLat, endLng);
		initView(savedInstanceState);
	}

	/**
	 * 初始化View
	 */
	private void initView(final Bundle savedInstanceState) {
		backButton = (ImageView)findViewById(R.id.iv_back);
		titleView = (TextView)findViewById(R.id.tv_title_name);
		backButton.setOnClickListener(this);
		titleView.setText("路径规划");
		// The listener must be registered before calculateRoute runs so the asynchronous success
		// or failure callback reaches this activity; onDestroy removes it again from the shared
		// instance.
		naviInstance = AMapNavi.getInstance(this);
		naviInstance.setAMapNaviListener(this);

		startPoints.add(startPoint);
		endPoints.add(endPoint);

		mapView = (MapView) findViewById(R.id.route_map);
		// MapView needs the activity lifecycle forwarded to it: onCreate here, then onResume,
		// onPause and onDestroy below.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// The overlay is created empty; it receives a path only in onCalculateRouteSuccess.
		routeOverlay = new RouteOverLay(aMap, null);
		calculateRoute();
		aMap.setOnMapLoadedListener(this);
	}

	private void calculateRoute(){
		// The return value only says whether the request could be started; the computed route
		// arrives later in onCalculateRouteSuccess or onCalculateRouteFailure. No waypoints are
		// passed, and the default driving strategy is used.
		boolean isSuccess = naviInstance.calculateDriveRoute(startPoints, endPoints, null, AMapNavi.DrivingDefault);
		if (!isSuccess){
			Toast.makeText(this, "路线计算失败,检查参数情况", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onStartNavi(final int i) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLocationChange(final AMapNaviLocation aMapNaviLocation) {

	}

	@Override
	public void onGetNavigationText(final int i, final String s) {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onCalculateRouteSuccess() {
		// The path is read from the navigator rather than passed in; when it is null, nothing is
		// drawn.
		AMapNaviPath path = naviInstance.getNaviPath();
		if (null != path) {
			routeOverlay.setRouteInfo(path);
			routeOverlay.addToMap();
		}
	}

	@Override
	public void onCalculateRouteFailure(final int i) {
		// A failed calculation is only logged with its code; the user sees no message.
		L.logTaggedInfo("NaviRouteActivity", "error" + i);
	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onArrivedWayPoint(final int i) {

	}

	@Override
	public void onGpsOpenStatus(final boolean b) {

	}

	@Override
	public void onNaviInfoUpdated(final AMapNaviInfo aMapNaviInfo) {

	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Without this, the shared navigator would keep calling back into a destroyed activity.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
	}

	@Override
	public void onMapLoaded() {
		if (aMap != null) {
			// The first move centres on the start at zoom 14. The second move changes only the
			// zoom, so the final view is the start point at zoom 10.125.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 14));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(10.125f));
		}
	}

	@Override
	public void onClick(final View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
