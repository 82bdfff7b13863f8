package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.FoundCircleActivity;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** funcar:// links: the deep-link screen and the splash's advertisement open the page each names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DeepLinkTest {

    /**
     * Prefix shared by the home actions; assertOpens uses it to tell an action apart from a
     * key=value extra.
     */
    private static final String HOME = "com.belrimex.FunCar.home.";

    /** pagetype, the screen it opens, and the home action or extra it carries. */
    private static final String[][] PAGES = {
            {"activitylist", MainActivity.class.getName(), HOME + "event.list"},
            {"tourlist", MainActivity.class.getName(), HOME + "trip"},
            {"fundhome", MainActivity.class.getName(), HOME + "member.info"},
            {"discusshome", MainActivity.class.getName(), HOME + "discover"},
            {"aroundhome", MainActivity.class.getName(), HOME + "discover.nearby"},
            {"specialhome", MainActivity.class.getName(), HOME + "discover.feature"},
            {"circlelist", MainActivity.class.getName(), HOME + "circle"},
            {"activityinfo", EventInfoActivity.class.getName(), "activityId=7"},
            {"themeinfo", EventInfoActivity.class.getName(), "activityId=7"},
            {"activitycreate", CreateEventActivity.class.getName(), null},
            {"themelist", EventThemeActivity.class.getName(), "themeId=7"},
            {"discussinfo", RouteDetailActivity.class.getName(), "id=7"},
            {"spotinfo", ScenicInfoActivity.class.getName(), "addressId=7"},
            {"circlesearch", FindCircleActivity.class.getName(), null},
            {"circlecreate", FoundCircleActivity.class.getName(), null},
    };

    private static Intent open(String pagetype) {
        // Every link carries id=7, so each id-based extra in PAGES expects "7" whatever its key.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("funcar://page?pagetype=" + pagetype + "&id=7&name=n"));
        CustomWapActivity wap = Robolectric.buildActivity(CustomWapActivity.class, link).setup().get();
        // The link screen only routes, so it must finish; a null return means it started nothing.
        assertTrue(wap.isFinishing());
        return shadowOf(wap).getNextStartedActivity();
    }

    private static void assertOpens(String[] page, Intent started) {
        assertEquals(page[0], page[1], started.getComponent().getClassName());
        // Entries with null expect only the class. The others are split at '=' into key and value,
        // so "activityId=7" checks that getStringExtra("activityId") is "7".
        if (page[2] != null && page[2].startsWith(HOME)) {
            assertEquals(page[0], page[2], started.getAction());
        } else if (page[2] != null) {
            String[] extra = page[2].split("=");
            assertEquals(page[0], extra[1], started.getStringExtra(extra[0]));
        }
    }

    @Test
    public void eachPageTypeOpensItsScreenWhenLoggedInAndTheAccountScreenWhenNot() {
        // Before login, a link opens AccountActivity instead of the page it names.
        assertEquals(AccountActivity.class.getName(), open("activityinfo").getComponent().getClassName());
        new SharePreferenceUserInfoUtil(RuntimeEnvironment.getApplication()).setLogin(true);
        for (String[] page : PAGES) {
            assertOpens(page, open(page[0]));
        }
        // themeinfo opens the same screen as activityinfo and is told apart only by the isTheme
        // flag.
        assertTrue(open("themeinfo").getBooleanExtra("isTheme", false));
    }

    @Test
    public void anUnknownPageTypeOpensNothingAndDoesNotCrash() {
        Application app = RuntimeEnvironment.getApplication();
        // checkActivities(true) makes starting an activity that the manifest does not declare
        // throw, so a bad route fails the test instead of passing.
        shadowOf(app).checkActivities(true);
        new SharePreferenceUserInfoUtil(app).setLogin(true);
        assertNull(open("nosuchpage"));
        new SharePreferenceAppInfoUtil(app).setAdvertisingUrl("funcar://page?pagetype=nosuchpage");
        AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
        splash.findViewById(R.id.iv_advertising).performClick();
        // The splash still starts its next screen, but the unknown link adds no second start.
        assertNotNull(shadowOf(splash).getNextStartedActivity().getComponent());   // the next screen only
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aroundhomeOpensAFreshMainScreenOnTheNearbyPage() {
        Application app = RuntimeEnvironment.getApplication();
        new SharePreferenceUserInfoUtil(app).setLogin(true);
        ServiceController<FunCarService> service = Robolectric.buildService(FunCarService.class).create();
        // Answers a bind to FunCarService with this service's real binder, so MainActivity's bind
        // gets a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FunCarService.class),
                service.get().onBind(new Intent(app, FunCarService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open("aroundhome")).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // The pager must open on the page titled 附近 rather than its default page.
        assertEquals("附近", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        service.destroy();
    }

    @Test
    public void theSplashAdvertisementOpensItsLinkOverTheNextScreen() {
        SharePreferenceAppInfoUtil app = new SharePreferenceAppInfoUtil(RuntimeEnvironment.getApplication());
        new SharePreferenceUserInfoUtil(RuntimeEnvironment.getApplication()).setLogin(true);
        for (String[] page : PAGES) {
            app.setAdvertisingUrl("funcar://page?pagetype=" + page[0] + "&id=7&name=n");
            // A new splash for each entry keeps every check to the start caused by that entry's
            // link.
            AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
            splash.findViewById(com.belrimex.FunCar.R.id.iv_advertising).performClick();
            assertOpens(page, shadowOf(splash).getNextStartedActivity());
        }
        app.setAdvertisingUrl("http://www.example/ad.html");
        AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
        splash.findViewById(com.belrimex.FunCar.R.id.iv_advertising).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example/ad.html", web.getStringExtra("url"));
    }
}
