package com.belrimex.FunCar.activity.eventinfo;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Server;
import server.Tables;

/** The old event info screen: shows the event from the server and changes the member's sign-up there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventInfoActivityTest {

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> myJoin(String activityId) {
        for (Map<String, Object> e : Tables.rows("event")) {
            if (activityId.equals(e.get("activityId"))) {
                for (Map<String, Object> m : (List<Map<String, Object>>) e.get("members")) {
                    if ("1".equals(String.valueOf(m.get("userId")))) {
                        return m;
                    }
                }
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
        apply.findViewById(R.id.btn_apply_member_num_add).performClick();
        apply.findViewById(R.id.btn_apply_member_num_add).performClick();
        ((EditText) apply.findViewById(R.id.et_carname)).setText("途观");
        apply.findViewById(R.id.btn_affirm).performClick();
        AppTest.until("the sign-up changed", () -> "途观".equals(myJoin("201").get("carName")));
        assertEquals("3", String.valueOf(myJoin("201").get("applyNumbers")));
    }
}
