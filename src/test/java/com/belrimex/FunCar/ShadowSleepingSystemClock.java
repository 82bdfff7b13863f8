/*
 * Shadows SystemClock.sleep so the main thread keeps Robolectric's paused-clock behaviour while
 * any other thread really blocks for the given time.
 */
package com.belrimex.FunCar;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's SystemClock.sleep only moves the fake clock on, so a screen's background thread
 * that sleeps between posts to the main thread (the goods banners' auto-scroll) posts without end
 * and the main looper never idles. Off the main thread this sleeps for real, as on a device.
 * Applied to every test by robolectric.properties.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSleepingSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        // On the main looper, the paused clock moves fake time forward and runs due tasks without
        // blocking. A thread with no looper has a null myLooper, which never equals the main
        // looper, so it takes the real sleep.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Setting the interrupt flag again keeps the interruption visible to the sleeping
            // thread's own loop; the sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }
}
