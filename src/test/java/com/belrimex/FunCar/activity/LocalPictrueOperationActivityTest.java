/*
 * Tests the local photo picker. A content provider registered under the media authority returns
 * three fixed picture rows, and the picker groups them into folders. The test then walks the
 * picker's two fragments: the folder list, where Camera shows a count of two, and the photo grid
 * of that folder, where two photos are chosen before the result intent is read.
 */
package com.belrimex.FunCar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.fragment.PhotoListFragment;
import com.belrimex.FunCar.activity.fragment.PhotoPreviewFragment;
import com.belrimex.FunCar.activity.model.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The local photo picker: a folder of the device's pictures, two chosen, handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LocalPictrueOperationActivityTest {

    /** The device's pictures, newest first: two in Camera, one in WeiXin. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection and order, and builds the cursor on the caller's projection.
         * Each row gives a path and then a folder name, and MatrixCursor rejects rows of the wrong
         * width, so the picker's projection must have exactly these two columns in this order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Rows come newest first, so Camera's photos are a.jpg and then c.jpg.
            c.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "Camera"});
            c.addRow(new Object[]{"/sdcard/WeiXin/b.jpg", "WeiXin"});
            c.addRow(new Object[]{"/sdcard/DCIM/c.jpg", "Camera"});
            return c;
        }

        /**
         * This and the remaining overrides return neutral values, since the test only reads
         * through query.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs pending main-looper work first, because fragment transactions are committed
     * asynchronously. It then returns the root view of the attached fragment of the given type,
     * and that root must itself be an AdapterView.
     */
    private static AdapterView<?> page(LocalPictrueOperationActivity picker, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (AdapterView<?>) f.getView();
            }
        }
        // Fails the test with the type's name when no such fragment is attached.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void twoPhotosOfAFolderAreChosenAndHandedBack() {
        // Registering under the media authority makes content queries for media URIs reach
        // Pictures.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        // count 2 and isMutiple true ask for a multiple choice of up to two; the key spelling must
        // match what the picker reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPictrueOperationActivity.class)
                .putExtra("count", 2).putExtra("isMutiple", true);
        LocalPictrueOperationActivity picker = Robolectric.buildActivity(LocalPictrueOperationActivity.class, intent).setup().get();

        AdapterView<?> folders = page(picker, PhotoListFragment.class);
        // Folder 0 is Camera with its two pictures, and the label uses full-width parentheses.
        assertEquals("Camera（2）", folders.getAdapter().getItem(0));
        // performItemClick with a null view needs only the position and the id.
        folders.performItemClick(null, 0, 0);
        AdapterView<?> photos = page(picker, PhotoPreviewFragment.class);
        photos.performItemClick(null, 0, 0);
        // Choosing positions 0 and 1 of Camera picks a.jpg and then c.jpg, so the second chosen
        // path is c.jpg.
        photos.performItemClick(null, 1, 1);
        assertEquals("已选择2张", ((TextView) picker.findViewById(R.id.title)).getText().toString());

        picker.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result extra is a serialized List of PhotoInfo, hence the unchecked cast.
        List<PhotoInfo> chosen = (List<PhotoInfo>) shadowOf(picker).getResultIntent().getSerializableExtra("selected");
        assertEquals(2, chosen.size());
        assertEquals("/sdcard/DCIM/c.jpg", chosen.get(1).getPath());
    }
}
