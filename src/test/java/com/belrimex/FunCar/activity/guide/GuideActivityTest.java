/*
 * Drives the guide screen in Robolectric to its last page, then checks that pressing start opens
 * LoginActivity, finishes the guide and clears the first-run flag read through
 * SharePreferenceAppInfoUtil.
 */
package com.belrimex.FunCar.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.LoginActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guide: its last page's start button marks the guide shown and opens the old login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GuideActivityTest {

    @Test
    public void theLastPageStartsTheApp() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // Jumps straight to the last page, whose index is one below the adapter's count.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        // Runs pending main-looper work so the last page is in place before its start button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewById(R.id.iv_start).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // A new util on the same context reads the stored flag back.
        assertFalse(new SharePreferenceAppInfoUtil(guide).isFirst());
    }
}
