/*
 * Opens the route map from event 200's info page and checks it against the event's stops, then
 * checks the navigation started from a marker's info window. Each test logs in on a fresh server,
 * binds the chat service, opens the event page with EventInfoActivityTest.open, and builds
 * RouteMapActivity from the intent the route row started. With no map app installed, the third
 * marker leads to NaviRouteActivity with that stop's latitude as the end. With
 * com.autonavi.minimap installed, the started intent targets that package instead.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.NaviRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An event's route on the map: its stops in order as markers, and navigation to one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RouteMapActivityTest {

    @Test
    public void theStopsAreMarkedInOrderAndNavigationStarts() {
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
        EventInfoActivity page = EventInfoActivityTest.open("200");
        EventJobs.tap(page.findViewById(R.id.rl_route_map));
        Intent intent = shadowOf(page).getNextStartedActivity();
        RouteMapActivity map = Robolectric.buildActivity(RouteMapActivity.class, intent).setup().get();

        ViewGroup chips = map.findViewById(R.id.ll_route);
        // The route row and the map must agree: three chips and three markers, in the same stop
        // order, with the last stop at index 2.
        assertEquals(3, chips.getChildCount());
        assertEquals("满洲里", ((TextView) chips.getChildAt(2).findViewById(R.id.tv_route_name)).getText().toString());
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(3, markers.size());
        assertEquals("北京", markers.get(0).getTitle());
        assertEquals("海拉尔", markers.get(1).getTitle());
        assertEquals("满洲里", markers.get(2).getTitle());

        AppTest.until("located", () -> true);
        map.onInfoWindowClick(markers.get(2));   // the marker's info window tapped; no map app installed
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(NaviRouteActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(49.60, navi.getDoubleExtra("endLat", 0), 1e-9);
        // 0 is the default getDoubleExtra returns when the extra is absent, so a nonzero start
        // latitude shows the device's position was put into the intent.
        assertNotEquals("from where the device is", 0, navi.getDoubleExtra("startLat", 0), 1e-9);
        // Building NaviRouteActivity runs its setup on that intent. The toast check below then
        // fails if a location failure was reported.
        Robolectric.buildActivity(NaviRouteActivity.class, navi).setup();
        AppTest.until("the route asked for", () -> true);
        assertNotEquals("定位失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstalledMapAppIsUsedForNavigation() {
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The package is registered before the map screen is built and the marker is tapped, so
        // the package manager already lists it when the screen looks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        EventInfoActivity page = EventInfoActivityTest.open("200");
        EventJobs.tap(page.findViewById(R.id.rl_route_map));
        RouteMapActivity map = Robolectric.buildActivity(RouteMapActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        map.onInfoWindowClick(markers.get(2));
        assertEquals("com.autonavi.minimap", shadowOf(map).getNextStartedActivity().getPackage());
    }
}
