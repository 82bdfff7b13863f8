/*
 * Drives the discover tab of the main screen, logged in, with the sub-page chosen by the action of
 * the intent MainActivity is built with. One test goes from the routes grid to a route's
 * discussions and a discussion's comments, one from the nearby list to a spot's page, introduction
 * and search, and one through the feature list with a theme popup and the city picker to a
 * feature's detail. serveFunCarService, created before and destroyed after each test, makes a bind
 * to FunCarService return that service's own binder. Rows are read through rows and row, which
 * skip the header and footer wrapper, and server state is checked through server.Discover.
 */
package com.belrimex.FunCar.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.AddressMapActivity;
import com.belrimex.FunCar.activity.FeatureDetailActivity;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui.RouteCommentsActivity;
import com.belrimex.FunCar.ui.RouteDetailActivity;
import com.belrimex.FunCar.ui.ScenicInfoActivity;
import com.belrimex.FunCar.ui.ScenicnItroduceActivity;
import com.belrimex.FunCar.ui.SearchScenicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Discover;

/**
 * The discover tab's jobs, logged in, against the backend stand-in: routes and their discussions,
 * nearby scenic spots, features.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
        // The service is created after the login, per test, and destroyed in stopService.
        service = serveFunCarService();
    }

    private ServiceController<FunCarService> service;

    @After
    public void stopService() {
        service.destroy();
    }

    /** Binding FunCarService reaches the service itself, as on a device. */
    static ServiceController<FunCarService> serveFunCarService() {
        // Robolectric's application shadow records the binder to return for a component; otherwise
        // a bind from app code would not reach the service.
        android.app.Application app = RuntimeEnvironment.getApplication();
        ServiceController<FunCarService> service = Robolectric.buildService(FunCarService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FunCarService.class), service.get().onBind(new Intent()));
        // The controller is returned so the caller can destroy the service when the test ends.
        return service;
    }

    static MainActivity discoverTab(String action) {
        // The action selects which discover sub-page the main screen shows after setup.
        return Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup().get();
    }

    /** The list's own adapter, without the header and footer rows. */
    static Adapter rows(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // With headers or footers the list returns a HeaderViewListAdapter whose positions count
        // them; if the nearby list's search bar is its header at position 0, its own first spot is
        // wrapper position 1, so unwrapping keeps positions zero-based on real rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static View row(AdapterView<?> list, int i) {
        // Rows come from the unwrapped adapter, which must be a BaseAdapter for the cast to hold.
        return ((android.widget.BaseAdapter) rows(list)).getView(i, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String comment(View row, int i) {
        android.view.ViewGroup comments = row.findViewById(R.id.commentView);
        // An index beyond the comment views gives an empty string, so a wait on a comment not yet
        // shown keeps checking instead of throwing.
        return i < comments.getChildCount() ? ((TextView) comments.getChildAt(i)).getText().toString() : "";
    }

    static Intent next(Activity a, Class<?> screen) {
        // Takes the next activity the screen started, without a result request, and fails if it is
        // not the expected screen.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void aRouteDiscussionIsPostedCommentedAndDeleted() {
        MainActivity main = discoverTab(MainActivity.ACTION_HOME_DISCOVER);
        AdapterView<?> grid = main.findViewById(R.id.gv_route);
        // Two route cards come from the fresh server; row 0 is the one whose name and address are
        // checked.
        AppTest.until("the routes", () -> rows(grid) != null && rows(grid).getCount() == 2);
        View card = row(grid, 0);
        assertEquals("京北长城线", text(card, R.id.tv_route_name));
        assertEquals("八达岭长城·慕田峪长城", text(card, R.id.tv_route_address));
        card.performClick();

        ActivityController<RouteDetailActivity> c = Robolectric.buildActivity(RouteDetailActivity.class,
                next(main, RouteDetailActivity.class)).setup();
        RouteDetailActivity detail = c.get();
        ListView list = detail.findViewById(R.id.lv_route);
        assertEquals("京北长城线", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // the screen's own input and button post it
        EditText input = detail.findViewById(R.id.et_send);
        input.setText("周六一起走");
        detail.findViewById(R.id.btn_send).performClick();
        AppTest.until("the posted discussion", () -> rows(list).getCount() == 1);
        // The input is cleared only after the post, so an empty field shows the send went through.
        assertEquals("", input.getText().toString());
        assertEquals("周六一起走", text(row(list, 0), R.id.tv_content));

        // the comment icon opens the discussion's comments; a reply is stored and shown back on the list
        row(list, 0).findViewById(R.id.iv_comment).performClick();
        Intent open = next(detail, RouteCommentsActivity.class);
        RouteCommentsActivity comments = Robolectric.buildActivity(RouteCommentsActivity.class, open).setup().get();
        AppTest.until("the discussion", () -> "周六一起走".equals(text(comments.getWindow().getDecorView(), R.id.tv_content)));
        ((EditText) comments.findViewById(R.id.et_send)).setText("算我一个");
        comments.findViewById(R.id.btn_send).performClick();
        AppTest.until("the reply sent", comments::isFinishing);
        // The comments screen finishes with result code 10 after a reply.
        assertEquals(10, shadowOf(comments).getResultCode());
        // The reply is stored under the discussion id that the comments screen received as its id
        // extra.
        assertEquals(1, Discover.comments(open.getStringExtra("id")).size());
        // The result is passed back to the detail screen with the same code, so its list reloads
        // the reply.
        shadowOf(detail).receiveResult(open, 10, shadowOf(comments).getResultIntent());
        AppTest.until("the reply on the list", () -> rows(list).getCount() == 1
                && comment(row(list, 0), 0).equals("车队长：算我一个"));

        // one's own discussion: the menu offers delete
        row(list, 0).findViewById(R.id.ll_more).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of one's own discussion menu is delete.
        assertEquals(detail.getString(R.string.delete), menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
        AppTest.until("the discussion deleted", () -> rows(list).getCount() == 0);
        // The server holds no discussions left for that route once the list is empty.
        assertTrue(Discover.discussions("500").isEmpty());
    }

    @Test
    public void aNearbySpotShowsItsInfoPhotosAndIntroductionAndTheSearchBarFindsOne() {
        // Adds 25 photos to the spot before the screen loads, so the photo grid has more than its
        // first batch.
        Discover.addPhotos("400", 25);
        MainActivity main = discoverTab(MainActivity.ACTION_HOME_DISCOVER_NEARBY);
        ListView nearby = main.findViewById(R.id.lv_nearby);
        AppTest.until("the spots near the fix", () -> rows(nearby).getCount() == 2);
        // The nearby order is not fixed, so the index of 八达岭长城 is found first.
        int badaling = "八达岭长城".equals(text(row(nearby, 0), R.id.attractionsName)) ? 0 : 1;
        assertEquals("八达岭长城", text(row(nearby, badaling), R.id.attractionsName));
        // Distance is shown with one decimal and a km suffix.
        assertEquals("59.6km", text(row(nearby, badaling), R.id.tv_distance));
        row(nearby, badaling).performClick();

        ScenicInfoActivity info = Robolectric.buildActivity(ScenicInfoActivity.class,
                next(main, ScenicInfoActivity.class)).setup().get();
        assertEquals("八达岭长城", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        AdapterView<?> photos = info.findViewById(R.id.gv_photos);
        // Only 21 of the photos are in the grid at first.
        AppTest.until("the spot's introduction and first photos", () -> rows(photos).getCount() == 21
                && "明长城的代表".equals(((TextView) info.findViewById(R.id.tv_scenic_introduce)).getText().toString()));
        info.findViewById(R.id.rl_scenicinfo).performClick();
        ScenicnItroduceActivity introduce = Robolectric.buildActivity(ScenicnItroduceActivity.class,
                next(info, ScenicnItroduceActivity.class)).setup().get();
        assertEquals("明长城的代表", ((TextView) introduce.findViewById(R.id.expand_text_view)).getText().toString());
        assertEquals("北京市延庆区", ((TextView) introduce.findViewById(R.id.tv_address)).getText().toString());

        ((HeaderViewListAdapter) nearby.getAdapter()).getView(0, null, nearby).findViewById(R.id.rl_search).performClick();
        SearchScenicActivity search = Robolectric.buildActivity(SearchScenicActivity.class,
                next(main, SearchScenicActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("慕田峪");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = search.findViewById(R.id.lv_search);
        AppTest.until("the spot found", () -> rows(found).getCount() == 1);
        assertEquals("慕田峪长城", text(row(found, 0), R.id.tv_name));
    }

    @Test
    public void featuresFollowTheThemeAndTheCityPickedAndOpenTheirDetail() {
        MainActivity main = discoverTab(MainActivity.ACTION_HOME_DISCOVER_FEATURE);
        ListView features = main.findViewById(R.id.lv_feature);
        TextView city = main.findViewById(R.id.tv_address);
        // The city comes from the device location, and the list starts filtered to it.
        AppTest.until("the features of the located city", () -> rows(features).getCount() == 1);
        assertEquals("北京", city.getText().toString());
        assertEquals("古北水镇", text(row(features, 0), R.id.tv_event_name));
        assertEquals("全部主题", ((TextView) main.findViewById(R.id.tv_feature)).getText().toString());

        // theme 湖泊: none in 北京
        main.findViewById(R.id.ll_feature).performClick();
        // The theme list lives in a popup window, reached through the application shadow's latest
        // popup.
        ListView themes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_feature_tag);
        AppTest.until("the themes", () -> rows(themes) != null);
        assertEquals("全部主题", text(row(themes, 0), R.id.tv_tags));
        // Row 0 is the catch-all theme; row 2 is 湖泊.
        assertEquals("湖泊", text(row(themes, 2), R.id.tv_tags));
        row(themes, 2).performClick();
        // Zero features with 湖泊 in 北京 shows the theme reached the query.
        AppTest.until("the theme's features", () -> rows(features).getCount() == 0);

        // city 海北, picked in the city list, reaches the query with the theme kept
        main.findViewById(R.id.ll_address).performClick();
        // The city list is started for a result, so its pick comes back through onActivityResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, pick.intent).setup().get();
        ListView cities = picker.findViewById(R.id.lv_cities);
        AppTest.until("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 2);
        ((EditText) picker.findViewById(R.id.et_filter)).setText("海北");
        // Filtering by the typed text leaves one city.
        AppTest.until("the city filtered", () -> cities.getAdapter().getCount() == 1);
        row(cities, 0).findViewById(R.id.title).performClick();
        // Tapping the city's title ends the picker with its result.
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTest.until("海北's lake", () -> rows(features).getCount() == 1);
        assertEquals("海北", city.getText().toString());
        // The only feature for 海北 under 湖泊 is 青海湖, showing both the city and the kept theme.
        assertEquals("青海湖", text(row(features, 0), R.id.tv_event_name));

        row(features, 0).performClick();
        FeatureDetailActivity detail = Robolectric.buildActivity(FeatureDetailActivity.class,
                next(main, FeatureDetailActivity.class)).setup().get();
        AppTest.until("the feature's detail", () -> "青海湖".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("青海省海北州刚察县", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
        // one picture: one dot; one theme: one label, drawn in the layout's 20dp height
        assertEquals(View.VISIBLE, detail.findViewById(R.id.v_dot0).getVisibility());
        // One picture gives one visible dot; the second dot stays gone.
        assertEquals(View.GONE, detail.findViewById(R.id.v_dot1).getVisibility());
        assertEquals("湖泊", ((TextView) detail.findViewById(R.id.tv_label1)).getText().toString());
        // 20dp in pixels is 20 times the display density, rounded; at a density of 1.5 that is 30.
        assertEquals(Math.round(20 * detail.getResources().getDisplayMetrics().density), detail.findViewById(R.id.tv_label1).getHeight());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_label2).getVisibility());
        detail.findViewById(R.id.btn_share).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick();
        // The share target app is not installed under the test, so the share shows this toast
        // instead of opening it.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.rl_location).performClick();
        Intent map = next(detail, AddressMapActivity.class);
        // Coordinates reach the map screen as strings, not numbers.
        assertEquals("36.89", map.getStringExtra("lat"));
        assertEquals("100.18", map.getStringExtra("lng"));
    }
}
