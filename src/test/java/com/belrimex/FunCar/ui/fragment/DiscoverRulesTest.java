/*
 * Checks the paging and edge rules behind the discover screens against data each test seeds
 * through Discover. Paging tests seed more rows than one page holds, wait for the first page and
 * then call scrollToEnd so the list asks for the next one. They assert exact totals, so an
 * overlapping or repeated page shows up as a wrong count. Screens are mostly built directly with
 * the extras they read instead of being reached by clicks, reusing DiscoverJobsTest's helpers. The
 * chat test brings two members online in one process with onlineServiceOf and reads the author's
 * received message from the app's chat table.
 */
package com.belrimex.FunCar.ui.fragment;

import static com.belrimex.FunCar.ui.fragment.DiscoverJobsTest.discoverTab;
import static com.belrimex.FunCar.ui.fragment.DiscoverJobsTest.next;
import static com.belrimex.FunCar.ui.fragment.DiscoverJobsTest.row;
import static com.belrimex.FunCar.ui.fragment.DiscoverJobsTest.rows;
import static com.belrimex.FunCar.ui.fragment.DiscoverJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.SearchHistoryModel;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPHelperServiceAdapter;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.mvp.presenters.ScenicInfoPresenter;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPHelperService;
import com.belrimex.FunCar.ui.RouteCommentsActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.ui.EventInfoActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui.RouteDetailActivity;
import com.belrimex.FunCar.ui.ScenicInfoActivity;
import com.belrimex.FunCar.ui.SearchScenicActivity;
import com.belrimex.FunCar.util.SearchHistoryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Discover;

