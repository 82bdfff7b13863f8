/*
 * Inserts a chat row through the app's content resolver and reads it back by the returned row uri.
 * It then checks that the provider rejects a row with no pid column by throwing
 * IllegalArgumentException that names it.
 */
package com.belrimex.FunCar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunCarProviderTest {

    /**
     * A complete chat row with every column set and a fixed date, so values can be compared
     * exactly after reading.
     */
    private static ContentValues chatRow() {
        ContentValues values = new ContentValues();
        values.put(FunCarContract.ChatConstants.COLUMN_DATE, 1700000000000L);
        values.put(FunCarContract.ChatConstants.COLUMN_FROM_ME, FunCarContract.ChatConstants.INCOMING);
        values.put(FunCarContract.ChatConstants.COLUMN_TYPE, FunCarContract.ChatConstants.TYPE_0);
        values.put(FunCarContract.ChatConstants.COLUMN_JID, "u2@ubuntu");
        values.put(FunCarContract.ChatConstants.COLUMN_MESSAGE, "你好");
        values.put(FunCarContract.ChatConstants.COLUMN_STATUS, FunCarContract.ChatConstants.STATUS_1);
        values.put(FunCarContract.ChatConstants.COLUMN_PID, "p1");
        return values;
    }

    @Test
    public void insertsThroughTheRegisteredAuthorityAndRefusesARowMissingAColumn() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        Uri row = resolver.insert(FunCarContract.ChatConstants.CONTENT_URI, chatRow());
        // The returned uri addresses the single new row, so the cursor's first row is that row.
        try (Cursor cursor = resolver.query(row, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("u2@ubuntu", cursor.getString(cursor.getColumnIndex("jid")));
            assertEquals("你好", cursor.getString(cursor.getColumnIndex("message")));
            assertEquals("p1", cursor.getString(cursor.getColumnIndex("pid")));
            assertEquals(1700000000000L, cursor.getLong(cursor.getColumnIndex("date")));
        }

        // The same row minus pid, the column whose absence the provider must report.
        ContentValues lacking = chatRow();
        lacking.remove(FunCarContract.ChatConstants.COLUMN_PID);
        try {
            resolver.insert(FunCarContract.ChatConstants.CONTENT_URI, lacking);
            // fail throws AssertionError, which the IllegalArgumentException catch below does not
            // take, so a stored row fails the test.
            fail("a row without pid was stored");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("pid"));
        }
    }
}
