/*
 * Exposes one SQLite database of chat, group, message, circle, event, notification and user tables
 * through Android content URIs. A static UriMatcher maps each table name, and each "table/#" row
 * form, to an int code. The delete, getType, insert, query and update methods all switch on that
 * code to pick the table; for row forms they add an _id condition taken from the second path
 * segment. The nested helper creates every table on first open. The provider builds that helper in
 * onCreate, which must run before any data call because every one of them reads dbHelper. Writes
 * call notifyChange, and query registers its cursor for the requested URI so open cursors hear
 * about those changes.
 */
package com.belrimex.FunCar.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.belrimex.FunCar.util.L;

public class FunCarProvider extends ContentProvider {
    /**
     * Every pattern in URI_MATCHER is registered under this authority, so a URI with any other
     * authority matches nothing and reaches each method's default branch.
     */
    public static final String AUTHORITY = "com.belrimex.funcar.provider.funcar";

    /**
     * Used by query whenever the caller passes a null or empty sortOrder, so results come back in
     * insertion order of the autoincrement key.
     */
    public static final String DEFAULT_SORT_ORDER = "_id ASC";

    private static final String TAG = "FunCarProvider";

    private static final UriMatcher URI_MATCHER;

    /**
     * Each table gets two codes: the odd one matches the whole table ("chats") and the following
     * even one matches a single row ("chats/7"). Every switch below pairs them this way, so a new
     * table needs both codes plus matching cases in all five methods.
     */
    private static final int CHATS = 1;
    private static final int CHATS_ID = 2;
    private static final int GROUPS = 3;
    private static final int GROUPS_ID = 4;
    private static final int MESSAGEMAIN = 5;
    private static final int MESSAGEMAIN_ID = 6;
    private static final int CIRCLE = 7;
    private static final int CIRCLE_ID = 8;
    private static final int CIRCLEUSER = 9;
    private static final int CIRCLEUSER_ID = 10;
    private static final int EVENT = 11;
    private static final int EVENT_ID = 12;
    private static final int EVENTUSER = 13;
    private static final int EVENTUSER_ID = 14;
    private static final int MSG_NOTIFICATION = 15;
    private static final int MSG_NOTIFICATION_ID = 16;
    private static final int USER = 17;
    private static final int USER_ID = 18;

    /**
     * Assigned once in onCreate and shared by every data method, which each open their own
     * database handle from it on each call.
     */
    private SQLiteOpenHelper dbHelper;

