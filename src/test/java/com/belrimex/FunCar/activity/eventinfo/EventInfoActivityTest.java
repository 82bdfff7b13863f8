/*
 * Robolectric tests of the event info screen for event 201 that read the server's tables to check
 * what the screen sends. The first test waits for the name to load, edits the sign-up in the
 * dialog, then runs the route page and feeds its result back, checking both changes on the server.
 * The second opens the permission page, stops the server and recreates the screen so the event
 * cannot load, then delivers the permission result and checks the label. event and myJoin look up
 * the stored event and the seed member's entry in it.
 */
package com.belrimex.FunCar.activity.eventinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventRouteActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Server;
import server.Tables;

/** The old event info screen: shows the event from the server and changes the member's sign-up there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventInfoActivityTest {

    /**
     * The server is stopped once after the class; each test resets it itself with freshServer.
     */
    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /**
     * Returns the server's event row whose activityId matches, or null when there is none.
     */
    private static Map<String, Object> event(String activityId) {
        for (Map<String, Object> e : Tables.rows("event")) {
            if (activityId.equals(e.get("activityId"))) {
                return e;
            }
        }
        return null;
    }

    /**
     * Finds the seed member's entry in the event's members list; userId is compared through
     * String.valueOf so numeric and string ids both match, and a missing event throws.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> myJoin(String activityId) {
        for (Map<String, Object> m : (List<Map<String, Object>>) event(activityId).get("members")) {
            if ("1".equals(String.valueOf(m.get("userId")))) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void theMemberSeesTheEventAndChangesHisSignUp() {
        AppTest.freshServer();
        AppTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventInfoActivity.class).putExtra("activityId", "201");
        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class, intent).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        AppTest.until("the event", () -> "坝上周末赏秋".contentEquals(name.getText()));

        info.findViewById(R.id.rl_update_apply_info).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        // Two taps on the add button lead to an applyNumbers of "3" on the server, one above the
        // count the dialog started from.
        apply.findViewById(R.id.btn_apply_member_num_add).performClick();
        apply.findViewById(R.id.btn_apply_member_num_add).performClick();
        ((EditText) apply.findViewById(R.id.et_carname)).setText("途观");
        apply.findViewById(R.id.btn_affirm).performClick();
        // Waits on the server's copy of the sign-up, since the dialog's confirm sends it
        // asynchronously.
        AppTest.until("the sign-up changed", () -> "途观".equals(myJoin("201").get("carName")));
        assertEquals("3", String.valueOf(myJoin("201").get("applyNumbers")));

        // the route row: the old route page takes the route in the string form this screen reads, and answers in it
        info.findViewById(R.id.rl_event_route).performClick();
        // The started intent is kept so it can be passed back as the request when the route page's
        // result is delivered.
        Intent routeStep = shadowOf(info).getNextStartedActivity();
        assertEquals(FoundEventRouteActivity.class.getName(), routeStep.getComponent().getClassName());
        FoundEventRouteActivity route = Robolectric.buildActivity(FoundEventRouteActivity.class, routeStep).setup().get();
        route.findViewById(R.id.rl_location).performClick();
        // Stands in for the city picker that the location row starts, answering with city name and
        // id.
        shadowOf(route).receiveResult(shadowOf(route).getNextStartedActivity(), 8,
                new Intent().putExtra("cityName", "天津").putExtra("cityId", "022"));
        route.findViewById(R.id.tv_handle).performClick();
        // The route page's own result code and intent are delivered back to the info screen
        // unchanged.
        shadowOf(info).receiveResult(routeStep, shadowOf(route).getResultCode(), shadowOf(route).getResultIntent());
        // The picker's cityId is stored on the server as cityCode, while the destination keeps the
        // list form it had.
        AppTest.until("the route changed",
                () -> "{cityName=天津, cityCode=022}".equals(String.valueOf(event("201").get("departure"))));
        assertEquals("{cityName=[丰宁]}", String.valueOf(event("201").get("destination")));
    }

    @Test
    public void openAccessChosenWhileTheRecreatedScreenHasNoEventIsShown() {
        AppTest.freshServer();
        AppTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventInfoActivity.class).putExtra("activityId", "201");
        ActivityController<EventInfoActivity> controller = Robolectric.buildActivity(EventInfoActivity.class, intent).setup();
        TextView name = controller.get().findViewById(R.id.tv_name);
        AppTest.until("the event", () -> "坝上周末赏秋".contentEquals(name.getText()));
        controller.get().findViewById(R.id.rl_event_permissio).performClick();
        // The request code is captured so the result delivered later matches the request the
        // screen made.
        int request = shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;

        // the screen is rebuilt while the permission page is open, and cannot load the event again
        Server.stop();
        EventInfoActivity info = controller.recreate().get();
        Bundle open = new Bundle();
        open.putBoolean("permission", true);
        // Result code 1005 carries the permission bundle; the label must update even though the
        // recreated screen holds no event.
        shadowOf(info).callOnActivityResult(request, 1005, new Intent().putExtra("data", open));
        assertEquals("无需审核", ((TextView) info.findViewById(R.id.tv_permission)).getText().toString());
    }
}
