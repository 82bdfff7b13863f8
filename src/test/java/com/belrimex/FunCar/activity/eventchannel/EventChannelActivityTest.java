/*
 * One Robolectric test of the event channel screen for event 201, run against a fresh server with
 * the seed member logged in. It posts from the timeline tab and waits until both the server's post
 * table and the list show the post. It then clicks the members and info header rows, and tab finds
 * each fragment's view after idling the main looper. The shared server is stopped once, after the
 * class.
 */
package com.belrimex.FunCar.activity.eventchannel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Map;

import server.Server;
import server.Tables;

/** The event channel: a post sent from the timeline tab, the members tab and the info tab, all from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventChannelActivityTest {

    /**
     * Runs once after all tests in the class, so the server stays up from freshServer until then.
     */
    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /**
     * Idles the main looper first so pending fragment transactions have committed, then returns
     * the view of the first fragment of the given type; it fails the test with AssertionError when
     * no such fragment is attached.
     */
    private static View tab(EventChannelActivity channel, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : channel.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Reads the server's post table directly, so it proves the post was stored and not just shown.
     */
    private static boolean posted(String content) {
        for (Map<String, Object> p : Tables.rows("post")) {
            if (content.equals(p.get("content"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMemberPostsToTheTimelineAndSeesMembersAndInfo() {
        AppTest.freshServer();
        AppTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventChannelActivity.class)
                .putExtra("activityId", "201").putExtra("activityName", "坝上周末赏秋");
        EventChannelActivity channel = Robolectric.buildActivity(EventChannelActivity.class, intent).setup().get();

        View timeline = tab(channel, ChannelListFragment.class);
        ((EditText) timeline.findViewById(R.id.et_send)).setText("出发啦");
        timeline.findViewById(R.id.btn_send).performClick();
        ListView posts = timeline.findViewById(R.id.lv_exchange);
        // The list counts only when it holds more items than its header and footer rows, which
        // means at least one real post row has loaded.
        AppTest.until("the post in the timeline", () -> posted("出发啦") && posts.getAdapter() != null
                && posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount());

        channel.findViewById(R.id.rl_event_member_layout).performClick();
        ListView members = tab(channel, ChannelMemberFragment.class).findViewById(R.id.lv_members);
        // Exactly one member row must remain after subtracting headers and footers.
        AppTest.until("the members", () -> members.getAdapter() != null
                && members.getAdapter().getCount() - members.getHeaderViewsCount() - members.getFooterViewsCount() == 1);

        channel.findViewById(R.id.rl_event_info_layout).performClick();
        TextView route = tab(channel, ChannelInfoFragment.class).findViewById(R.id.tv_event_route);
        // The route text is compared exactly as the info fragment renders it from the server's
        // event.
        AppTest.until("the info", () -> "北京→丰宁".contentEquals(route.getText()));
        // After all three tab switches the content container must still be visible.
        assertTrue(channel.findViewById(R.id.content).isShown());
    }
}
