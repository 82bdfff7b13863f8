/*
 * Robolectric tests of the create-event form and the pages that feed it. The route, explanation,
 * permission and poster pages run on their own, and their result intents are fed to the form
 * through receiveResult. The form reads each answer by row and result code: 1001 for time, 1002
 * for route, 1003 for poster, 1004 for explanation and 1005 for permission. After the send button
 * is tapped, a test waits until the form is finishing and then reads the created event from the
 * server's event table.
 */
package com.belrimex.FunCar.activity.foundevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.db.DBManager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import server.Server;
import server.Tables;

/** The old create-event form, fed by its route and explanation pages, creates the event on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FoundEventActivityTest {

    /**
     * Stops the shared server once all tests in the class have run.
     */
    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /** Clicks a row of the form and answers the page it opened with this result. */
    private static void answer(FoundEventActivity form, int row, int code, Intent result) {
        form.findViewById(row).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), code, result);
    }

    @Test
    public void theFormCreatesTheEventWithTheRouteAndExplanationItsPagesGive() {
        AppTest.freshServer();
        AppTest.logIn();
        // An existing route in the bundle form the route page takes: a destination list plus the
        // location city and its code.
        Bundle oldRoute = new Bundle();
        oldRoute.putStringArrayList("destination", new ArrayList<>(Arrays.asList("丰宁")));
        oldRoute.putString("locationCity", "北京");
        oldRoute.putString("locationCityCode", "010");
        FoundEventRouteActivity route = Robolectric.buildActivity(FoundEventRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundEventRouteActivity.class).putExtra("route", oldRoute)).setup().get();
        route.findViewById(R.id.rl_location).performClick();
        // Stands in for the city picker that the location row opens, replacing the departure city.
        shadowOf(route).receiveResult(shadowOf(route).getNextStartedActivity(), 8,
                new Intent().putExtra("cityName", "天津").putExtra("cityId", "022"));
        route.findViewById(R.id.tv_handle).performClick();
        // Tapping the handle finishes the route page with 1002, the code the form reads for a
        // route answer.
        assertEquals(1002, shadowOf(route).getResultCode());

        FoundExplainActivity explain = Robolectric.buildActivity(FoundExplainActivity.class).setup().get();
        ((EditText) explain.findViewById(R.id.et_explain)).setText("AA制");
        explain.findViewById(R.id.tv_handle).performClick();
        // The explanation page answers with 1004, the code the form reads for an explanation.
        assertEquals(1004, shadowOf(explain).getResultCode());

        FoundEventActivity form = Robolectric.buildActivity(FoundEventActivity.class).setup().get();
        Bundle date = new Bundle();
        // The event starts one day from now and ends two days from now; 86400000 ms is one day.
        date.putLong("beginTime", System.currentTimeMillis() + 86400000L);
        date.putLong("endTime", System.currentTimeMillis() + 2 * 86400000L);
        answer(form, R.id.rl_found_event_time, 1001, new Intent().putExtra("date", date));
        // The route row is clicked by hand so the started page can be checked before the
        // standalone route page's own result is delivered.
        form.findViewById(R.id.rl_found_event_route).performClick();
        Intent routeStep = shadowOf(form).getNextStartedActivity();
        assertEquals("the page answering the route as it is read", FoundEventRouteActivity.class.getName(),
                routeStep.getComponent().getClassName());
        shadowOf(form).receiveResult(routeStep, 1002, shadowOf(route).getResultIntent());
        Bundle poster = new Bundle();
        poster.putString("imageUri", "http://images.example/seed/cover.png");
        poster.putString("eventName", "津北露营");
        poster.putString("tag", "choice");
        answer(form, R.id.rl_found_nameofposter, 1003, new Intent().putExtra("data", poster));
        answer(form, R.id.rl_found_event_explain, 1004, shadowOf(explain).getResultIntent());
        form.findViewById(R.id.tv_handle).performClick();
        // The form finishing is taken as the sign that the creation request succeeded.
        AppTest.until("the event created", form::isFinishing);

        // Stays null if no event with that name exists; if several match, the last one is used.
        Map<String, Object> created = null;
        for (Map<String, Object> e : Tables.rows("event")) {
            if ("津北露营".equals(e.get("activityName"))) {
                created = e;
            }
        }
        assertEquals("AA制", created.get("announcements"));
        // The departure comes from the picker's answer and the destination from the route the page
        // started with.
        assertEquals("{cityName=天津, cityCode=022}", String.valueOf(created.get("departure")));
        assertEquals("{cityName=[丰宁]}", String.valueOf(created.get("destination")));
    }

    @Test
    public void anOpenAnswerAfterALimitedOneCreatesTheEventOpenToAll() {
        AppTest.freshServer();
        AppTest.logIn();
        FoundEventActivity form = Robolectric.buildActivity(FoundEventActivity.class).setup().get();
        Bundle date = new Bundle();
        date.putLong("beginTime", System.currentTimeMillis() + 86400000L);
        date.putLong("endTime", System.currentTimeMillis() + 2 * 86400000L);
        answer(form, R.id.rl_found_event_time, 1001, new Intent().putExtra("date", date));
        Bundle route = new Bundle();
        route.putStringArrayList("destination", new ArrayList<>(Arrays.asList("丰宁")));
        route.putString("locationCity", "北京");
        route.putString("locationCityCode", "010");
        answer(form, R.id.rl_found_event_route, 1002, new Intent().putExtra("route", route));
        Bundle poster = new Bundle();
        poster.putString("imageUri", "http://images.example/seed/cover.png");
        poster.putString("eventName", "坝上开放行");
        poster.putString("tag", "choice");
        answer(form, R.id.rl_found_nameofposter, 1003, new Intent().putExtra("data", poster));
        // A limited answer restricted to circle 100, sent before the open one.
        Bundle limited = new Bundle();
        limited.putBoolean("permission", false);
        limited.putStringArrayList("circleIds", new ArrayList<>(Arrays.asList("100")));
        answer(form, R.id.rl_found_event_permissio, 1005, new Intent().putExtra("data", limited));
        Bundle open = new Bundle();
        open.putBoolean("permission", true);
        // The later open answer replaces the limited one, so the event is created with share [0].
        answer(form, R.id.rl_found_event_permissio, 1005, new Intent().putExtra("data", open));
        form.findViewById(R.id.tv_handle).performClick();
        AppTest.until("the event created", form::isFinishing);

        Map<String, Object> created = null;
        for (Map<String, Object> e : Tables.rows("event")) {
            if ("坝上开放行".equals(e.get("activityName"))) {
                created = e;
            }
        }
        assertEquals("open to all", "[0]", String.valueOf(created.get("share")));
    }

    @Test
    public void theRoutePageKeepsTheCityItReopensWithWhenTheFixArrives() {
        // No server is used: the route page is checked on its own.
        Bundle oldRoute = new Bundle();
        oldRoute.putStringArrayList("destination", new ArrayList<>(Arrays.asList("丰宁")));
        oldRoute.putString("locationCity", "天津");
        oldRoute.putString("locationCityCode", "022");
        FoundEventRouteActivity route = Robolectric.buildActivity(FoundEventRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundEventRouteActivity.class).putExtra("route", oldRoute)).setup().get();
        // Runs any queued main-thread work before the handle tap, so that work cannot replace the
        // city the page was opened with; the answer must still carry 022.
        shadowOf(Looper.getMainLooper()).idle();
        route.findViewById(R.id.tv_handle).performClick();
        assertEquals("022", shadowOf(route).getResultIntent().getBundleExtra("route").getString("locationCityCode"));
    }

    @Test
    public void thePermissionPageRefusesNoCircleAndAnswersTheCirclesLeftChecked() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Three circles are stored locally, and the list shows them as 101, 102 and 103 at
        // positions 0, 1 and 2.
        DBManager.insertCircle(resolver, "circle101", "circle101", "101", "甲圈", "");
        DBManager.insertCircle(resolver, "circle102", "circle102", "102", "乙圈", "");
        DBManager.insertCircle(resolver, "circle103", "circle103", "103", "丙圈", "");
        Bundle preset = new Bundle();
        preset.putBoolean("permission", false);
        preset.putStringArrayList("circleIds", new ArrayList<>(Arrays.asList("101", "103")));
        FoundEventPermissionActivity page = Robolectric.buildActivity(FoundEventPermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoundEventPermissionActivity.class).putExtra("data", preset)).setup().get();
        ListView list = page.findViewById(R.id.lv_select_circle);
        AppTest.until("the circles listed", () -> list.getAdapter() != null);
        // The preset checks 101 and 103; unchecking positions 0 and 2 leaves no circle checked.
        list.setItemChecked(0, false);
        list.setItemChecked(2, false);
        page.findViewById(R.id.btn_affirm).performClick();
        // With no circle checked, confirming is refused and the page stays open.
        assertFalse("no circle is refused", page.isFinishing());
        list.setItemChecked(2, true);
        page.findViewById(R.id.btn_affirm).performClick();
        // Re-checking position 2 alone makes the answer ["103"].
        assertEquals(Arrays.asList("103"), shadowOf(page).getResultIntent().getBundleExtra("data").getStringArrayList("circleIds"));
    }

    @Test
    public void thePosterPageRecreatedDuringTheCropAnswersTheCroppedImage() {
        AppTest.freshServer();
        // cropImage starts a crop with an EXTRA_OUTPUT Uri, which the test reads from the started
        // intent.
        ActivityController<PosterChoiceActivity> controller = Robolectric.buildActivity(PosterChoiceActivity.class).setup();
        controller.get().cropImage(Uri.parse("content://media/external/images/media/1"));
        Uri output = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        PosterChoiceActivity page = controller.recreate().get();
        // The recreated page receives the crop result with an empty intent, so the image Uri it
        // answers can only be the output Uri it kept across recreation.
        shadowOf(page).callOnActivityResult(6709, Activity.RESULT_OK, new Intent());
        // The poster page's answer uses the bundle key "date", holding imageUri.
        assertEquals(output.toString(), shadowOf(page).getResultIntent().getBundleExtra("date").getString("imageUri"));
    }
}
