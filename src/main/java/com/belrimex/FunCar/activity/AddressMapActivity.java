/*
 * Map screen with a single marker. The MapView must get every lifecycle call of the activity
 * (create, resume, pause, save, destroy), so each override forwards to it after the super call.
 * The marker and camera are set once in onCreate from the intent extras. If the coordinates cannot
 * be parsed, the map shows no marker and only the title is set.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;

/**
 * Shows one place on the map: a marker at the extras "lat"/"lng" (strings, as the server sent
 * them) with "title" and "content" (the address) in its info window. Opened from
 * FeatureDetailActivity.
 */
public class AddressMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field only so that the lifecycle overrides can forward to it.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map);
        // The map view gets its own onCreate with the activity's saved state before getMap is
        // used.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        try {
            // A missing extra reaches parseDouble as null and throws NullPointerException, and
            // text that is not a number throws NumberFormatException; both end in the catch below.
            // Example: lat "31.23" and lng "121.47" place the marker at that point.
            LatLng position = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                    Double.parseDouble(getIntent().getStringExtra("lng")));
            aMap.addMarker(new MarkerOptions().position(position).title(title)
                    .snippet(getIntent().getStringExtra("content"))).showInfoWindow();
            // newLatLngBounds takes bounds and a padding of 14; bounds built from a single point
            // put the camera on the marker.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    new LatLngBounds.Builder().include(position).build(), 14));
        } catch (NullPointerException | NumberFormatException e) {
            // No usable coordinates: the map stays without a marker.
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
