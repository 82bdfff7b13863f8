/*
 * Creates an event end to end under Robolectric and reads the result back from the server through
 * server.Events. Each detail is set on its own screen: a tap on the creating screen starts it for
 * a result, picker builds it from that intent, the test fills it in, and answer feeds its result
 * back to the caller. The order is fixed: tap, then picker, then the picker's confirm button, then
 * answer, because picker takes the next intent started for a result and answer requires the picker
 * to be finishing. The static helpers here are also called from EventInfoEditActivityTest, so
 * their view ids and grid positions serve both screens.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventDateActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPermissionActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPosterActivity;
import com.belrimex.FunCar.activity.foundevent.PosterChoiceActivity;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.function.Consumer;

import server.Events;
import server.Server;

/** Creating an event from the main screen through its pickers, the route editor and a poster from the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CreateEventActivityTest {

    /**
     * A path relative to the working directory; the same file is the gallery's answer and the
     * expected bytes of the uploaded poster.
     */
    private static final File PICTURE = new File("stubs/server/images/poster.png");

    /**
     * Runs before each test, so every test starts from a reset server with the default user logged
     * in; the server is reset before the login so the session belongs to the fresh server.
     */
    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
    }

    /** Runs the screen a caller started for a result, as the intent that started it. */
    static <T extends Activity> T picker(Activity caller, Class<T> type) {
        // Takes the next intent the caller started for a result, so each call needs its own
        // preceding tap; a second call without one would read a later start or nothing.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // Fails early if the tap opened a different screen than the one the helper expects.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // setup drives the screen through create, start and resume with the caller's intent, so it
        // reads its extras as it would when launched normally.
        T picker = Robolectric.buildActivity(type, started.intent).setup().get();
        return picker;
    }

    /** Hands the picker's answer back to its caller. */
    static void answer(Activity caller, Activity picker) {
        // isFinishing is true only after the picker called finish, so a picker whose confirm did
        // nothing fails here instead of handing back an empty result.
        assertTrue(picker.getClass().getSimpleName() + " answered", picker.isFinishing());
        // receiveResult matches the original request intent to its request code and delivers the
        // picker's result code and data to the caller's onActivityResult.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static String text(Activity screen, int id) {
        // The id must name a TextView or a subclass; any other view type throws
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Adds a stop the place search does not know, through its fallback row. */
    static void addStop(CreateEventRouteActivity route, String place) {
        EventJobs.tap(route.findViewById(R.id.ll_add_route));
        SearchLocationActivity search = picker(route, SearchLocationActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(place);
        // The place typed is unknown to the search, so its only row is the fallback one; waiting
        // for exactly one row makes sure that row is the one tapped.
        ListView tips = search.findViewById(R.id.lv_search);
        AppTest.until("the place's row", () -> tips.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a new row, and its yes button is looked up on
        // that row rather than on the list's own children.
        EventJobs.tap(tips.getAdapter().getView(0, null, tips).findViewById(R.id.btn_yes));
        answer(route, search);
    }

    /** Picks a five-day range in the time picker. */
    static void chooseFiveDays(CreateEventActivity create) {
        EventJobs.tap(create.findViewById(R.id.tv_event_time));
        FoundEventDateActivity date = picker(create, FoundEventDateActivity.class);
        CalendarPickerView calendar = date.findViewById(R.id.calendar_view);
        // Dates count from today, so the test does not depend on a fixed calendar day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        // The first selection is ten days ahead.
        calendar.selectDate(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 4);
        // Four days later is day 14, so the range runs from day 10 to day 14 inclusive, which is
        // five days.
        calendar.selectDate(day.getTime());
        EventJobs.tap(date.findViewById(R.id.btn_affirm));
        answer(create, date);
        // The caller's time text holds a dash only when a range came back, which shows the result
        // reached it.
        assertTrue(text(create, R.id.tv_event_time).contains("-"));
    }

    /** Routes the event from where the device is (北京) through the stops. */
    static void chooseRouteFromBeijing(CreateEventActivity create, String... stops) {
        EventJobs.tap(create.findViewById(R.id.tv_event_route));
        CreateEventRouteActivity route = picker(create, CreateEventRouteActivity.class);
        // The start is filled in once the device location resolves, so stops are added only after
        // it reads 北京.
        AppTest.until("the located start", () -> text(route, R.id.tv_start_place).equals("北京"));
        for (String stop : stops) {
            // Stops are added in argument order, and that order is the route the caller shows,
            // joined with arrows.
            addStop(route, stop);
        }
        EventJobs.tap(route.findViewById(R.id.btn_affirm));
        answer(create, route);
    }

    /** Types the name on the name and poster page, lets pick choose in the poster grid once the server's posters show, and hands both back. */
    static void namePoster(Activity screen, String name, Consumer<PosterChoiceActivity> pick) {
        EventJobs.tap(screen.findViewById(R.id.rl_event_name_and_poster));
        FoundEventPosterActivity poster = picker(screen, FoundEventPosterActivity.class);
        ((EditText) poster.findViewById(R.id.et_event_name)).setText(name);
        // The poster screen is itself the caller of the choice screen, so the result chain is
        // nested two screens deep.
        EventJobs.tap(poster.findViewById(R.id.rl_choice_poster));
        PosterChoiceActivity choice = picker(poster, PosterChoiceActivity.class);
        GridView grid = choice.findViewById(R.id.gv_poster);
        // Position 0 of the grid is the gallery tile, so a count above one means the server's
        // posters have arrived.
        AppTest.until("the server's posters", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        pick.accept(choice);
        // The choice must be answered before the poster screen's confirm, so the poster screen
        // already holds the picked poster when it finishes.
        answer(poster, choice);
        EventJobs.tap(poster.findViewById(R.id.btn_affirm));
        answer(screen, poster);
    }

    /** Picks the server's first poster in the grid; answers its address. */
    static String serverPoster(PosterChoiceActivity choice) {
        GridView grid = choice.findViewById(R.id.gv_poster);
        // Position 1 is the first server poster, because position 0 is the gallery tile.
        EventJobs.tap(grid.getAdapter().getView(1, null, grid));
        // The adapter's item at that position is the poster's address as a String, which tests
        // compare with the server's stored field.
        return (String) grid.getAdapter().getItem(1);
    }

    @Test
    public void anEventIsCreatedWithItsPickersAndAGalleryPosterAndIsThenListed() throws Exception {
        // from the 旅途 page of the main screen's event tab, its 活动 list loaded first
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list's three rows are the events the fresh server returns; waiting for them means
        // the later reload shows up as a change in row 0.
        EventJobs.tap(main.findViewById(R.id.rl_event_layout));
        AppTest.until("the events", () -> EventListsTest.eventList(main) != null
                && EventListsTest.rows(EventListsTest.eventList(main)).getCount() == 3);
        ((RadioButton) main.findViewById(R.id.rb_trip)).setChecked(true);
        // The create button exists only once the 旅途 page has been inflated, so the test waits for
        // it rather than assuming it.
        AppTest.until("the 旅途 page", () -> main.findViewById(R.id.btn_create_event) != null);
        EventJobs.tap(main.findViewById(R.id.btn_create_event));
        // The create screen is started without a result request, so it is read with
        // getNextStartedActivity rather than through picker.
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateEventActivity.class.getName(), start.getComponent().getClassName());
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class, start).setup().get();

        chooseFiveDays(create);
        chooseRouteFromBeijing(create, "呼伦湖", "额尔古纳");
        // The route text is the located start followed by each stop, in order, joined by arrows.
        assertEquals("北京→呼伦湖→额尔古纳", text(create, R.id.tv_event_route));

        // name and poster: a picture from the gallery, cropped
        namePoster(create, "呼伦湖环湖", choice -> {
            GridView grid = choice.findViewById(R.id.gv_poster);
            // Tapping position 0 starts a gallery pick for a result.
            EventJobs.tap(grid.getAdapter().getView(0, null, grid));   // the gallery
            ShadowActivity.IntentForResult gallery = shadowOf(choice).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
            // The gallery's answer is a file Uri to PICTURE, the data a pick returns.
            shadowOf(choice).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PICTURE.getAbsoluteFile())));
            ShadowActivity.IntentForResult crop = shadowOf(choice).getNextStartedActivityForResult();
            // The screen then starts a crop for a result, naming the output file in EXTRA_OUTPUT.
            Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try {
                // Because no crop runs under the test, the test writes the picture to that output
                // path itself; REPLACE_EXISTING allows for a file already at that path.
                Files.copy(PICTURE.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // Consumer.accept cannot throw a checked exception, so the IOException is wrapped.
                throw new UncheckedIOException(e);
            }
            shadowOf(choice).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        });
        assertEquals("呼伦湖环湖", text(create, R.id.tv_event_name));

        // explanation
        EventJobs.tap(create.findViewById(R.id.tv_event_explain));
        CreateEventExplainActivity explain = picker(create, CreateEventExplainActivity.class);
        ((EditText) explain.findViewById(R.id.et_explain)).setText("AA制，自带帐篷");
        EventJobs.tap(explain.findViewById(R.id.btn_affirm));
        answer(create, explain);
        assertEquals("AA制，自带帐篷", text(create, R.id.tv_event_explain));

        // permission: open to all
        EventJobs.tap(create.findViewById(R.id.tv_event_permission));
        FoundEventPermissionActivity permission = picker(create, FoundEventPermissionActivity.class);
        // Confirming without choosing anything leaves the event open to everyone, shown as
        // apply_no_confine.
        EventJobs.tap(permission.findViewById(R.id.btn_affirm));
        answer(create, permission);
        assertEquals(create.getString(R.string.apply_no_confine), text(create, R.id.tv_event_permission));

        EventJobs.tap(create.findViewById(R.id.btn_release));
        // The create screen finishes only after the release succeeds, so the server lookups below
        // run after the event exists.
        AppTest.until("the event created", create::isFinishing);
        String id = Events.idOf("呼伦湖环湖");
        assertEquals("AA制，自带帐篷", Events.field(id, "announcements"));
        // The cropped file is a byte copy of PICTURE, so the upload stored under the poster's
        // address must equal the original bytes.
        assertArrayEquals("the poster uploaded", Files.readAllBytes(PICTURE.toPath()), Events.uploaded(Events.field(id, "activityPoster")));

        // listed first on the event tab, whose list reloads when the event is made, with its route in order
        AppTest.until("the new event listed", () ->
                "呼伦湖环湖".equals(EventListsTest.rows(EventListsTest.eventList(main)).getEvent(0).getActivityName()));
        EventInfoActivity page = EventInfoActivityTest.open(id);
        assertEquals("路线：北京→呼伦湖→额尔古纳", text(page, R.id.tv_event_route));
    }

    @Test
    public void aReleaseThatFailedOnceSendsItsStartOnceWhenTriedAgain() {
        // Built without an intent, unlike the first test, which opens the screen from the main
        // screen.
        CreateEventActivity create = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        chooseFiveDays(create);
        chooseRouteFromBeijing(create, "呼伦湖");
        namePoster(create, "湖边一日", CreateEventActivityTest::serverPoster);

        // With the server down, the first release fails and the screen stays open with everything
        // already chosen.
        Server.stop();
        EventJobs.tap(create.findViewById(R.id.btn_release));
        AppTest.until("the failure told", () -> "活动创建失败".equals(ShadowToast.getTextOfLatestToast()));
        Server.start();
        AppTest.logIn();   // the stand-in starts again without its sessions
        // The same screen releases a second time without any detail being chosen again.
        EventJobs.tap(create.findViewById(R.id.btn_release));
        AppTest.until("the event created", create::isFinishing);
        EventInfoActivity page = EventInfoActivityTest.open(Events.idOf("湖边一日"));
        // A single 北京 at the start shows the start was sent once; had it been added again on the
        // retry, the route would read 北京→北京→呼伦湖.
        assertEquals("路线：北京→呼伦湖", text(page, R.id.tv_event_route));
    }
}
