/*
 * Drives the older event detail screen for event 300 against a fresh test server, then reads the
 * stored sign-up straight from the server's event table. The test seeds other events and logs in
 * as user 1. It opens the screen, taps join, raises the member count once, types a car name and
 * confirms. It then polls `myJoin` until user 1's member row appears and checks the stored count
 * and car name.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Events;
import server.Server;
import server.Tables;

/** The older event detail: a member who has not joined signs up, and the server holds the sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventDetailActivityTest {

    @AfterClass
    public static void stopServer() {
        // Runs once after every test in the class, so the server started for the tests is shut
        // down.
        Server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> myJoin() {
        // Scans every event row for activity 300, then that event's members list for user 1;
        // returns null until the sign-up has been stored, which is exactly what the wait in the
        // test polls on.
        for (Map<String, Object> e : Tables.rows("event")) {
            if ("300".equals(e.get("activityId"))) {
                for (Map<String, Object> m : (List<Map<String, Object>>) e.get("members")) {
                    // `String.valueOf` lets the match work whether the server keeps the user id as
                    // a number or a string.
                    if ("1".equals(String.valueOf(m.get("userId")))) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aMemberSignsUpForTheEvent() {
        AppTest.freshServer();
        Events.addOthers();
        AppTest.logIn();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("activityId", "300")).setup().get();
        // The screen loads the event asynchronously; tapping join before the button is shown would
        // not exercise the loaded event.
        AppTest.until("the event", () -> detail.findViewById(R.id.btn_join).isShown());
        detail.findViewById(R.id.btn_join).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        // The count starts at one, so a single tap on add gives the 2 asserted below.
        apply.findViewById(R.id.btn_apply_member_num_add).performClick();
        ((EditText) apply.findViewById(R.id.et_carname)).setText("途观");
        apply.findViewById(R.id.btn_affirm).performClick();
        AppTest.until("the sign-up", () -> myJoin() != null);
        // `String.valueOf` again, since the stored count may be numeric.
        assertEquals("2", String.valueOf(myJoin().get("applyNumbers")));
        assertEquals("途观", myJoin().get("carName"));
    }
}