/**
 * The rules the discover jobs rest on: paging of discussions, photos, searches and features (a new
 * query pages from its own start), another member's discussion (report, share), and the event
 * search history (newest first, no repeats, a term searched again).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverRulesTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
        // Kept in the list so @After stops it along with any service a test adds.
        services.add(DiscoverJobsTest.serveFunCarService());
    }

    /** The FunCarServices a test started; each is stopped after it. */
    private final List<ServiceController<FunCarService>> services = new ArrayList<>();

    @After
    public void stopServices() {
        // Order matters for the chat test, which removes entry 0, the service added here.
        for (ServiceController<FunCarService> s : services) {
            s.destroy();
        }
    }

    /** Scrolls to the last row, as the user does, and lets a frame draw it. */
    private static void scrollToEnd(ListView list) {
        // The position counts header rows but must skip footers. With one header, ten rows and one
        // footer the adapter reports 12, and 12 - 1 - 1 = 10 is the tenth row.
        list.setSelection(list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
        // Letting the looper run for 100 ms lays the list out at the new selection before
        // scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling by a whole list height is a real scroll rather than a selection; the second
        // idle lets the work it starts run.
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void discussionsComeTenAtATimeNewestFirstAndAnotherMembersIsReportedNotDeleted() {
        // Twelve discussions on route 500 from member 2, so the list holds d1 to d12 and the menu
        // treats them as another member's.
        Discover.addDiscussions("500", "2", 12);
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class,
                new Intent().putExtra("id", "500").putExtra("name", "京北长城线")).setup().get();
        ListView list = detail.findViewById(R.id.lv_route);
        // Newest first: the first page of 10 runs from d12 down to d3.
        AppTest.until("the first page", () -> rows(list).getCount() == 10);
        assertEquals("d12", text(row(list, 0), R.id.tv_content));
        scrollToEnd(list);
        // The older page adds d2 and d1, putting d1 at index 11.
        AppTest.until("the older page", () -> rows(list).getCount() == 12);
        assertEquals("d1", text(row(list, 11), R.id.tv_content));

        row(list, 0).findViewById(R.id.ll_more).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of another member's menu is report, where one's own offers delete.
        assertEquals(detail.getString(R.string.inform), menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
        AppTest.until("the report", () -> Discover.discussionReports().size() == 1);
        // Reporting leaves all 12 discussions on the server.
        assertEquals(12, Discover.discussions("500").size());

        row(list, 0).findViewById(R.id.ll_more).performClick();
        // Item 0 opens the share dialog.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbySpotsComeTenAtATimeNearestFirst() {
        // Fifteen places, 营地1 to 营地15, join the two spots already near the location. 营地1 first and
        // 营地15 at index 14 show they rank nearer than those two, for 17 rows in all.
        Discover.addPlaces("营地", 15);
        MainActivity main = discoverTab(MainActivity.ACTION_HOME_DISCOVER_NEARBY);
        ListView nearby = main.findViewById(R.id.lv_nearby);
        AppTest.until("the first page", () -> rows(nearby).getCount() == 10);
        assertEquals("营地1", text(row(nearby, 0), R.id.attractionsName));
        scrollToEnd(nearby);
        AppTest.until("the rest", () -> rows(nearby).getCount() == 17);
        assertEquals("营地15", text(row(nearby, 14), R.id.attractionsName));
    }

    @Test
    public void nearbySpotsPageAgainAfterAPullToRefresh() {
        MainActivity main = discoverTab(MainActivity.ACTION_HOME_DISCOVER_NEARBY);
        ListView nearby = main.findViewById(R.id.lv_nearby);
        AppTest.until("the seed's spots", () -> rows(nearby).getCount() == 2);   // a short page: the end
        Discover.addPlaces("营地", 15);
        // onRefresh is called on the fragment directly, as a pull would call it. The list must
        // then restart from a first page of 10 and page on, even though the earlier short page had
        // ended paging.
        nearbyPage(main.getSupportFragmentManager()).onRefresh();
        AppTest.until("the refreshed first page", () -> rows(nearby).getCount() == 10);
        scrollToEnd(nearby);
        AppTest.until("the rest", () -> rows(nearby).getCount() == 17);
    }

    private static NearbyFragment nearbyPage(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            // Searches depth first through each fragment and its children, since the nearby page
            // may sit inside another fragment. Returns null when none is found, which the caller
            // would hit as a NullPointerException.
            NearbyFragment page = f instanceof NearbyFragment ? (NearbyFragment) f : nearbyPage(f.getChildFragmentManager());
            if (page != null) return page;
        }
        return null;
    }

    @Test
    public void aSpotsPhotosComeTwentyOneAtATime() {
        // Twenty-five photos: one page of 21, then the remaining 4.
        Discover.addPhotos("400", 25);
        ScenicInfoActivity info = Robolectric.buildActivity(ScenicInfoActivity.class,
                new Intent().putExtra("addressId", "400").putExtra("addressName", "八达岭长城")).setup().get();
        AdapterView<?> photos = info.findViewById(R.id.gv_photos);
        AppTest.until("the first page", () -> rows(photos).getCount() == 21);
        ((ScenicInfoPresenter) info.presenter).loadMore();
        AppTest.until("the rest", () -> rows(photos).getCount() == 25);
    }

    @Test
    public void aSecondScenicSearchPagesFromItsOwnStart() {
        // Twenty-five places for each term, named 湖1 to 湖25 and 峰1 to 峰25.
        Discover.addPlaces("湖", 25);
        Discover.addPlaces("峰", 25);
        SearchScenicActivity search = Robolectric.buildActivity(SearchScenicActivity.class, new Intent()
                .putExtra("searchTag", "scenic").putExtra("lng", "116.397477").putExtra("lat", "39.908692")).setup().get();
        ListView found = search.findViewById(R.id.lv_search);
        for (String term : new String[]{"湖", "峰"}) {
            ((EditText) search.findViewById(R.id.et_search)).setText(term);
            search.findViewById(R.id.tv_search).performClick();
            // Exactly 20 rows starting with term1 proves the second search restarted at page one.
            // Paging carried over from 湖 would have shown 峰21 onward or kept the 25 old rows.
            AppTest.until("the first page of " + term, () -> rows(found).getCount() == 20
                    && text(row(found, 0), R.id.tv_name).equals(term + "1"));
            scrollToEnd(found);
            AppTest.until("the second page of " + term, () -> rows(found).getCount() == 25);
            // Page two appends the remaining five, term21 to term25, after the first 20.
            assertEquals(term + "21", text(row(found, 20), R.id.tv_name));
        }
    }

    @Test
    public void theEventSearchHistoryIsNewestFirstWithoutRepeatsAndATermIsSearchedAgain() {
        SearchScenicActivity search = Robolectric.buildActivity(SearchScenicActivity.class,
                new Intent().putExtra("searchTag", "event")).setup().get();
        ListView list = search.findViewById(R.id.lv_search);
        // 草原 is searched twice, so the history must keep one entry for it and move that entry to
        // the front.
        for (String term : new String[]{"草原", "坝上", "草原"}) {
            ((EditText) search.findViewById(R.id.et_search)).setText(term);
            search.findViewById(R.id.tv_search).performClick();
            AppTest.until("the events of " + term, () -> rows(list).getCount() == 1
                    && text(row(list, 0), R.id.tv_name).contains(term));
            // Each search's single event is opened, and the recorded EventInfoActivity start is
            // taken off the queue before the next search.
            row(list, 0).performClick();
            next(search, EventInfoActivity.class);
        }
        List<String> terms = new ArrayList<>();
        for (SearchHistoryModel h : SearchHistoryUtils.loadHistory(RuntimeEnvironment.getApplication())) {
            terms.add(h.getName());
        }
        // After 草原, 坝上, 草原 the newest is 草原 and its earlier entry is gone, leaving 草原 then 坝上.
        assertEquals(List.of("草原", "坝上"), terms);

        SearchScenicActivity again = Robolectric.buildActivity(SearchScenicActivity.class,
                new Intent().putExtra("searchTag", "event")).setup().get();
        ListView history = again.findViewById(R.id.lv_search);
        // A new search screen opened for events lists the two stored terms rather than results.
        assertEquals(2, rows(history).getCount());
        // Clicking the older term's name fills the box with it and runs the search, replacing the
        // history rows with its one event.
        row(history, 1).findViewById(R.id.tv_name).performClick();
        assertEquals("坝上", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        AppTest.until("the term searched again", () -> rows(history).getCount() == 1
                && "坝上周末赏秋".equals(text(row(history, 0), R.id.tv_name)));
    }

    @Test
    public void featuresPageOnForTheCityChosenAfterAShortPage() {
        // Fifteen features for city id 0970, the id handed back below for 海北.
        Discover.addFeatures("0970", "2", 15);
        MainActivity main = discoverTab(MainActivity.ACTION_HOME_DISCOVER_FEATURE);
        ListView features = main.findViewById(R.id.lv_feature);
        // 北京's single feature is a page shorter than 10, the case that ends paging; the test
        // checks that a new city pages on regardless.
        AppTest.until("北京's one feature", () -> rows(features).getCount() == 1);

        main.findViewById(R.id.ll_address).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker is not run; its result is handed straight back with code 8 and the cityName
        // and cityId extras.
        shadowOf(main).receiveResult(picker, 8, new Intent().putExtra("cityName", "海北").putExtra("cityId", "0970"));
        AppTest.until("海北's first page", () -> rows(features).getCount() == 10);
        assertEquals("海北", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
        scrollToEnd(features);
        // The second page brings the total to 16, one more than the 15 added, so 海北 already had
        // one feature.
        AppTest.until("海北's second page", () -> rows(features).getCount() == 16);
    }

    /** A FunCarService logged in as the member, once the member's chat account is there. */
    private FunCarService onlineServiceOf(String userId, String md5Password, String nickname) {
        // The member's id, password hash, nickname and login flag are written before any service
        // is built, so every attempt runs as this member.
        SharePreferenceUserInfoUtil prefs = new SharePreferenceUserInfoUtil(RuntimeEnvironment.getApplication());
        prefs.setUserId(userId);
        prefs.setPassWord(md5Password);
        prefs.setNickName(nickname);
        prefs.setLogin(true);
        // Up to 30 seconds in total, with each attempt waiting up to 5 seconds to get online.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Unlike serveFunCarService, a start command is sent as well as create.
            ServiceController<FunCarService> controller = Robolectric.buildService(FunCarService.class).create().startCommand(0, 1);
            FunCarService service = controller.get();
            // The binder from onBind is wrapped through the AIDL stub, so isOnline is asked as a
            // bound client would ask it.
            XMPPHelperServiceAdapter helper = new XMPPHelperServiceAdapter(
                    IXMPPHelperService.Stub.asInterface(service.onBind(new Intent())));
            for (long tryEnd = System.currentTimeMillis() + 5000; !helper.isOnline() && System.currentTimeMillis() < tryEnd; ) {
                // Idling the main looper lets work posted to it run while the loop waits.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            if (helper.isOnline()) {
                // Kept so @After destroys it; the caller also gets the service to bind chat
                // intents to.
                services.add(controller);
                return service;
            }
            controller.destroy();   // the chat account is not registered yet: again
        }
        throw new AssertionError(userId + " did not get online");
    }

    @Test
    public void aReplyToAnotherMembersDiscussionReachesTheAuthorOverChat() {
        // Member 2 is given a nickname and the same password hash that onlineServiceOf logs in
        // with below.
        Discover.addMember("2", "领队", "e10adc3949ba59abbe56e057f20f883e");
        // The returned discussion id is kept to find it inside the chat message later.
        String discussion = Discover.addDiscussions("500", "2", 1);
        services.remove(0).destroy();   // one chat session per member: this test starts its own
        onlineServiceOf("2", "e10adc3949ba59abbe56e057f20f883e", "领队");
        // onlineServiceOf overwrote the stored user with member 2, so the login runs again before
        // member 1 comes online.
        AppTest.logIn();
        FunCarService mine = onlineServiceOf("1", "e10adc3949ba59abbe56e057f20f883e", "车队长");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The chat intent carries the author's address as data. Registering this exact intent
        // makes a bind made with it reach member 1's service, not member 2's.
        Intent chat = new Intent(app, FunCarService.class).setData(Uri.parse("2@ubuntu"))
                .setAction("org.yaxim.androidclient.XMPPSERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(chat,
                new ComponentName(app, FunCarService.class), mine.onBind(chat));

        // Built with the extras of a discussion by member 2, so the reply is addressed to its
        // author; window focus is given as well.
        RouteCommentsActivity comments = Robolectric.buildActivity(RouteCommentsActivity.class, new Intent()
                .putExtra("id", discussion).putExtra("type", "0").putExtra("image", "").putExtra("content", "d1")
                .putExtra("sender", "2").putExtra("nickName", "领队").putExtra("avatar", "").putExtra("title", "京北长城线"))
                .setup().windowFocusChanged(true).get();
        AppTest.until("the discussion", () -> "d1".equals(((TextView) comments.findViewById(R.id.tv_content)).getText().toString()));
        ((EditText) comments.findViewById(R.id.et_send)).setText("算我一个");
        comments.findViewById(R.id.btn_send).performClick();
        AppTest.until("the reply sent", comments::isFinishing);

        ContentResolver resolver = app.getContentResolver();
        AppTest.until("the reply at the author's", () -> {
            // Both services share the application's content resolver, so a message member 2
            // received from 1@ubuntu is a row with that jid and from_me 0.
            try (Cursor c = resolver.query(FunCarContract.ChatConstants.CONTENT_URI, null,
                    "jid = ? AND from_me = 0", new String[]{"1@ubuntu"}, null)) {
                // The message must hold both the reply text and the discussion id;
                // try-with-resources closes the cursor on every poll.
                return c.moveToFirst() && c.getString(c.getColumnIndex("message")).contains("算我一个")
                        && c.getString(c.getColumnIndex("message")).contains(discussion);
            }
        });
    }
}
