/*
 * Opens event 201's member list as a member would and works on the rows through their long-press
 * options, checking each sign-up field with Events.memberField. Each test first signs up a new
 * user, 小李, through EventDetailApiImpl with a given car name: empty, a name, or a single space.
 * That car name decides whether the edit dialog's car section shows and which fields end up
 * stored. The last test then logs in as the organiser, who opens a member's user page with a tap
 * and removes the member through the first option.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.net.impl.EventDetailApiImpl;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import server.Events;

/** An event's members: a member edits their sign-up, the organiser removes them, a row opens the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventMemberActivityTest {

    /** The member list as the event page opens it for a member. */
    private static ListView members(String activityId) {
        // isChange and activityId are the extras the list reads; the event id picks whose members
        // are loaded.
        Intent intent = new Intent(MyApplication.getInstance(), EventMemberActivity.class)
                .putExtra("isChange", true).putExtra("activityId", activityId);
        EventMemberActivity screen = Robolectric.buildActivity(EventMemberActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_members);
        // Two rows are expected: the organiser and the newly signed-up member.
        AppTest.until("the members", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    /** The row of a member. */
    private static int rowOf(ListView list, String userId) {
        // A linear search by user id, since the order of rows is not fixed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ActivityMember) list.getAdapter().getItem(i)).getUserId().equals(userId)) return i;
        }
        // A member missing from the list fails the test with their id, not with an index error
        // later.
        throw new AssertionError(userId + " not listed");
    }

    /** Long-presses a row and picks the first option (edit for one's own row, remove for another's). */
    private static void firstOption(ListView list, int row) {
        // getView with a null convertView inflates a new row, whose long-click listener opens the
        // options dialog.
        View view = list.getAdapter().getView(row, null, list);
        view.performLongClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is the first option, whose meaning depends on whose row was pressed.
        options.getListView().performItemClick(null, 0, 0);
        // Idling the main looper runs whatever the option posted, so the dialog it opens is the
        // latest one when the caller looks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Always acts on the most recently shown dialog, so it must follow the step that opened
        // the dialog to confirm.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EventJobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A fresh member, 小李, logged in and signed up to event 201 with the given car name; answers his id. */
    private static String memberSignedUpToEvent201(String carName) {
        // The server is reset here, not in a @Before method, because the login that follows is the
        // new member's.
        AppTest.freshServer();
        EventJobs.bindChatService();
        EventJobs.signUp("13900000002", "小李");
        // The member logs in before applying, so the sign-up is stored under their id.
        AppTest.logIn("13900000002", AppTest.PASSWORD);
        AtomicBoolean joined = new AtomicBoolean();
        // Errors are ignored, so a failed sign-up shows up only as the wait below never ending.
        new EventDetailApiImpl().submitEventApplication("201", "1", carName, "0", ok -> joined.set(true), error -> { });
        AppTest.until("the sign-up", joined::get);
        // The id is read from shared preferences after the login, so it belongs to the member just
        // signed up.
        return new SharePreferenceUserInfoUtil(MyApplication.getInstance()).getUserId();
    }

    @Test
    public void aMemberWithoutACarReopeningTheEditKeepsSigningUpWithoutOne() {
        String me = memberSignedUpToEvent201("");

        ListView list = members("201");
        // The seat count typed here is thrown away by the cancel and must not reach the server.
        firstOption(list, rowOf(list, me));   // the first opening shows the car section; seats typed, then cancelled
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first.findViewById(R.id.et_vacancy_num)).setText("3");
        EventJobs.tap(first.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The second opening of the same member's edit dialog hides the car section.
        firstOption(list, rowOf(list, me));   // the next one hides it: the member has no car
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_apply_member_num)).setText("2");
        confirm();
        AppTest.until("the changed sign-up", () -> Events.memberField("201", me, "applyNumbers").equals("2"));
        assertEquals("", Events.memberField("201", me, "carName"));
        // The seat count stored is still "0", so the 3 typed into the cancelled dialog was not
        // sent.
        assertEquals("0", Events.memberField("201", me, "seat"));
    }

    @Test
    public void aMemberWithACarConfirmingTheEditKeepsTheSavedCarName() {
        String me = memberSignedUpToEvent201("途观");

        ListView list = members("201");
        firstOption(list, rowOf(list, me));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_apply_member_num)).setText("2");
        confirm();
        AppTest.until("the changed sign-up", () -> Events.memberField("201", me, "applyNumbers").equals("2"));
        // Confirming an edit that touched only the head count keeps the car name from the sign-up.
        assertEquals("途观", Events.memberField("201", me, "carName"));
    }

    @Test
    public void aMemberEditsTheirSignUpAndTheOrganiserRemovesThem() {
        // A single space as the car name, unlike the empty one in the first test, still lets the
        // car fields be filled and saved.
        String me = memberSignedUpToEvent201(" ");

        ListView list = members("201");
        firstOption(list, rowOf(list, me));   // the member's own row
        AlertDialog apply = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) apply.findViewById(R.id.et_apply_member_num)).setText("3");
        ((EditText) apply.findViewById(R.id.et_carname)).setText("途观");
        ((EditText) apply.findViewById(R.id.et_vacancy_num)).setText("3");
        confirm();
        AppTest.until("the changed sign-up", () -> Events.memberField("201", me, "applyNumbers").equals("3"));
        assertEquals("途观", Events.memberField("201", me, "carName"));
        assertEquals("3", Events.memberField("201", me, "seat"));

        // Logging in as the default user switches to the organiser, so the next list's first
        // option on this row is remove.
        AppTest.logIn();   // the organiser
        ListView organisers = members("201");
        EventJobs.tap(organisers.getAdapter().getView(rowOf(organisers, me), null, organisers));
        // The list's context is the activity that holds it, whose started intents are checked.
        Intent user = shadowOf((android.app.Activity) organisers.getContext()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(me, user.getStringExtra("userId"));

        firstOption(organisers, rowOf(organisers, me));
        confirm();
        // Removal is checked on the server's member list rather than on the screen.
        AppTest.until("the member removed", () -> !Events.members("201").contains(me));
        // The organiser remains, so only the removed member left the event.
        assertFalse(Events.members("201").isEmpty());
    }
}
