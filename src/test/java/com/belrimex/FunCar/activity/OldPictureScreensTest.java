/*
 * Checks two older picture screens without a server. The poster page must show the event name from
 * its extras and close on back. CropImageFragment, hosted in RulesActivity, must load a PNG
 * written to the cache directory, and its crop must be saved through saveBitmap.
 */
package com.belrimex.FunCar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.fragment.CropImageFragment;
import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The older picture screens: the event poster page, and the cropper that shows a picture and saves the crop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OldPictureScreensTest {

    @Test
    public void thePosterPageShowsTheEventAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterShowActivity.class)
                .putExtra("poster", "http://images.example/seed/cover.png").putExtra("activityName", "坝上周末赏秋");
        PosterShowActivity poster = Robolectric.buildActivity(PosterShowActivity.class, intent).setup().get();
        assertEquals("坝上周末赏秋", ((TextView) poster.findViewById(R.id.tv_event_name)).getText().toString());
        poster.findViewById(R.id.iv_back).performClick();
        assertTrue(poster.isFinishing());
    }

    @Test
    public void theCropperShowsThePictureAndSavesTheCrop() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        // A 40 by 40 red bitmap, written as a PNG, gives the cropper a decodable file at
        // imagePath.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RulesActivity serves here only as a host with a support fragment manager.
        RulesActivity host = Robolectric.buildActivity(RulesActivity.class).setup().get();
        CropImageFragment crop = new CropImageFragment();
        Bundle args = new Bundle();
        args.putString("imagePath", picture.getPath());
        crop.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists before the looper is idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, crop).commitNow();
        shadowOf(Looper.getMainLooper()).idle();   // the cropper's window is set at layout

        // getCroppedImage depends on the window set at layout, which is why the idle above must
        // come first.
        Bitmap cropped = ((CropImageView) crop.getView().findViewById(R.id.cropImageView)).getCroppedImage();
        String saved = CropImageFragment.saveBitmap(cropped, host);
        // saveBitmap returns a file path, and a non-zero length shows that the crop was written.
        assertTrue(new File(saved).length() > 0);
    }
}
