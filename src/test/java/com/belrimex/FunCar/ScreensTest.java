/*
 * Starts every activity the manifest declares under Robolectric, one after another, so that a
 * single run reports every broken screen together. The backend is reset and the seed user logged
 * in first, so screens that load data find a session. One FunCarService instance is created and
 * its binders are registered with the shadow application, so every screen that binds the service
 * reaches that instance. For each activity, start() builds an intent, lets the EXTRAS table add
 * what the screen's callers supply, drives the screen to resumed and checks its content frame. Any
 * throwable is turned into a one-line reason by describe() and collected instead of thrown.
 */
package com.belrimex.FunCar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.service.FunCarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Every activity the manifest declares starts, with the extras its callers give, and inflates its
 * layout: no missing resource, no wrong view class, no crash on start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * These addresses serve as the sender extras for the peer and the circle room, and
     * bindTheService registers binders for intents carrying exactly these addresses as data, so
     * the two uses must match.
     */
    private static final String JID = "1@ubuntu";
    private static final String ROOM = "100@conference.ubuntu";

    /** The extras each screen's callers put on its intent (by the activity's class name). */
    private static final Map<String, Consumer<Intent>> EXTRAS = new HashMap<>();

    /**
     * The key is the fully qualified class name, in the form ActivityInfo.name reports it, built
     * by adding the app package as a prefix. A second call for the same activity replaces the
     * first, and an activity with no entry is started with a bare intent.
     */
    private static void extras(String activity, Consumer<Intent> callerPuts) {
        EXTRAS.put("com.belrimex.FunCar." + activity, callerPuts);
    }

    static {
        // NotificationAdapter, UserDetailActivity, EventInfoActivity: the peer's jid or user id
        extras("activity.chat.ChatActivity", i -> i.putExtra("sender", JID)
                .putExtra("nickName", "车队长").putExtra("avatar", ""));
        // CircleDetailActivity, CircleMessageAdapter, FoundCircleActivity: the circle's room
        extras("activity.chat.GroupChatActivity", i -> i.putExtra("name", "北京自驾圈")
                .putExtra("sender", ROOM).putExtra("circleId", "100"));
        // CircleDetailActivity and the album adapters
        extras("activity.photo.ImagePagerActivity", i -> i.putStringArrayListExtra("image_urls",
                new ArrayList<>(Arrays.asList("http://images.example/seed/grassland.jpg")))
                .putExtra("image_index", 0).putExtra("tag", true));
        // EventInfoActivity: the event and its route in a bundle under "data"
        extras("ui.EventInfoEditActivity", i -> {
            // The edit screen reads both models from one Bundle stored under "data", not from
            // separate extras, so they are nested here the same way.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("routeModel", route());
            bundle.putParcelable("eventModel", event());
            i.putExtra("data", bundle);
        });
        // GoodsDetailActivity: the loaded goods
        extras("ui.GoodsOrderActivity", i -> i.putExtra("GoodsDetailModel", goods()));
        // RouteDiscussionsAdapter, ChatMsgAdapter
        extras("ui.RouteCommentsActivity", i -> i.putExtra("id", "1").putExtra("type", "0")
                .putExtra("image", "").putExtra("content", "出发了").putExtra("sender", JID)
                .putExtra("nickName", "车队长").putExtra("avatar", "").putExtra("title", "呼伦贝尔草原自驾"));
        // EventInfoActivity, GoodsDetailActivity, the visitor screens: the route's stops
        extras("ui.RouteMapActivity", i -> i.putParcelableArrayListExtra("RouteModels", route()));
        // ScenicInfoPresenter: the spot's place, as strings
        extras("ui.ScenicnItroduceActivity", i -> i.putExtra("lat", "49.21").putExtra("lng", "119.77")
                .putExtra("addressName", "海拉尔").putExtra("address", "内蒙古呼伦贝尔")
                .putExtra("addressItroduce", "草原"));
        // OrderPayActivity, OrderRecordActivity: the order
        extras("ui.pay.OrderCompleteActivity", i -> i.putExtra("ordermodel", order()));
        // EventInfoActivity: the event
        extras("ui.pay.OrderInfoActivity", i -> i.putExtra("eventinfo", event()));
        // AccountInputActivity, PasswordInputActivity: the digits of the phone number
        extras("ui2.login.PasswordInputActivity", i -> i.putExtra("phoneNum", AppTest.PHONE));
        extras("ui2.login.RegisterActivity", i -> i.putExtra("phoneNum", "13900000000"));
        extras("ui2.login.ResetPassword2Activity", i -> i.putExtra("phoneNum", AppTest.PHONE));
    }

    /** The seed event 200, as EventInfoActivity holds it once loaded. */
    private static XmlEventRecruitModel event() {
        XmlEventRecruitModel event = new XmlEventRecruitModel();
        // Milliseconds in a day, with 24L forcing long arithmetic. The event begins 14 days and
        // ends 19 days after now, written as decimal millisecond strings, so it lies in the future
        // whenever the test runs.
        long day = 24L * 3600 * 1000;
        event.setActivityId("200");
        event.setActivityName("呼伦贝尔草原自驾");
        event.setActivityPoster("http://images.example/seed/grassland.jpg");
        event.setActivityBeginTime(String.valueOf(System.currentTimeMillis() + 14 * day));
        event.setActivityEndTime(String.valueOf(System.currentTimeMillis() + 19 * day));
        event.setUnivalence("19900");
        event.setUnivalence_child("9900");
        event.setChild_standard("12岁以下");
        event.setMax_number("20");
        event.setAttended_number("1");
        event.setActivityStatus("0");
        event.setAnnouncements("五天四晚，草原、湿地和边境线");
        event.setAnnouncements_info("含保险");
        event.setCityName("北京");
        event.setCityCode("010");
        event.setCityNames(new ArrayList<>(Arrays.asList("海拉尔", "满洲里")));
        return event;
    }

    /**
     * Stop i takes names[i] and places[i], where each row of places is latitude then longitude, so
     * the two arrays must keep the same length.
     */
    private static ArrayList<CreateRouteModel> route() {
        ArrayList<CreateRouteModel> route = new ArrayList<>();
        String[] names = {"北京", "海拉尔", "满洲里"};
        double[][] places = {{39.90, 116.40}, {49.21, 119.77}, {49.60, 117.38}};
        for (int i = 0; i < names.length; i++) {
            CreateRouteModel stop = new CreateRouteModel();
            stop.setName(names[i]);
            stop.setLatitude(places[i][0]);
            stop.setLongitude(places[i][1]);
            route.add(stop);
        }
        return route;
    }

    /** The seed goods, as GoodsDetailActivity holds it once loaded. */
    private static GoodsDetailModel goods() {
        GoodsDetailModel goods = new GoodsDetailModel();
        goods.setId("1");
        goods.setType("1");
        goods.setMain_title("草原门票");
        long now = System.currentTimeMillis();
        // The combos are a JSON string whose expiry_date is "start-end" in epoch milliseconds,
        // here running from now to now plus 180 days, so the combo is valid at test time. Its
        // price and promotion_price match the strings set below, 36000 and 29900.
        goods.setCombos("{\"combos\":[{\"type\":1,\"combos_type\":\"双人票\",\"expiry_date\":\"" + now + "-"
                + (now + 180 * 24L * 3600 * 1000) + "\","
                + "\"promotion_price\":29900,\"price\":36000,\"number\":100,\"combos_content\":"
                + "[{\"content\":\"门票\",\"price\":30000}]}]}");
        goods.setPrice("36000");
        goods.setPromotion_price("29900");
        return goods;
    }

    /** An order of the seed event, as OrderPayActivity holds it. */
    private static OrderInfoModel order() {
        OrderInfoModel order = new OrderInfoModel();
        order.setOrder_id("1");
        order.setUser_id("1");
        order.setActivity_id("200");
        order.setOrder_name("呼伦贝尔草原自驾");
        order.setNumber("1");
        order.setNumber_child("0");
        order.setUnivalence("19900");
        order.setUnivalence_child("9900");
        order.setTotal_fee("19900");
        order.setPhone(AppTest.PHONE);
        order.setOrder_state("1");
        order.setMember_info("");
        return order;
    }

    @Test
    public void everyDeclaredScreenStartsAndInflatesItsLayout() throws Exception {
        // The order matters: the server is reset, then the user logs in, so a session already
        // exists before the service and the screens start.
        AppTest.freshServer();
        AppTest.logIn();
        // Only create() runs on the service and no start command is sent; the instance exists
        // mainly to hand out binders.
        ServiceController<FunCarService> service = Robolectric.buildService(FunCarService.class).create();
        bindTheService(service.get());
        // The activities come from the merged manifest. Without GET_ACTIVITIES the activities
        // array would not be filled.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        // This guards against a vacuous pass: with no activities the loop below would find no
        // failures.
        assertTrue("the manifest declares activities", activities != null && activities.length > 0);

        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // start() returns null for a screen that passed and a one-line reason otherwise. It
            // never throws, so the loop always reaches every activity.
            String failure = start(info.name);
            if (failure != null) {
                failures.add(info.name + ": " + failure);
            }
        }
        // The service is destroyed before the final assertion, so a failing run still releases it.
        service.destroy();
        // The message reads, for example, "2 of 40 screens fail:" followed by one "name: reason"
        // line per failure.
        assertTrue(failures.size() + " of " + activities.length + " screens fail:\n"
                + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Screens bind FunCarService; Robolectric hands them no binder of its own, so they get the
     * running service's: its chat binder for the chat addresses used here, else its helper binder.
     */
    private static void bindTheService(FunCarService service) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, FunCarService.class);
        ShadowApplication shadow = shadowOf(app);
        // This default mapping applies to any bindService call on the component, and gives the
        // binder that onBind returns for a plain intent.
        shadow.setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, FunCarService.class)));
        // Each row holds an action and a data address. A binding whose intent carries that pair
        // gets its own binder instead of the default one.
        String[][] chats = {{"org.yaxim.androidclient.XMPPSERVICE", JID},
                {"com.belrimex.FunCar.service.FunCarService", ROOM}};
        for (String[] chat : chats) {
            Intent intent = new Intent(app, FunCarService.class).setAction(chat[0]).setData(Uri.parse(chat[1]));
            // onBind is called with the very intent to be matched, so the service picks the binder
            // from that intent's action and data.
            shadow.setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        }
    }

    @SuppressWarnings("unchecked")
    private static String start(String name) {
        try {
            // The cast is unchecked, so it does not fail here. A name that cannot be loaded throws
            // ClassNotFoundException, which the outer catch turns into a failure line.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            Consumer<Intent> extras = EXTRAS.get(name);
            if (extras != null) {
                extras.accept(intent);
            }
            // setup() runs create, start, postCreate, resume and makes the screen visible; an
            // exception from any of these is reported as the screen's failure.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // android.R.id.content is the frame that setContentView fills, so a screen that sets
            // no layout counts as failed even when nothing threw.
            ViewGroup content = controller.get().getWindow().getDecorView().findViewById(android.R.id.content);
            String failure = content != null && content.getChildCount() > 0 ? null : "no content view";
            try {
                // Errors while tearing the screen down are swallowed, so the result reflects only
                // how the screen started.
                controller.pause().stop().destroy();
            } catch (Throwable ignored) {
                // what a screen does on its way out is not this test's matter
            }
            return failure;
        } catch (Throwable e) {
            // Catching Throwable also captures Errors such as NoClassDefFoundError or
            // ExceptionInInitializerError, so one bad screen cannot stop the loop over the rest.
            return describe(e);
        }
    }

    /** The root cause and where in the app it was thrown. */
    private static String describe(Throwable e) {
        Throwable root = e;
        // Walks down to the innermost cause; a throwable whose cause is itself ends the walk at
        // that throwable.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StringBuilder s = new StringBuilder(root.toString());
        // Only the first stack frame from the app's package is appended. If no frame comes from
        // that package, the reason is just the root's toString.
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().startsWith("com.belrimex")) {
                s.append(" at ").append(frame);
                break;
            }
        }
        return s.toString();
    }
}
