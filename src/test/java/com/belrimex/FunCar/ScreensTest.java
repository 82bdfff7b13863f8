package com.belrimex.FunCar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every activity the manifest declares starts, with the extras its callers give, and inflates its
 * layout: no missing resource, no wrong view class, no crash on start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The extras each screen's callers put on its intent (by the activity's class name). */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();

    private static void extras(String activity, Object... keysAndValues) {
        EXTRAS.put("com.belrimex.FunCar." + activity, keysAndValues);
    }

    static {
    }

    @Test
    public void everyDeclaredScreenStartsAndInflatesItsLayout() throws Exception {
        AppTest.freshServer();
        AppTest.logIn();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        assertTrue("the manifest declares activities", activities != null && activities.length > 0);

        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            String failure = start(info.name);
            if (failure != null) {
                failures.add(info.name + ": " + failure);
            }
        }
        assertTrue(failures.size() + " of " + activities.length + " screens fail:\n"
                + String.join("\n", failures), failures.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static String start(String name) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            Object[] extras = EXTRAS.get(name);
            if (extras != null) {
                for (int i = 0; i < extras.length; i += 2) {
                    put(intent, (String) extras[i], extras[i + 1]);
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            ViewGroup content = controller.get().getWindow().getDecorView().findViewById(android.R.id.content);
            String failure = content != null && content.getChildCount() > 0 ? null : "no content view";
            try {
                controller.pause().stop().destroy();
            } catch (Throwable ignored) {
                // what a screen does on its way out is not this test's matter
            }
            return failure;
        } catch (Throwable e) {
            return describe(e);
        }
    }

    private static void put(Intent intent, String key, Object value) {
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof java.io.Serializable) {
            intent.putExtra(key, (java.io.Serializable) value);
        } else {
            intent.putExtra(key, (android.os.Parcelable) value);
        }
    }

    /** The root cause and where in the app it was thrown. */
    private static String describe(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StringBuilder s = new StringBuilder(root.toString());
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().startsWith("com.belrimex")) {
                s.append(" at ").append(frame);
                break;
            }
        }
        return s.toString();
    }
}
