/*
 * Tests the event channel screen for activity 201 against the local server. openChannel201 resets
 * the server, logs in and builds the screen. Tests switch tabs by clicking the layout rows, and
 * tab returns the view of the fragment shown for a tab class. Some tests stop the server or the
 * Volley request queue to reach the failure and late-answer paths; posted reads the server's post
 * table directly instead of the screen.
 */
package com.belrimex.FunCar.activity.eventchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import de.greenrobot.event.EventBus;

import server.Server;
import server.Tables;

/** The event channel: a post sent from the timeline tab, the members tab and the info tab, all from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventChannelActivityTest {

    /**
     * Stops the server once, after the whole class.
     */
    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    private static View tab(EventChannelActivity channel, Class<? extends Fragment> type) {
        // Fragment transactions run on the main looper, so it is idled first; without this, a tab
        // just clicked might not be in the fragment manager yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : channel.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when no fragment of the class is present.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static boolean posted(String content) {
        // Scans every stored post for an exact content match.
        for (Map<String, Object> p : Tables.rows("post")) {
            if (content.equals(p.get("content"))) {
                return true;
            }
        }
        return false;
    }

    private static ActivityController<EventChannelActivity> openChannel201() {
        AppTest.freshServer();
        AppTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventChannelActivity.class)
                .putExtra("activityId", "201").putExtra("activityName", "坝上周末赏秋");
        return Robolectric.buildActivity(EventChannelActivity.class, intent).setup();
    }

    /** Opens the info tab and answers its sign-up switch once the loaded (open) sign-up shows. */
    private static CheckBox signUpSwitchShownOpen(EventChannelActivity channel) {
        channel.findViewById(R.id.rl_event_info_layout).performClick();
        CheckBox signUpOpen = tab(channel, ChannelInfoFragment.class).findViewById(R.id.cb_on_off);
        // The switch shows checked once the event, whose sign-up is open, has loaded.
        AppTest.until("the info", signUpOpen::isChecked);
        return signUpOpen;
    }

    @Test
    public void aMemberPostsToTheTimelineAndSeesMembersAndInfo() {
        EventChannelActivity channel = openChannel201().get();

        View timeline = tab(channel, ChannelListFragment.class);
        ((EditText) timeline.findViewById(R.id.et_send)).setText("出发啦");
        timeline.findViewById(R.id.btn_send).performClick();
        ListView posts = timeline.findViewById(R.id.lv_exchange);
        // The count must exceed the header and footer rows, so at least one post row is in the
        // list.
        AppTest.until("the post in the timeline", () -> posted("出发啦") && posts.getAdapter() != null
                && posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount());

        channel.findViewById(R.id.rl_event_member_layout).performClick();
        ListView members = tab(channel, ChannelMemberFragment.class).findViewById(R.id.lv_members);
        AppTest.until("the members", () -> members.getAdapter() != null
                && members.getAdapter().getCount() - members.getHeaderViewsCount() - members.getFooterViewsCount() == 1);

        channel.findViewById(R.id.rl_event_info_layout).performClick();
        TextView route = tab(channel, ChannelInfoFragment.class).findViewById(R.id.tv_event_route);
        AppTest.until("the info", () -> "北京→丰宁".contentEquals(route.getText()));
        assertTrue(channel.findViewById(R.id.content).isShown());
    }

    /** A post or a sign-up switch that fails after the member has left the channel is told as failed. */
    @Test
    public void aPostOrSwitchThatFailsAfterTheChannelIsLeftIsToldAsFailed() {
        ActivityController<EventChannelActivity> controller = openChannel201();
        View timeline = tab(controller.get(), ChannelListFragment.class);
        ((EditText) timeline.findViewById(R.id.et_send)).setText("出发啦");
        CheckBox signUpOpen = signUpSwitchShownOpen(controller.get());
        // Stopped after the tab and switch have loaded, so only the send and the switch update
        // fail.
        Server.stop();
        timeline.findViewById(R.id.btn_send).performClick();
        signUpOpen.performClick();
        // The screen is gone before either failure returns, so the toasts come from callbacks that
        // run after the screen has closed.
        controller.pause().stop().destroy();
        // showedToast checks every toast shown, so the order of the two does not matter.
        AppTest.until("both failures told", () -> ShadowToast.showedToast("发送失败") && ShadowToast.showedToast("更新失败"));
    }

    /** The info tab left before its event has loaded shows the late answer without a crash. */
    @Test
    public void theInfoTabLeftBeforeItsEventLoadsTakesTheLateAnswer() {
        ActivityController<EventChannelActivity> controller = openChannel201();
        RequestQueue requests = MyApplication.getInstance().getRequestQueue();
        // Nothing is dispatched while the queue is stopped, so the load answers only after the
        // screen is destroyed.
        requests.stop();   // the load waits until the screen is gone
        controller.get().findViewById(R.id.rl_event_info_layout).performClick();
        TextView permission = tab(controller.get(), ChannelInfoFragment.class).findViewById(R.id.tv_permission);
        controller.pause().stop().destroy();
        requests.start();
        // The captured TextView of the destroyed tab gets text once the queue restarts.
        AppTest.until("the late answer", () -> permission.getText().length() > 0);
    }

    /** The info tab reloaded after the sign-up was closed elsewhere shows it closed and sends no update of its own. */
    @Test
    public void theInfoTabReloadedAfterTheSignUpClosedElsewhereSendsNoUpdate() throws Exception {
        EventChannelActivity channel = openChannel201().get();
        CheckBox signUpOpen = signUpSwitchShownOpen(channel);
        // Closes the sign-up at the server (status 4) as the logged-in member, outside the screen.
        assertEquals(200, AppTest.atServer(AppTest.PHONE, AppTest.md5(AppTest.PASSWORD),
                "activity?type=update_activity_status&activityId=201&activityStatus=4"));
        // The "update" event makes the info tab reload.
        EventBus.getDefault().post("update");
        AppTest.until("the sign-up shown closed", () -> !signUpOpen.isChecked());
        long end = System.currentTimeMillis() + 2000;
        // Polls for two seconds for any toast. The null assert then shows that the tab answered
        // its own unchecking with nothing in that time.
        AppTest.until("an answer to any update", () -> ShadowToast.getTextOfLatestToast() != null || System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
