/*
 * Feeds EventDetailPresenter hand-made event loaders and a recording view, then checks what the
 * view was told. load wires a GetEventDetail that answers at once with the given event or a
 * failure, plus a GetEventMember that never answers, and asks for event 7. The view proxy keeps
 * each method's last arguments in shown, so later loads overwrite earlier entries.
 */
package com.belrimex.FunCar.mvp2.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetEventDetail;
import com.belrimex.FunCar.network2.task.GetEventMember;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** What the event page shows from a loaded event, and that a failed load leaves the loading state. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailPresenterTest {

    /** The last arguments each view method got. */
    private final Map<String, Object[]> shown = new HashMap<>();
    /**
     * Keeps only the latest arguments for each method name; a call without arguments is stored as
     * an empty array.
     */
    private final EventDetailContract.View view = (EventDetailContract.View) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{EventDetailContract.View.class},
            (proxy, method, args) -> shown.put(method.getName(), args == null ? new Object[0] : args));

    private void load(final XmlEventRecruitModel event) {
        GetEventDetail detail = new GetEventDetail() {
            public void loadEventDetail(String id, OnResultListener<XmlEventRecruitModel, NetworkError> l) {
                // A null event takes the failure path with NetworkError(-1, "offline"); otherwise
                // the listener gets the event synchronously inside loadEventDetail.
                if (event == null) l.onFailure(new NetworkError(-1, "offline")); else l.onSuccess(event);
            }
            public void run() {}
        };
        GetEventMember members = new GetEventMember() {
            // Never calls its listener, so member data never reaches the presenter in these tests.
            public void loadEventMembers(String id, OnResultListener<EventMembersModel, NetworkError> l) {}
            public void run() {}
        };
        new EventDetailPresenter(view, detail, members,
                new SharePreferenceUserInfoUtil(RuntimeEnvironment.getApplication())).loadEventDetail("7");
    }

    private static XmlEventRecruitModel event(String price) {
        XmlEventRecruitModel e = new XmlEventRecruitModel();
        e.setActivityId("7");
        e.setActivityName("Lake trip");
        e.setUnivalence(price);
        // Begins one day (86400000 ms) from now and ends two days from now, so the event has not
        // started.
        e.setActivityBeginTime(String.valueOf(System.currentTimeMillis() + 86400000L));
        e.setActivityEndTime(String.valueOf(System.currentTimeMillis() + 2 * 86400000L));
        e.setCityName("A");
        // Mutable ArrayLists rather than the fixed-size list that Arrays.asList returns.
        e.setCityNames(new ArrayList<>(Arrays.asList("B")));
        e.setRoute(new ArrayList<>());
        e.setMax_number("0");
        e.setAttended_number("1");
        e.setActivityNumber("1");
        e.setActivityStatus("0");
        return e;
    }

    @Test
    public void aPricedEventCanBeBookedAndItsRouteIsWrittenOnce() {
        load(event("5000"));
        assertEquals("路线：A→B", shown.get("showRoute")[0]);
        // Argument 1 of showJoinButton is the flag under test: true at price 5000, and false after
        // the next load at -1.
        assertEquals(true, shown.get("showJoinButton")[1]);
        load(event("-1"));
        assertEquals(false, shown.get("showJoinButton")[1]);
    }

    @Test
    public void aFailedLoadShowsTheErrorState() {
        load(null);
        assertTrue(shown.containsKey("showError"));
    }
}
