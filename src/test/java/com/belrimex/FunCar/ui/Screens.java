/*
 * Static helpers the UI job tests share: text reads a TextView, click performs a click and then
 * drains the main looper, and next takes the next started intent and asserts its target screen.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;

/** What the goods, order and fund job tests do on a screen: read a text, click, see the next screen. */
public final class Screens {

    private Screens() {
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view with a click handler and lets the main looper run (ButterKnife's debounce re-enables clicks there). */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v) {
        // AppTest.reopenClicks runs before every click, ahead of performClick.
        AppTest.reopenClicks();
        // performClick returns false when the view has no click listener, and the assertion turns
        // that into a failure that names the cause.
        assertTrue("nothing handles the click", v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the screen the activity started, which must be this one. */
    public static Intent next(Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a second call
        // returns the following intent, or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started after " + a.getClass().getSimpleName(), i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }
}
