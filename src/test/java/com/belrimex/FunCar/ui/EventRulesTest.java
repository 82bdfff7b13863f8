/*
 * Tests of the rules behind the event screens: the checks a create screen makes before it sends,
 * the stop order a route hands back, and list paging with refresh. Every test starts from a
 * freshly reset server with the member logged in, builds its activities with Robolectric and taps
 * views through EventJobs.tap. Pickers are reached and answered through the
 * CreateEventActivityTest helpers, and lists are read and scrolled through the EventListsTest
 * helpers. Work that finishes later is awaited with AppTest.until, and each result is checked
 * against the screen or against the server's tables.
 */
package com.belrimex.FunCar.ui;

import static com.belrimex.FunCar.ui.CreateEventActivityTest.addStop;
import static com.belrimex.FunCar.ui.CreateEventActivityTest.answer;
import static com.belrimex.FunCar.ui.CreateEventActivityTest.picker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventPosterActivity;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.ui.adapter.EventAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Events;
import server.Tables;

/** The rules the event jobs rest on: paging and refresh of a list, what the create screens check before sending, the order of a route's stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventRulesTest {

    @Before
    public void logIn() {
        // The server is reset before logging in, so each test begins from the same seed rows, and
        // counts such as eventCount start from them.
        AppTest.freshServer();
        AppTest.logIn();
    }

    @Test
    public void nothingIsSentOrAnsweredWhileAFieldIsMissing() {
        // The event rows are counted before any tap, so an unchanged count afterwards proves that
        // the refused release sent nothing.
        int events = eventCount();
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        EventJobs.tap(create.findViewById(R.id.btn_release));   // no time, route, name or poster
        // A screen that stays open, rather than finishing, is how each refusal in this test shows.
        assertFalse(create.isFinishing());
        assertEquals(events, eventCount());

        // Each picker is opened from its row on the create screen and confirmed with its own field
        // left empty, so a picker that stays open means that one rule refused it.
        EventJobs.tap(create.findViewById(R.id.tv_event_route));
        CreateEventRouteActivity route = picker(create, CreateEventRouteActivity.class);
        EventJobs.tap(route.findViewById(R.id.btn_affirm));   // no stop yet
        assertFalse("a route needs a stop", route.isFinishing());

        EventJobs.tap(create.findViewById(R.id.rl_event_name_and_poster));
        FoundEventPosterActivity poster = picker(create, FoundEventPosterActivity.class);
        ((EditText) poster.findViewById(R.id.et_event_name)).setText("呼伦湖");
        EventJobs.tap(poster.findViewById(R.id.btn_affirm));   // no poster
        assertFalse("a poster is needed", poster.isFinishing());

        EventJobs.tap(create.findViewById(R.id.tv_event_explain));
        CreateEventExplainActivity explain = picker(create, CreateEventExplainActivity.class);
        EventJobs.tap(explain.findViewById(R.id.btn_affirm));   // empty
        assertFalse("an explanation is not empty", explain.isFinishing());
    }

    @Test
    public void aNameOfDigitsOnlyIsRefused() {
        // The bundle looks like a poster that was already chosen, so the digits-only name is the
        // one thing left to refuse.
        Bundle chosen = new Bundle();
        chosen.putString("imageUri", "http://images.example/seed/poster.png");
        chosen.putString("tag", "server");
        Intent intent = new Intent(MyApplication.getInstance(), FoundEventPosterActivity.class).putExtra("data", chosen);
        FoundEventPosterActivity poster = Robolectric.buildActivity(FoundEventPosterActivity.class, intent).setup().get();
        EditText name = poster.findViewById(R.id.et_event_name);
        name.setText("2024");
        EventJobs.tap(poster.findViewById(R.id.btn_affirm));
        assertFalse(poster.isFinishing());
        // A non-null error shows the name field itself was marked, rather than the tap simply
        // being ignored.
        assertNotNull(name.getError());
    }

    @Test
    public void theStopsKeepTheOrderTheyAreDraggedIntoAndLoseTheRemovedOne() {
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        EventJobs.tap(create.findViewById(R.id.tv_event_route));
        CreateEventRouteActivity route = picker(create, CreateEventRouteActivity.class);
        // Stops are added only once the located start place shows, because the route text is built
        // from it later.
        AppTest.until("the located start", () -> CreateEventActivityTest.text(route, R.id.tv_start_place).equals("北京"));
        addStop(route, "A");
        addStop(route, "B");
        addStop(route, "C");
        // Trace: the stops are A, B, C at 0, 1, 2. Moving 2 to 0 gives C, A, B, and removing index
        // 1 drops A, leaving C, B, which is what the returned list and the route text must show.
        route.presenter.moveRoute(2, 0);   // C dragged to the top
        route.presenter.removeRoute(1);   // A swiped away
        EventJobs.tap(route.findViewById(R.id.btn_affirm));
        // The chosen stops come back in the route screen's result intent, as the "destination"
        // list inside the "route" bundle.
        List<CreateRouteModel> stops = shadowOf(route).getResultIntent().getBundleExtra("route").getParcelableArrayList("destination");
        List<String> names = new ArrayList<>();
        for (CreateRouteModel stop : stops) names.add(stop.getName());
        assertEquals(List.of("C", "B"), names);
        // Once the route screen's result is handed back to the create screen, that screen joins
        // the start and the stops with arrows.
        answer(create, route);
        assertEquals("北京→C→B", CreateEventActivityTest.text(create, R.id.tv_event_route));
    }

    @Test
    public void aShortPageEndsPagingUntilARefresh() {
        // At 10 rows a page, the first load shows 10 and scrolling to the end brings the remaining
        // 2.
        Events.add("草原", 11);   // twelve events of the tag: a full page, then a short one
        Intent intent = new Intent(MyApplication.getInstance(), EventTagsActivity.class).putExtra("id", "1").putExtra("title", "草原");
        EventTagsActivity screen = Robolectric.buildActivity(EventTagsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_event);
        EventAdapter rows = EventListsTest.rows(list);
        AppTest.until("the first page", () -> rows.getCount() == 10);
        EventListsTest.scrollToEnd(list);
        AppTest.until("the short page", () -> rows.getCount() == 12);

        // Ten more events are added after the short page, so the list would find a page if it
        // still asked for one.
        Events.add("新草原", 10);
        EventListsTest.scrollToEnd(list);
        // A condition that is always true only lets the queued work run once, so the count check
        // that follows sees any page the scroll might have fetched.
        AppTest.until("the looper", () -> true);
        assertEquals("no page after the end", 12, rows.getCount());

        // A refresh starts paging again from the first page, so the newest event now heads the
        // list, and a full second page makes 20.
        screen.onRefresh();
        AppTest.until("the refreshed first page", () -> rows.getCount() == 10 && rows.getEvent(0).getActivityName().equals("新草原10"));
        EventListsTest.scrollToEnd(list);
        AppTest.until("paging again", () -> rows.getCount() == 20);
    }

    /**
     * This counts the rows of the server's event table, so it shows whether a screen created an
     * event.
     */
    private static int eventCount() {
        return Tables.rows("event").size();
    }
}
