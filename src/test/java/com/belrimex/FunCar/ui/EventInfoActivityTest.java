/*
 * Opens the event page the way the event list does and checks, against a fresh test server, what
 * the organiser and another member see and where taps lead. `open` builds the activity with the
 * list's extras and returns only once the event name is filled, so every assertion reads loaded
 * data. The organiser test checks the shown fields and the hidden editor rows. It also checks the
 * intents fired by the introduction, the photos and the operating row. The second test signs a new
 * account up, joins event 201 and tries sharing to WeChat.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Events;

/** The event page: what it shows, where it leads, signing up and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventInfoActivityTest {

    @Before
    public void start() {
        // A fresh server per test keeps a sign-up made in one test from showing in the next.
        AppTest.freshServer();
        // The page binds the chat service, so its binder must be registered before the activity is
        // built.
        EventJobs.bindChatService();
    }

    /** The page as the event list opens it. */
    static EventInfoActivity open(String activityId) {
        Intent intent = new Intent(MyApplication.getInstance(), EventInfoActivity.class)
                .putExtra("activityId", activityId).putExtra("isTheme", false).putExtra("from", "eventFragment");
        // `setup()` takes the activity through create, start and resume, as a real launch would.
        EventInfoActivity page = Robolectric.buildActivity(EventInfoActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_event_name);
        // The name is filled only after the event arrives from the server; callers rely on the
        // returned page being loaded.
        AppTest.until("the event", () -> name.getText().length() > 0);
        return page;
    }

    private static String text(EventInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrganiserSeesTheEventAndItsIntroductionMembersAndEditor() {
        AppTest.logIn();
        EventInfoActivity page = open("200");
        assertEquals("呼伦贝尔草原自驾", text(page, R.id.tv_event_name));
        assertEquals("¥199.00", text(page, R.id.tv_event_price));
        assertEquals("路线：北京→海拉尔→满洲里", text(page, R.id.tv_event_route));
        assertTrue(text(page, R.id.tv_event_time).startsWith("时间："));
        assertEquals("五天四晚，草原、湿地和边境线", text(page, R.id.tv_event_explain));
        assertEquals("1人加入·车队长", text(page, R.id.tv_user_name_and_count));
        // The rows the older editor used must all stay hidden on this page.
        for (int olderEditorRow : new int[]{R.id.rl_stop_recruit, R.id.rl_manger_member, R.id.rl_update_apply_info,
                R.id.rl_exit_event}) {
            assertEquals("no row this page does not serve", View.GONE, page.findViewById(olderEditorRow).getVisibility());
        }
        ViewGroup photos = page.findViewById(R.id.ll_photos);
        // One photo per member; the organiser is the only member, matching "1人加入".
        AppTest.until("the members' photos", () -> photos.getChildCount() == 1);

        EventJobs.tap(page.findViewById(R.id.rl_explain_details));
        // `getNextStartedActivity` consumes started intents in order, so each tap is followed by
        // exactly one read.
        Intent intro = shadowOf(page).getNextStartedActivity();
        assertEquals(EventIntroduceWebActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("含保险", intro.getStringExtra("activityAnnouncementsInfo"));

        EventJobs.tap(photos);
        Intent members = shadowOf(page).getNextStartedActivity();
        assertEquals(EventMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("200", members.getStringExtra("activityId"));

        assertEquals("编辑活动", text(page, R.id.tv_operating));
        EventJobs.tap(page.findViewById(R.id.ll_operating));
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(EventInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        // The event model travels parcelled inside the "data" bundle, under "eventModel".
        XmlEventRecruitModel model = edit.getBundleExtra("data").getParcelable("eventModel");
        assertEquals("200", model.getActivityId());
    }

    @Test
    public void anotherMemberSignsUpAndShares() {
        EventJobs.signUp("13900000001", "小王");
        AppTest.logIn("13900000001", AppTest.PASSWORD);
        // The new member's id is read after logging in, so the server's member list can be checked
        // for it.
        String me = new SharePreferenceUserInfoUtil(MyApplication.getInstance()).getUserId();
        EventInfoActivity page = open("201");
        TextView join = page.findViewById(R.id.btn_join);
        assertEquals("报名", join.getText().toString());

        EventJobs.tap(join);
        // First wait for the server to record the sign-up, then for the page to redraw as a
        // member's.
        AppTest.until("the sign-up", () -> Events.members("201").contains(me));
        AppTest.until("the page as a member's", () -> join.getText().toString().equals("已报名"));
        // The count goes from the organiser alone to 2 once the sign-up is shown.
        assertEquals("2人加入·车队长", text(page, R.id.tv_user_name_and_count));

        EventJobs.tap(page.findViewById(R.id.ll_share));
        Dialog share = ShadowDialog.getLatestDialog();
        EventJobs.tap(share.findViewById(R.id.ll_share_wechat));
        AppTest.until("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // Robolectric has no WeChat app installed, so sharing answers with the not-installed
        // toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
