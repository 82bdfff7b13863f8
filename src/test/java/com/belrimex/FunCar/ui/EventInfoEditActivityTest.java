/*
 * Opens event 201's editor the way its organiser reaches it from the event page, changes each
 * detail in turn and checks the matching server field through server.Events after every change. It
 * reuses picker, answer, text and the route, name and poster helpers of CreateEventActivityTest,
 * so the same screen flow is exercised from the editor. The last section reloads the event page
 * and checks that it shows the new name, route, explanation and closed sign-up. A second test
 * confirms the organiser's leave dialog and checks that the event is gone.
 */
package com.belrimex.FunCar.ui;

import static com.belrimex.FunCar.ui.CreateEventActivityTest.answer;
import static com.belrimex.FunCar.ui.CreateEventActivityTest.picker;
import static com.belrimex.FunCar.ui.CreateEventActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventDateActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPermissionActivity;
import com.belrimex.FunCar.db.DBManager;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import server.Events;

/** The organiser edits an event from its page; each change is read back from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventInfoEditActivityTest {

    /**
     * Each test starts from a reset server, logged in as the default user, the organiser of event
     * 201.
     */
    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
    }

    /** The editor as the event page's organiser menu opens it. */
    private static EventInfoEditActivity edit(String activityId) {
        EventInfoActivity page = EventInfoActivityTest.open(activityId);
        // The organiser menu starts the editor without a result request, so the started intent is
        // read directly and reused to build the editor with the event's data.
        EventJobs.tap(page.findViewById(R.id.ll_operating));
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(EventInfoEditActivity.class, intent).setup().get();
    }

    @Test
    public void eachChangeReachesTheServer() {
        EventInfoEditActivity edit = edit("201");
        // The fresh server's route for event 201 is the starting point the later stop is appended
        // to.
        assertEquals("北京→丰宁", text(edit, R.id.tv_event_route));

        EventJobs.tap(edit.findViewById(R.id.tv_event_time));
        FoundEventDateActivity date = picker(edit, FoundEventDateActivity.class);
        CalendarPickerView calendar = date.findViewById(R.id.calendar_view);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 20);
        // The current begin time is taken before the new dates are selected, so the check below
        // can tell when the server's value has changed.
        long begin = calendar.getSelectedDates().get(0).getTime();
        // Twenty days ahead, then one more, gives a two-day range.
        calendar.selectDate(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        calendar.selectDate(day.getTime());
        EventJobs.tap(date.findViewById(R.id.btn_affirm));
        answer(edit, date);
        // The server stores the begin time as epoch milliseconds in a string, so it is parsed
        // before comparing.
        AppTest.until("the new time", () -> Long.parseLong(Events.field("201", "activityBeginTime")) != begin);
        // The stored begin time must equal the first selected date exactly, not only differ from
        // the old one.
        assertEquals(calendar.getSelectedDates().get(0).getTime(), Long.parseLong(Events.field("201", "activityBeginTime")));

        EventJobs.tap(edit.findViewById(R.id.tv_event_route));
        CreateEventRouteActivity route = picker(edit, CreateEventRouteActivity.class);
        // The stop is added after the existing ones, so it appears last on the route.
        CreateEventActivityTest.addStop(route, "张北");
        EventJobs.tap(route.findViewById(R.id.btn_affirm));
        answer(edit, route);
        assertEquals("北京→丰宁→张北", text(edit, R.id.tv_event_route));
        AppTest.until("the new route", () -> Events.field("201", "route").contains("张北"));

        // A one-element array lets the lambda hand serverPoster's answer out, since a lambda can
        // capture only effectively final locals.
        String[] chosen = new String[1];
        CreateEventActivityTest.namePoster(edit, "坝上秋色", choice -> chosen[0] = CreateEventActivityTest.serverPoster(choice));
        // Name and poster come back together from one screen, so once the name is stored the
        // poster is checked at once.
        AppTest.until("the new name", () -> Events.field("201", "activityName").equals("坝上秋色"));
        assertEquals(chosen[0], Events.field("201", "activityPoster"));

        EventJobs.tap(edit.findViewById(R.id.tv_event_explain));
        CreateEventExplainActivity explain = picker(edit, CreateEventExplainActivity.class);
        ((EditText) explain.findViewById(R.id.et_explain)).setText("周六早七点集合");
        EventJobs.tap(explain.findViewById(R.id.btn_affirm));
        answer(edit, explain);
        AppTest.until("the new explanation", () -> Events.field("201", "announcements").equals("周六早七点集合"));

        // only the members of a circle the user is in (as joining it put it in the provider)
        DBManager.insertCircle(edit.getContentResolver(), "100", "circle100", "100", "北京自驾圈", "");
        EventJobs.tap(edit.findViewById(R.id.tv_event_permission));
        FoundEventPermissionActivity permission = picker(edit, FoundEventPermissionActivity.class);
        EventJobs.tap(permission.findViewById(R.id.rl_confine));
        // The affirm tap waits for the circle list, so the confine choice is confirmed with the
        // circles already listed.
        AppTest.until("the circles", () -> ((android.widget.ListView) permission.findViewById(R.id.lv_select_circle)).getAdapter() != null);
        EventJobs.tap(permission.findViewById(R.id.btn_affirm));
        answer(edit, permission);
        // The share field ends up holding the id of the inserted circle.
        AppTest.until("the new sharing", () -> Events.field("201", "share").equals("100"));
        assertEquals(edit.getString(R.string.apply_confine), text(edit, R.id.tv_event_permission));

        // performClick toggles the checkbox and fires its listener, just as a tap would.
        edit.findViewById(R.id.cb_event_on_off).performClick();   // the sign-up switch, off
        assertEquals(false, ((CheckBox) edit.findViewById(R.id.cb_event_on_off)).isChecked());
        AppTest.until("sign-up closed", () -> Events.field("201", "activityStatus").equals("4"));

        // read back: the event page as it now loads
        EventInfoActivity page = EventInfoActivityTest.open("201");
        assertEquals("坝上秋色", text(page, R.id.tv_event_name));
        assertEquals("路线：北京→丰宁→张北", text(page, R.id.tv_event_route));
        assertEquals("周六早七点集合", text(page, R.id.tv_event_explain));
        // The reloaded page shows the closed sign-up on its join button.
        assertEquals("活动已结束", text(page, R.id.btn_join));
    }

    @Test
    public void theOrganiserLeavingEndsTheEvent() {
        EventInfoEditActivity edit = edit("201");
        // The leave button asks for confirmation first; only the dialog's positive button ends the
        // event.
        EventJobs.tap(edit.findViewById(R.id.btn_exit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        EventJobs.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppTest.until("back on the main screen", edit::isFinishing);
        // After leaving, the editor starts the main screen rather than returning to the event
        // page.
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // 坝上周末赏秋 is event 201's name on the fresh server, so a null id shows the event was
        // removed.
        assertNull("the event is gone", Events.idOf("坝上周末赏秋"));
    }
}
