/*
 * Loads the newer event page for event "200" against a freshly reset server with a logged-in user
 * and checks what it shows. The page fills its fields after the server replies, so the test waits
 * on the event name before it asserts the price and the member line. It then taps the route map
 * and checks that the intent sent to RouteMapActivity carries the event's route stops. The server
 * reset, the login and the chat binding all happen before the activity is built, so its first
 * requests already run with them in place.
 */
package com.belrimex.FunCar.ui2.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.ui.EventJobs;
import com.belrimex.FunCar.ui.RouteMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The newer event page (TravelEventInfoFragment in its activity): the event shown, its route on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TravelEventInfoActivityTest {

    @Test
    public void theEventIsShownAndItsRouteOpensTheMap() {
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
        // The page finds its event only through the "activityId" extra, so the intent must carry
        // it before the activity is built.
        Intent intent = new Intent(MyApplication.getInstance(), TravelEventInfoActivity.class).putExtra("activityId", "200");
        TravelEventInfoActivity page = Robolectric.buildActivity(TravelEventInfoActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_event_name);
        // The name arrives asynchronously, so the test polls until the text is non-empty;
        // asserting at once would read the empty layout value.
        AppTest.until("the event", () -> name.getText().length() > 0);
        assertEquals("呼伦贝尔草原自驾", name.getText().toString());
        assertEquals("¥199.00", ((TextView) page.findViewById(R.id.tv_event_price)).getText().toString());
        assertEquals("1人加入·车队长", ((TextView) page.findViewById(R.id.tv_user_name_and_count)).getText().toString());

        // Robolectric records the started activity rather than launching it, so the next line
        // takes the intent from the activity's shadow.
        EventJobs.tap(page.findViewById(R.id.rl_route_map));
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(RouteMapActivity.class.getName(), map.getComponent().getClassName());
        ArrayList<CreateRouteModel> stops = map.getParcelableArrayListExtra("RouteModels");
        // The route has three stops, so index 2 is the last one, the route's end.
        assertEquals(3, stops.size());
        assertEquals("满洲里", stops.get(2).getName());
    }
}