    static {
        // NO_MATCH is what match returns for an unregistered URI. Each method turns that into an
        // exception, except insert, which falls through its switch.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "chats", CHATS);
        URI_MATCHER.addURI(AUTHORITY, "chats/#", CHATS_ID);
        URI_MATCHER.addURI(AUTHORITY, "groups", GROUPS);
        URI_MATCHER.addURI(AUTHORITY, "groups/#", GROUPS_ID);
        URI_MATCHER.addURI(AUTHORITY, "messagemain", MESSAGEMAIN);
        URI_MATCHER.addURI(AUTHORITY, "messagemain/#", MESSAGEMAIN_ID);
        URI_MATCHER.addURI(AUTHORITY, "circle", CIRCLE);
        URI_MATCHER.addURI(AUTHORITY, "circle/#", CIRCLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "circleuser", CIRCLEUSER);
        URI_MATCHER.addURI(AUTHORITY, "circleuser/#", CIRCLEUSER_ID);
        URI_MATCHER.addURI(AUTHORITY, "event", EVENT);
        URI_MATCHER.addURI(AUTHORITY, "event/#", EVENT_ID);
        URI_MATCHER.addURI(AUTHORITY, "eventuser", EVENTUSER);
        URI_MATCHER.addURI(AUTHORITY, "eventuser/#", EVENTUSER_ID);
        URI_MATCHER.addURI(AUTHORITY, "msg_notification", MSG_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, "msg_notification/#", MSG_NOTIFICATION_ID);
        URI_MATCHER.addURI(AUTHORITY, "user", USER);
        URI_MATCHER.addURI(AUTHORITY, "user/#", USER_ID);
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        int count;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String segment;
        switch (URI_MATCHER.match(url)) {
            case CHATS:
                count = db.delete("chats", where, whereArgs);
                break;

            case CHATS_ID:
                // Index 1 is the numeric id, because segment 0 is the table name; "chats/7" yields
                // "7".
                segment = url.getPathSegments().get(1);
                // The caller's where is kept but narrowed to the one row. An empty where gives
                // "_id=7"; where "isRead=0" gives "_id=7 AND (isRead=0)". The parentheses keep an
                // OR inside the caller's clause from escaping the id limit. whereArgs still binds
                // any "?" in the caller's part.
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("chats", where, whereArgs);
                break;
            case GROUPS:
                count = db.delete("groups", where, whereArgs);
                break;
            case GROUPS_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("groups", where, whereArgs);
                break;
            case MESSAGEMAIN:
                count = db.delete("messagemain", where, whereArgs);
                break;
            case MESSAGEMAIN_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("messagemain", where, whereArgs);
                break;
            case CIRCLE:
                count = db.delete("circle", where, whereArgs);
                break;
            case CIRCLE_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("circle", where, whereArgs);
                break;
            case CIRCLEUSER:
                count = db.delete("circleuser", where, whereArgs);
                break;
            case CIRCLEUSER_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("circleuser", where, whereArgs);
                break;
            case EVENT:
                count = db.delete("event", where, whereArgs);
                break;
            case EVENT_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("event", where, whereArgs);
                break;
            case EVENTUSER:
                count = db.delete("eventuser", where, whereArgs);
                break;
            case EVENTUSER_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("eventuser", where, whereArgs);
                break;
            case MSG_NOTIFICATION:
                count = db.delete("msg_notification", where, whereArgs);
                break;
            case MSG_NOTIFICATION_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("msg_notification", where, whereArgs);
                break;
            case USER:
                count = db.delete("user", where, whereArgs);
                break;
            case USER_ID:
                segment = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + segment;
                } else {
                    where = "_id=" + segment + " AND (" + where + ")";
                }
                count = db.delete("user", where, whereArgs);
                break;
            default:
                // Reached for NO_MATCH and for any code without a case here. Nothing has been
                // deleted at this point.
                throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }
        // Observers of the exact URI passed in are told about the change. For a row URI such as
        // "chats/7", the notification names that row's URI rather than the table's.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    @Override
    public String getType(Uri url) {
        int match = URI_MATCHER.match(url);
        switch (match) {
            case CHATS:
                return "vnd.android.cursor.dir/vnd.funcar.chats";
            case CHATS_ID:
                return "vnd.android.cursor.item/vnd.funcar.chats";
            case GROUPS:
                return "vnd.android.cursor.dir/vnd.funcar.groups";
            case GROUPS_ID:
                return "vnd.android.cursor.item/vnd.funcar.groups";
            case MESSAGEMAIN:
                return "vnd.android.cursor.dir/vnd.funcar.messagemain";
            case MESSAGEMAIN_ID:
                return "vnd.android.cursor.item/vnd.funcar.messagemain";
            case CIRCLE:
                return "vnd.android.cursor.dir/vnd.funcar.circle";
            case CIRCLE_ID:
                return "vnd.android.cursor.item/vnd.funcar.circle";
            case CIRCLEUSER:
                return "vnd.android.cursor.dir/vnd.funcar.circleuser";
            case CIRCLEUSER_ID:
                return "vnd.android.cursor.item/vnd.funcar.circleuser";
            case EVENT:
                return "vnd.android.cursor.dir/vnd.funcar.event";
            case EVENT_ID:
                return "vnd.android.cursor.item/vnd.funcar.event";
            case EVENTUSER:
                return "vnd.android.cursor.dir/vnd.funcar.eventuser";
            case EVENTUSER_ID:
                return "vnd.android.cursor.item/vnd.funcar.eventuser";
            case MSG_NOTIFICATION:
                return "vnd.android.cursor.dir/vnd.funcar.msg_notification";
            case MSG_NOTIFICATION_ID:
                return "vnd.android.cursor.item/vnd.funcar.msg_notification";
            case USER:
                return "vnd.android.cursor.dir/vnd.funcar.user";
            case USER_ID:
                return "vnd.android.cursor.item/vnd.funcar.user";
        }
        // Only reached when no case returned, meaning the URI matched no registered pattern.
        throw new IllegalArgumentException("Unknown URL");
    }

    @Override
    public Uri insert(Uri url, ContentValues values) {
        ContentValues initialValues;
        // A null values argument becomes an empty set, so the containsKey checks below need no
        // null test. They then fail on the first projected column.
        if (values != null) {
            initialValues = new ContentValues(values);
        } else {
            initialValues = new ContentValues();
        }

        // Stays null when the URI matches no case. Both the item URIs for msg_notification and
        // user are handled, and each inserts a new row just as the collection URI does.
        Uri urlResult = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(url)) {
            case CHATS:
                // containsKey is true even for a key stored with a null value, so a caller can
                // satisfy this check by putting null for a column it has no value for.
                for (String colName : FunCarContract.ChatConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("CHAT_MESSAGE Missing column: " + colName);
                    }
                }
                // "date" is the null-column hack SQLite needs to insert a row from an empty value
                // set. SQLiteDatabase.insert returns -1 on failure instead of throwing, hence the
                // sign test.
                long rowId = db.insert("chats", "date", initialValues);
                if (rowId < 0) {
                    throw new SQLException("CHAT_MESSAGE Failed to insert row into " + url);
                }
                // For rowid 15 this yields the chats CONTENT_URI with "/15" appended, which
                // matches the CHATS_ID pattern when the contract's URI uses this authority and the
                // "chats" path.
                urlResult = ContentUris.withAppendedId(FunCarContract.ChatConstants.CONTENT_URI, rowId);
                break;
            case GROUPS:
                for (String colName : FunCarContract.ChatGroupsConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("GROUP_MESSAGE Missing column: " + colName);
                    }
                }
                long rowIdGroups = db.insert("groups", "date", initialValues);
                if (rowIdGroups < 0) {
                    throw new SQLException("GROUP_MESSAGE Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.ChatGroupsConstants.CONTENT_URI, rowIdGroups);
                break;
            case MESSAGEMAIN:
                for (String colName : FunCarContract.MessageMainConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("MESSAGE_MAIN Missing column: " + colName);
                    }
                }
                long rowIdMessage = db.insert("messagemain", "date", initialValues);
                if (rowIdMessage < 0) {
                    throw new SQLException("MESSAGE_MAIN Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.MessageMainConstants.CONTENT_URI, rowIdMessage);
                break;
            case CIRCLE:
                for (String colName : FunCarContract.CircleConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("CircleConstants Missing column: " + colName);
                    }
                }
                long rowIdCircle = db.insert("circle", "date", initialValues);
                if (rowIdCircle < 0) {
                    throw new SQLException("CircleConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.CircleConstants.CONTENT_URI, rowIdCircle);
                break;
            case CIRCLEUSER:
                for (String colName : FunCarContract.CircleUserConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("CircleUserConstants Missing column: " + colName);
                    }
                }
                // This branch and the ones after it pass null as the null-column hack, so they
                // rely on the values being non-empty.
                long rowIdCircleUser = db.insert("circleuser", null, initialValues);
                if (rowIdCircleUser < 0) {
                    throw new SQLException("CircleUserConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.CircleUserConstants.CONTENT_URI, rowIdCircleUser);
                break;
            case EVENT:
                for (String colName : FunCarContract.EventConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("EventConstants Missing column: " + colName);
                    }
                }
                long rowIdEvent = db.insert("event", null, initialValues);
                if (rowIdEvent < 0) {
                    throw new SQLException("EventConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.EventConstants.CONTENT_URI, rowIdEvent);
                break;
            case EVENTUSER:
                for (String colName : FunCarContract.EventUserConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("EventUserConstants Missing column: " + colName);
                    }
                }
                long rowIdEventUser = db.insert("eventuser", null, initialValues);
                if (rowIdEventUser < 0) {
                    throw new SQLException("EventUserConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.EventUserConstants.CONTENT_URI, rowIdEventUser);
                break;
            case MSG_NOTIFICATION:
                for (String colName : FunCarContract.NotificationConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("EventConstants Missing column: " + colName);
                    }
                }
                long rowIdNotification = db.insert("msg_notification", null, initialValues);
                if (rowIdNotification < 0) {
                    throw new SQLException("EventConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.NotificationConstants.CONTENT_URI, rowIdNotification);
                break;
            // Same check and insert as the collection case. The id segment of the incoming URI is
            // not used, and the new row takes the next autoincrement id.
            case MSG_NOTIFICATION_ID:
                for (String colName : FunCarContract.NotificationConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("EventUserConstants Missing column: " + colName);
                    }
                }
                long rowIdNotificationItem = db.insert("msg_notification", null, initialValues);
                if (rowIdNotificationItem < 0) {
                    throw new SQLException("EventUserConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.NotificationConstants.CONTENT_URI, rowIdNotificationItem);
                break;
            case USER:
                for (String colName : FunCarContract.UserConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("EventConstants Missing column: " + colName);
                    }
                }
                long rowIdUser = db.insert("user", null, initialValues);
                if (rowIdUser < 0) {
                    throw new SQLException("EventConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.UserConstants.CONTENT_URI, rowIdUser);
                break;
            // As with the notification item case, the id in the URI is ignored and a fresh user
            // row is inserted.
            case USER_ID:
                for (String colName : FunCarContract.UserConstants.getProjection()) {
                    if (!initialValues.containsKey(colName)) {
                        throw new IllegalArgumentException("EventUserConstants Missing column: " + colName);
                    }
                }
                long rowIdUserItem = db.insert("user", null, initialValues);
                if (rowIdUserItem < 0) {
                    throw new SQLException("EventUserConstants Failed to insert row into " + url);
                }
                urlResult = ContentUris.withAppendedId(FunCarContract.UserConstants.CONTENT_URI, rowIdUserItem);
                break;
        }
        // Notifies on the new row's URI, not the URI the caller passed in.
        getContext().getContentResolver().notifyChange(urlResult, null);
        return urlResult;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new FunCarDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(url)) {
            case CHATS:
                qb.setTables("chats");
                break;
            case CHATS_ID:
                qb.setTables("chats");
                // The two appendWhere calls join into "_id=7" for ".../7". SQLiteQueryBuilder
                // combines this fragment with the caller's selection using AND, so a selection can
                // only narrow the single row further.
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case GROUPS:
                qb.setTables("groups");
                break;
            case GROUPS_ID:
                qb.setTables("groups");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case MESSAGEMAIN:
                qb.setTables("messagemain");
                break;
            case MESSAGEMAIN_ID:
                qb.setTables("messagemain");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case CIRCLE:
                qb.setTables("circle");
                break;
            case CIRCLE_ID:
                qb.setTables("circle");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case CIRCLEUSER:
                qb.setTables("circleuser");
                break;
            case CIRCLEUSER_ID:
                qb.setTables("circleuser");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case EVENT:
                qb.setTables("event");
                break;
            case EVENT_ID:
                qb.setTables("event");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case EVENTUSER:
                qb.setTables("eventuser");
                break;
            case EVENTUSER_ID:
                qb.setTables("eventuser");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case MSG_NOTIFICATION:
                qb.setTables("msg_notification");
                break;
            case MSG_NOTIFICATION_ID:
                qb.setTables("msg_notification");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            case USER:
                qb.setTables("user");
                break;
            case USER_ID:
                qb.setTables("user");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        // A caller's non-empty sortOrder is passed through unchanged. Only null or "" falls back
        // to "_id ASC".
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = DEFAULT_SORT_ORDER;
        }

        // The two nulls are groupBy and having, so rows are never grouped.
        Cursor ret = qb.query(dbHelper.getReadableDatabase(), projectionIn, selection, selectionArgs, null, null, sortOrder);

        if (ret == null) {
            log("query: failed");
        } else {
            // Registering the cursor for this URI lets the notifyChange calls in delete, insert
            // and update reach it, so loaders holding the cursor can requery.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }
        return ret;
    }

    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        int count = 0;
        // Stays 0 for whole-table updates and is only set by the _ID branches, so the log line
        // below shows 0 in those cases.
        long rowId = 0;
        int match = URI_MATCHER.match(url);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (match) {
            case CHATS:
                count = db.update("chats", values, where, whereArgs);
                break;
            case CHATS_ID:
                String segment = url.getPathSegments().get(1);
                // The matcher guarantees digits, so this parses except when the digit string
                // exceeds the long range, which throws NumberFormatException before any update.
                rowId = Long.parseLong(segment);
                // Because the id has already been parsed to a long, the concatenated clause is
                // always of the form "_id=<number>", and no selection arguments are needed.
                count = db.update("chats", values, "_id=" + rowId, null);
                break;
            case GROUPS:
                count = db.update("groups", values, where, whereArgs);
                break;
            case GROUPS_ID:
                String segmentGroupsId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentGroupsId);
                count = db.update("groups", values, "_id=" + rowId, null);
                break;
            case MESSAGEMAIN:
                count = db.update("messagemain", values, where, whereArgs);
                break;
            case MESSAGEMAIN_ID:
                String segmentMessageMainId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentMessageMainId);
                count = db.update("messagemain", values, "_id=" + rowId, null);
                break;
            case CIRCLE:
                count = db.update("circle", values, where, whereArgs);
                break;
            case CIRCLE_ID:
                String segmentCircleId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentCircleId);
                count = db.update("circle", values, "_id=" + rowId, null);
                break;
            case CIRCLEUSER:
                count = db.update("circleuser", values, where, whereArgs);
                break;
            case CIRCLEUSER_ID:
                String segmentCircleUserId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentCircleUserId);
                count = db.update("circleuser", values, "_id=" + rowId, null);
                break;
            case EVENT:
                count = db.update("event", values, where, whereArgs);
                break;
            case EVENT_ID:
                String segmentEventId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentEventId);
                count = db.update("event", values, "_id=" + rowId, null);
                break;
            case EVENTUSER:
                count = db.update("eventuser", values, where, whereArgs);
                break;
            case EVENTUSER_ID:
                String segmentEventUserId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentEventUserId);
                count = db.update("eventuser", values, "_id=" + rowId, null);
                break;
            case MSG_NOTIFICATION:
                count = db.update("msg_notification", values, where, whereArgs);
                break;
            case MSG_NOTIFICATION_ID:
                String segmentNotificationId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentNotificationId);
                count = db.update("msg_notification", values, "_id=" + rowId, null);
                break;
            case USER:
                count = db.update("user", values, where, whereArgs);
                break;
            case USER_ID:
                String segmentUserId = url.getPathSegments().get(1);
                rowId = Long.parseLong(segmentUserId);
                count = db.update("user", values, "_id=" + rowId, null);
                break;
            default:
                // Unlike delete and query, an unmatched URI here throws
                // UnsupportedOperationException instead of IllegalArgumentException.
                throw new UnsupportedOperationException("Cannot update URL: " + url);
        }
        log("*** notifyChange() rowId: " + rowId + " url " + url);
        // Runs after every matched update, including ones that changed zero rows.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    /**
     * Static so the nested static helper class can call it as well. Every message goes out under
     * this provider's TAG.
     */
    private static void log(String message) {
        L.logTaggedInfo(TAG, message);
    }

    /**
     * Owns the schema. SQLiteOpenHelper calls onCreate once, when the database file does not yet
     * exist, and calls onUpgrade when the stored version is lower than DATABASE_VERSION.
     */
    private static class FunCarDatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "FunCar.db";

        /**
         * Raising this number makes the next open of an existing file run onUpgrade instead of
         * onCreate.
         */
        private static final int DATABASE_VERSION = 1;

        public FunCarDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every table uses an INTEGER PRIMARY KEY AUTOINCREMENT _id. The "table/#" URIs,
            // DEFAULT_SORT_ORDER and the rowid returned by insert all depend on that column. Here
            // date is an INTEGER, while messagemain, circle and msg_notification store date as
            // TEXT.
            db.execSQL("CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER,from_me INTEGER,type INTEGER,jid TEXT,message TEXT,addition TEXT,isRead INTEGER,status INTEGER,pid TEXT);");

            // Same columns as chats plus room_id, so the insert checks for these two tables differ
            // only in that column.
            db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER,from_me INTEGER,type INTEGER,jid TEXT,room_id TEXT,message TEXT,addition TEXT,isRead INTEGER,status INTEGER,pid TEXT);");

            db.execSQL("CREATE TABLE messagemain (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,sid TEXT,name TEXT,avatar TEXT,type INTEGER,msg_type INTEGER,content TEXT,date TEXT,badge INTEGER);");

            db.execSQL("CREATE TABLE circle (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,room_id TEXT,cid TEXT,cname TEXT,cavatar TEXT,date TEXT);");

            // The narrowest table: it holds just the uid and cid pair besides _id, and no "date"
            // column. That is consistent with insert passing a null hack for it.
            db.execSQL("CREATE TABLE circleuser (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid TEXT,cid TEXT);");

            db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT,jid TEXT,userId TEXT,nickName TEXT,avatar TEXT,sex TEXT,carName TEXT,permission TEXT);");

            // The id-like columns here (room_id, eid, cid) are INTEGER, whereas circle keeps
            // room_id and cid as TEXT.
            db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT,room_id INTEGER,eid INTEGER,cid INTEGER,ename TEXT,estatus INTEGER,pnum INTEGER);");

            db.execSQL("CREATE TABLE eventuser (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,jid TEXT,uname TEXT,uavatar TEXT,eid INTEGER);");

            db.execSQL("CREATE TABLE msg_notification (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,uid TEXT,avatar TEXT,name TEXT,content TEXT,sid TEXT,status INTEGER,msg_type INTEGER,date TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            log("onUpgrade: from " + oldVersion + " to " + newVersion);
        }
    }

}
