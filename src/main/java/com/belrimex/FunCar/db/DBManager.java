/*
 * Stores and reads the app's chat, group chat, conversation list, circle, circle member link, user
 * and notification rows through a content provider, each table reached by its CONTENT_URI constant
 * in FunCarContract. Every method builds a ContentValues payload or a selection with bound
 * arguments and calls insert, update, delete or query on the ContentResolver passed in, closing
 * any cursor before returning. The only shared state is the set of static projections that shape
 * the queries. fetchCircles queues an HTTP request for the user's circles and, for each circle in
 * a successful reply, calls fetchCircleMembers, which queues a second request and writes the
 * members into the user table. Both upsert with the same check-then-write pattern (has..., then
 * update... or insert...).
 */
package com.belrimex.FunCar.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.CircleModel;
import com.belrimex.FunCar.activity.model.CircleTableModel;
import com.belrimex.FunCar.activity.model.MembersModel;
import com.belrimex.FunCar.activity.model.XmlCircleMembersModel;
import com.belrimex.FunCar.activity.model.XmlCircleModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

/**
 * Holds no instance state: every method is static and acts only on the resolver it is given.
 */
public class DBManager {

    public static final String TAG = "DBManager";

    /**
     * Columns requested from the chat table. Only countUnreadChats uses it, and there only the row
     * count is read, so no value from these columns is consumed.
     */
    private static final String[] chatProjection = new String[]{
            "_id",
            "jid",
            "type",
            "message",
            "date",
            "pid",
            "from_me",
            "addition",
            "isRead",
            "status"

    };

    /**
     * Columns for the group chat table, used only by countUnreadChatGroupMessages, which reads
     * nothing but the row count.
     */
    private static final String[] chatGroupsProjection = new String[]{
            "_id",
            "jid",
            "room_id",
            "type",
            "message",
            "date",
            "pid"
    };

    /**
     * Columns for the circle table. getCircleByRoomId reads room_id, cid, cname and cavatar by
     * name, and hasCircle only counts. A column read through getColumnIndex must be listed here,
     * because Cursor.getColumnIndex returns -1 for a column the query did not request.
     */
    private static final String[] circleProjection = new String[]{
            "_id",
            "id",
            "room_id",
            "cid",
            "cname",
            "cavatar",
            "date"
    };

    /**
     * Columns for the user table. getUserByUserId reads every entry except _id by name, so
     * removing one breaks that lookup.
     */
    private static final String[] userProjection = new String[]{
            "_id",
            "jid",
            "userId",
            "nickName",
            "avatar",
            "sex",
            "carName",
            "permission"
    };

    private static final String[] circleUserProjection = new String[]{
            "_id",
            "uid",
            "cid"
    };

    /**
     * Columns for the conversation list table. The four methods that use it only count the
     * matching rows.
     */
    private static final String[] messageMainProjection = new String[]{
            "_id",
            "sid",
            "name",
            "avatar",
            "type",
            "msg_type",
            "content",
            "date",
            "badge",
    };

    /**
     * Columns for the notification table, used only by hasNotification to count rows.
     */
    private static final String[] notificationProjection = new String[]{
            "_id",
            "uid",
            "avatar",
            "name",
            "content",
            "sid",
            "status",
            "msg_type",
            "date"
    };

    /**
     * Writes one chat row with every column taken from the caller. It returns the new row id,
     * which ContentUris.parseId takes from the last path segment of the Uri that the provider
     * returns; a Uri ending in /42 gives 42.
     */
    public static long insertChatMessage(ContentResolver contentResolver,
                                         int from_me,
                                         String jid,
                                         String message,
                                         int type,
                                         int status,
                                         String addition,
                                         int isRead,
                                         long date,
                                         String pid) {
        ContentValues payload = new ContentValues();
        payload.put("from_me", from_me);
        payload.put("jid", jid);
        payload.put("type", type);
        payload.put("message", message);
        payload.put("status", status);
        payload.put("addition", addition);
        payload.put("isRead", isRead);
        payload.put("date", date);
        payload.put("pid", pid);
        Uri insertUri = contentResolver.insert(FunCarContract.ChatConstants.CONTENT_URI, payload);
        return ContentUris.parseId(insertUri);
    }

    /**
     * Same as insertChatMessage but writes to the group chat table and adds room_id. room_id is
     * stored exactly as given, with no StringUtil.toConferenceJid conversion.
     */
    public static long insertChatGroupMessage(ContentResolver contentResolver,
                                              int from_me,
                                              String jid,
                                              String roomId,
                                              String message,
                                              int type,
                                              int status,
                                              String addition,
                                              int isRead,
                                              long date,
                                              String pid) {
        ContentValues payload = new ContentValues();
        payload.put("from_me", from_me);
        payload.put("jid", jid);
        payload.put("room_id", roomId);
        payload.put("type", type);
        payload.put("message", message);
        payload.put("status", status);
        payload.put("addition", addition);
        payload.put("isRead", isRead);
        payload.put("date", date);
        payload.put("pid", pid);
        Uri insertUri = contentResolver.insert(FunCarContract.ChatGroupsConstants.CONTENT_URI, payload);
        return ContentUris.parseId(insertUri);
    }

    /**
     * Converts the room id with StringUtil.toConferenceJid before matching. A row written by
     * insertChatGroupMessage or insertSentChatGroupMessage is removed only if its stored room_id
     * already equals that converted value.
     */
    public static void deleteChatGroupMessages(ContentResolver contentResolver, String roomId) {
        String selection = "room_id = ?";
        contentResolver.delete(FunCarContract.ChatGroupsConstants.CONTENT_URI, selection,
                new String[]{"" + StringUtil.toConferenceJid(roomId)});
    }

    public static void upsertMessageMain(ContentResolver contentResolver,
                                         String id, String sid, String name, String avatar,
                                         int type, int msgType, String content, long date, int badge) {
        // Looks up the conversation row by sid first, so one sid gets at most one new row from
        // this method.
        String selection = "sid = ?";
        // The "" + sid concatenation turns a null sid into the text "null", so a null argument
        // matches rows whose sid is that text, not rows with a null sid.
        Cursor cursor = contentResolver.query(FunCarContract.MessageMainConstants.CONTENT_URI,
                messageMainProjection,
                selection,
                new String[]{"" + sid},
                null);
        // No matching row, so the conversation is inserted with all nine values.
        if (cursor.getCount() <= 0) {
            ContentValues payload = new ContentValues();
            payload.put("id", id);
            payload.put("sid", sid);
            payload.put("name", name);
            payload.put("avatar", avatar);
            payload.put("type", type);
            payload.put("msg_type", msgType);
            payload.put("content", content);
            payload.put("date", date);
            payload.put("badge", badge);
            contentResolver.insert(
                    FunCarContract.MessageMainConstants.CONTENT_URI, payload);
        } else {
            ContentValues payload = new ContentValues();
            payload.put("id", id);
            payload.put("sid", sid);
            payload.put("name", name);
            payload.put("avatar", avatar);
            payload.put("type", type);
            payload.put("msg_type", msgType);
            payload.put("content", content);
            payload.put("date", date);
            payload.put("badge", badge);
            // Updates every row with this sid, so if duplicates exist they all receive the same
            // values.
            contentResolver.update(FunCarContract.MessageMainConstants.CONTENT_URI,
                    payload,
                    "sid=?",
                    new String[]{"" + sid});
        }
        // One close after the if/else covers both branches; the cursor is needed only for its
        // count.
        cursor.close();
    }

    /**
     * Rewrites the conversation row selected by its id column, not by sid, and returns how many
     * rows changed. It returns 0 and writes nothing when no row has that id, because unlike
     * upsertMessageMain it never inserts.
     */
    public static int updateMessageMain(ContentResolver contentResolver,
                                        String id, String sid, String name, String avatar,
                                        int type, int msgType, String content, long date, int badge) {
        ContentValues payload = new ContentValues();
        payload.put("id", id);
        payload.put("sid", sid);
        payload.put("name", name);
        payload.put("avatar", avatar);
        payload.put("type", type);
        payload.put("msg_type", msgType);
        payload.put("content", content);
        payload.put("date", date);
        payload.put("badge", badge);
        return contentResolver.update(FunCarContract.MessageMainConstants.CONTENT_URI,
                payload,
                " id=? ",
                new String[]{"" + id});

    }

    /**
     * Inserts the conversation only when no row has this sid. An existing row is left untouched,
     * even when the new content, date or badge differ.
     */
    public static void insertMessageMainIfAbsent(ContentResolver contentResolver,
                                                 String id, String sid, String name, String avatar,
                                                 int type, int msgType, String content, long date, int badge) {
        String selection = "sid=?";
        Cursor cursor = contentResolver.query(FunCarContract.MessageMainConstants.CONTENT_URI,
                messageMainProjection,
                selection,
                new String[]{"" + sid},
                null);
        if (cursor.getCount() <= 0) {
            ContentValues payload = new ContentValues();
            payload.put("id", id);
            payload.put("sid", sid);
            payload.put("name", name);
            payload.put("avatar", avatar);
            payload.put("type", type);
            payload.put("msg_type", msgType);
            payload.put("content", content);
            payload.put("date", date);
            payload.put("badge", badge);
            contentResolver.insert(FunCarContract.MessageMainConstants.CONTENT_URI,
                    payload);
        }
        cursor.close();
    }

    /**
     * Returns true when at least one conversation row has this sid; the sid is matched as given.
     */
    public static boolean hasMessageMain(ContentResolver contentResolver, String sid) {
        String selection = "sid=?";
        Cursor cursor = contentResolver.query(FunCarContract.MessageMainConstants.CONTENT_URI,
                messageMainProjection,
                selection,
                new String[]{"" + sid},
                null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Unlike hasMessageMain and the upsert, this converts the sid with StringUtil.toConferenceJid
     * before matching. It therefore removes only rows whose stored sid is in that converted form.
     */
    public static void deleteMessageMainBySid(ContentResolver contentResolver, String sid) {
        String selection = "sid = ?";
        contentResolver.delete(FunCarContract.MessageMainConstants.CONTENT_URI, selection,
                new String[]{"" + StringUtil.toConferenceJid(sid)});
    }

    /**
     * Deletes conversation rows by their id column, matched as given.
     */
    public static void deleteMessageMainById(ContentResolver contentResolver, String id) {
        String selection = "id = ?";
        contentResolver.delete(FunCarContract.MessageMainConstants.CONTENT_URI, selection,
                new String[]{"" + id});
    }

    /**
     * Removes every circle row with this cid, so both the circle's notification row and its room
     * member row go, since the alias methods below share this table.
     */
    public static void deleteCircleByCid(ContentResolver contentResolver, String cid) {
        String selection = "cid = ?";
        contentResolver.delete(FunCarContract.CircleConstants.CONTENT_URI, selection,
                new String[]{"" + cid});
    }

    /**
     * Writes one circle row. The id column is the key that hasCircle and updateCircleById look up.
     * room_id is converted with StringUtil.toConferenceJid, so getCircleByRoomId, which converts
     * its argument the same way, finds the row when given the unconverted room name. date is set
     * to the current time.
     */
    public static long insertCircle(ContentResolver contentResolver,
                                    String id,
                                    String room_id,
                                    String circle_id,
                                    String circle_name,
                                    String circle_photo) {
        ContentValues payload = new ContentValues();
        payload.put("id", id);
        payload.put("room_id", StringUtil.toConferenceJid(room_id));
        payload.put("cid", circle_id);
        payload.put("cname", circle_name);
        payload.put("cavatar", circle_photo);
        payload.put("date", System.currentTimeMillis());
        Uri insertUri = contentResolver.insert(FunCarContract.CircleConstants.CONTENT_URI, payload);
        return ContentUris.parseId(insertUri);
    }

    /**
     * Rewrites every column of the rows whose id matches, id and cid included, and resets date to
     * now. date therefore records the last write, not the creation time.
     */
    public static void updateCircleById(ContentResolver contentResolver,
                                        String id,
                                        String room_id,
                                        String circle_id,
                                        String circle_name,
                                        String circle_photo) {
        String selection = "id = ?";
        ContentValues payload = new ContentValues();
        payload.put("id", id);
        payload.put("room_id", StringUtil.toConferenceJid(room_id));
        payload.put("cid", circle_id);
        payload.put("cname", circle_name);
        payload.put("cavatar", circle_photo);
        payload.put("date", System.currentTimeMillis());
        contentResolver.update(FunCarContract.CircleConstants.CONTENT_URI, payload, selection,
                new String[]{"" + id});
    }

    /**
     * Same rewrite as updateCircleById but selects by cid. Any other rows with that cid receive
     * this id too.
     */
    public static void updateCircleByCid(ContentResolver contentResolver,
                                         String id,
                                         String room_id,
                                         String circle_id,
                                         String circle_name,
                                         String circle_photo) {
        String selection = "cid = ?";
        ContentValues payload = new ContentValues();
        payload.put("id", id);
        payload.put("room_id", StringUtil.toConferenceJid(room_id));
        payload.put("cid", circle_id);
        payload.put("cname", circle_name);
        payload.put("cavatar", circle_photo);
        payload.put("date", System.currentTimeMillis());
        contentResolver.update(FunCarContract.CircleConstants.CONTENT_URI, payload, selection,
                new String[]{"" + circle_id});
    }

    /**
     * Writes one notification row and returns the provider's row id, parsed from the returned Uri.
     * hasNotification checks the separate id column, and markNotificationRead matches the returned
     * _id. date is kept as the text passed in.
     */
    public static long insertNotification(ContentResolver contentResolver,
                                          String id,
                                          String uid,
                                          String avatar,
                                          String name,
                                          String content,
                                          int status,
                                          int msgType,
                                          String sid,
                                          String date) {
        ContentValues payload = new ContentValues();
        payload.put("id", id);
        payload.put("uid", uid);
        payload.put("avatar", avatar);
        payload.put("name", name);
        payload.put("content", content);
        payload.put("sid", sid);
        payload.put("status", status);
        payload.put("msg_type", msgType);
        payload.put("date", date);
        Uri insertUri = contentResolver.insert(FunCarContract.NotificationConstants.CONTENT_URI, payload);
        return ContentUris.parseId(insertUri);
    }

    /**
     * Counts chat rows for this jid whose status is 1, the value that clearUnreadChats resets to 0
     * and that insertSentChatMessage never uses.
     */
    public static int countUnreadChats(ContentResolver contentResolver, String jid) {
        String selection = "jid=? AND status = 1";
        Cursor cursor = contentResolver.query(FunCarContract.ChatConstants.CONTENT_URI,
                chatProjection, selection, new String[]{"" + jid}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Group chat counterpart of countUnreadChats, matching room_id exactly as given, with no
     * conversion.
     */
    public static int countUnreadChatGroupMessages(ContentResolver contentResolver, String room_id) {
        String selection = "room_id=? AND status = 1";
        Cursor cursor = contentResolver.query(FunCarContract.ChatGroupsConstants.CONTENT_URI,
                chatGroupsProjection, selection, new String[]{"" + room_id}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the first circle row whose room_id matches the converted room id, or null if none
     * does. The returned model carries only room id, cid, name and avatar, not id or date.
     */
    public static CircleTableModel getCircleByRoomId(ContentResolver contentResolver, String roomId) {
        CircleTableModel model = null;
        String selection = "room_id = ?";
        Cursor cursor = contentResolver.query(FunCarContract.CircleConstants.CONTENT_URI,
                circleProjection, selection, new String[]{"" + StringUtil.toConferenceJid(roomId)}, null);
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
        // is skipped and model stays null.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String room_id = cursor.getString(cursor
                    .getColumnIndex("room_id"));
            String cid = cursor.getString(cursor
                    .getColumnIndex("cid"));
            String circleName = cursor.getString(cursor
                    .getColumnIndex("cname"));
            String circlePhoto = cursor.getString(cursor
                    .getColumnIndex("cavatar"));
            model = new CircleTableModel();
            model.setRoomId(room_id);
            model.setCid(cid);
            model.setCavatar(circlePhoto);
            model.setCname(circleName);
            // Stops after the first row, so if several rows share a room_id, the one the provider
            // returns first wins.
            break;
        }
        cursor.close();
        return model;
    }

    /**
     * Matches the id column. fetchCircles passes room name plus cid here, the same value it stores
     * as id on insert.
     */
    public static boolean hasCircle(ContentResolver contentResolver, String id) {
        String selection = "id=?";
        Cursor cursor = contentResolver.query(FunCarContract.CircleConstants.CONTENT_URI,
                circleProjection, selection, new String[]{"" + id}, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * True when a notification row with this id column exists. Check it before insertNotification
     * to avoid a duplicate.
     */
    public static boolean hasNotification(ContentResolver contentResolver, String id) {
        String selection = "id=?";
        Cursor cursor = contentResolver.query(FunCarContract.NotificationConstants.CONTENT_URI,
                notificationProjection, selection, new String[]{"" + id}, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Clears unread state in two tables. Chat rows with status 1 for this jid become 0, and the
     * conversation row whose sid equals the jid gets badge 0. A one-to-one conversation is keyed
     * by the peer's jid, and if no conversation row exists, the second update changes nothing.
     */
    public static void clearUnreadChats(ContentResolver contentResolver,
                                        String jid) {
        String selection = "jid=? AND status = 1";
        ContentValues payload = new ContentValues();
        payload.put("status", 0);
        contentResolver.update(FunCarContract.ChatConstants.CONTENT_URI, payload, selection,
                new String[]{"" + jid});
        ContentValues args = new ContentValues();
        args.put("badge", 0);
        contentResolver.update(FunCarContract.MessageMainConstants.CONTENT_URI, args,
                "sid=?",
                new String[]{"" + jid});
    }

    /**
     * Group counterpart: clears status 1 rows for the room and zeroes the badge of the
     * conversation whose sid equals the room id, both matched as given.
     */
    public static void clearUnreadChatGroupMessages(ContentResolver contentResolver,
                                                    String room_id) {
        String selection = "room_id=? AND status = 1";
        ContentValues payload = new ContentValues();
        payload.put("status", 0);
        contentResolver.update(FunCarContract.ChatGroupsConstants.CONTENT_URI, payload, selection,
                new String[]{"" + room_id});
        ContentValues args = new ContentValues();
        args.put("badge", 0);
        contentResolver.update(FunCarContract.MessageMainConstants.CONTENT_URI, args,
                "sid=?",
                new String[]{"" + room_id});
    }


    /**
     * Matches the provider's _id, which is the value insertNotification returns, not the id column
     * that hasNotification checks. The id is placed in the selection text itself, so no selection
     * arguments are passed.
     */
    public static void markNotificationRead(ContentResolver contentResolver, int _id) {
        String selection = "_id='" + _id
                + "'";
        ContentValues payload = new ContentValues();
        payload.put("status", 0);
        contentResolver.update(FunCarContract.NotificationConstants.CONTENT_URI, payload, selection, null);
    }

    /**
     * Records an outgoing message: from_me is 1 and date is now. status is 2, so the row is never
     * counted by countUnreadChats, which looks for 1. isRead and pid are not set and take whatever
     * defaults the table gives them.
     */
    public static void insertSentChatMessage(ContentResolver contentResolver,
                                             String jid,
                                             int type,
                                             String message,
                                             String addition) {
        ContentValues payload = new ContentValues();
        payload.put("from_me", 1);
        payload.put("jid", jid);
        payload.put("type", type);
        payload.put("message", message);
        payload.put("addition", addition);
        payload.put("status", 2);
        payload.put("date", System.currentTimeMillis());
        contentResolver.insert(FunCarContract.ChatConstants.CONTENT_URI, payload);
    }

    /**
     * Group counterpart of insertSentChatMessage, also storing room_id as given, with status 2 so
     * the row is not counted as unread.
     */
    public static void insertSentChatGroupMessage(ContentResolver contentResolver,
                                                  String roomId,
                                                  String jid,
                                                  int type,
                                                  String message,
                                                  String addition) {
        ContentValues payload = new ContentValues();
        payload.put("from_me", 1);
        payload.put("jid", jid);
        payload.put("room_id", roomId);
        payload.put("type", type);
        payload.put("message", message);
        payload.put("addition", addition);
        payload.put("status", 2);
        payload.put("date", System.currentTimeMillis());
        contentResolver.insert(FunCarContract.ChatGroupsConstants.CONTENT_URI, payload);
    }

    /**
     * True when any conversation row with type 1 has a badge other than '0'. Conversations of
     * other types never count, whatever their badge.
     */
    public static boolean hasUnreadBadges(ContentResolver contentResolver) {
        String selection = "badge != '0' AND type = 1";
        Cursor cursor = contentResolver.query(FunCarContract.MessageMainConstants.CONTENT_URI,
                messageMainProjection,
                selection,
                null,
                null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Adds a user-circle link without checking for an existing one. Calling it twice for the same
     * uid and cid stores two rows unless hasCircleUser is consulted first.
     */
    public static long insertCircleUser(ContentResolver contentResolver, String uid, String cid) {
        ContentValues payload = new ContentValues();
        payload.put("uid", uid);
        payload.put("cid", cid);
        Uri insertUri = contentResolver.insert(FunCarContract.CircleUserConstants.CONTENT_URI, payload);
        return ContentUris.parseId(insertUri);
    }

    /**
     * Both uid and cid must match; a user who is linked to a different circle does not count.
     */
    public static boolean hasCircleUser(ContentResolver contentResolver, String uid, String cid) {
        String selection = "uid=? and cid = ?";
        Cursor cursor = contentResolver.query(FunCarContract.CircleUserConstants.CONTENT_URI,
                circleUserProjection, selection, new String[]{"" + uid, "" + cid}, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Writes one user row and returns its provider row id. The userId column is the key that
     * hasUser, updateUser and getUserByUserId all match.
     */
    public static long insertUser(ContentResolver contentResolver,
                                  String jid,
                                  String user_id,
                                  String nick_name,
                                  String avatar,
                                  String sex,
                                  String car_name,
                                  String permission) {
        ContentValues payload = new ContentValues();
        payload.put("jid", jid);
        payload.put("userId", user_id);
        payload.put("nickName", nick_name);
        payload.put("avatar", avatar);
        payload.put("sex", sex);
        payload.put("carName", car_name);
        payload.put("permission", permission);
        Uri insertUri = contentResolver.insert(FunCarContract.UserConstants.CONTENT_URI, payload);
        return ContentUris.parseId(insertUri);
    }

    /**
     * Rewrites all seven columns of the rows with this userId. A null argument is stored as null,
     * so a partial profile overwrites existing values.
     */
    public static void updateUser(ContentResolver contentResolver,
                                  String jid,
                                  String user_id,
                                  String nick_name,
                                  String avatar,
                                  String sex,
                                  String car_name,
                                  String permission) {
        String selection = "userId = ?";
        ContentValues payload = new ContentValues();
        payload.put("jid", jid);
        payload.put("userId", user_id);
        payload.put("nickName", nick_name);
        payload.put("avatar", avatar);
        payload.put("sex", sex);
        payload.put("carName", car_name);
        payload.put("permission", permission);
        contentResolver.update(FunCarContract.UserConstants.CONTENT_URI, payload, selection,
                new String[]{"" + user_id});
    }

    /**
     * Changes only nickname and avatar, leaving jid, sex, car name and permission as stored.
     */
    public static void updateUserNickAvatar(ContentResolver contentResolver,
                                            String user_id,
                                            String nick_name,
                                            String avatar) {
        String selection = "userId=?";
        ContentValues payload = new ContentValues();
        payload.put("nickName", nick_name);
        payload.put("avatar", avatar);
        contentResolver.update(FunCarContract.UserConstants.CONTENT_URI, payload, selection,
                new String[]{"" + user_id});
    }

    /**
     * True when at least one user row has this userId.
     */
    public static boolean hasUser(ContentResolver contentResolver, String user_id) {
        String selection = "userId = ?";
        Cursor cursor = contentResolver.query(FunCarContract.UserConstants.CONTENT_URI, userProjection, selection,
                new String[]{"" + user_id}, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Removes every user link of the circle at once; the user rows themselves stay.
     */
    public static void deleteCircleUsersByCid(ContentResolver contentResolver, String cid) {
        String selection = "cid=?";
        contentResolver.delete(FunCarContract.CircleUserConstants.CONTENT_URI, selection,
                new String[]{"" + cid});
    }

    /**
     * Returns the first user row with this userId as a MembersModel, or null when none exists. The
     * empty cursor case behaves as in getCircleByRoomId.
     */
    public static MembersModel getUserByUserId(ContentResolver contentResolver, String user_id) {
        MembersModel model = null;
        String selection = "userId = ?";
        Cursor cursor = contentResolver.query(FunCarContract.UserConstants.CONTENT_URI, userProjection, selection,
                new String[]{"" + user_id}, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String jid = cursor.getString(cursor
                    .getColumnIndex("jid"));
            String userId = cursor.getString(cursor
                    .getColumnIndex("userId"));
            String nickName = cursor.getString(cursor
                    .getColumnIndex("nickName"));
            String avatar = cursor.getString(cursor
                    .getColumnIndex("avatar"));
            String sex = cursor.getString(cursor
                    .getColumnIndex("sex"));
            String carName = cursor.getString(cursor
                    .getColumnIndex("carName"));
            String permission = cursor.getString(cursor
                    .getColumnIndex("permission"));
            model = new MembersModel();
            model.setJid(jid);
            model.setUserId(userId);
            model.setAvatar(avatar);
            model.setNickname(nickName);
            model.setSex(sex);
            model.setCarName(carName);
            model.setPermission(permission);
            break;
        }
        cursor.close();
        return model;
    }

    /**
     * Requests the member list of one circle and saves each member into the user table. Adding the
     * request to the queue returns at once, so the rows appear only after the response arrives.
     * The member list is written only to the user table, not to the circle user table.
     */
    public static void fetchCircleMembers(final ContentResolver contentResolver, String cid) {
        String url = Api.getCircleActionUrl("members", cid);
        StringRequest request = new StringRequest(Request.Method.GET, url, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response is XML parsed by Api.parseCircleMembers. A null result, a
                        // status other than "SUCCESS" or a null member list each end the callback
                        // with no writes.
                        XmlCircleMembersModel circleMembersModel = Api.parseCircleMembers(response);
                        if (circleMembersModel == null) {
                            return;
                        }
                        String status = circleMembersModel.getStatus();
                        // The constant comes first in the comparison, so a null status is treated
                        // as failure instead of throwing.
                        if (!"SUCCESS".equals(status)) {
                            return;
                        }
                        List<MembersModel> circleMembers = circleMembersModel.getCircleMembers();
                        if (circleMembers == null) {
                            return;
                        }
                        // Each member is written independently, so a member whose write fails
                        // leaves those already written in place.
                        for (int i = 0; i < circleMembers.size(); i++) {
                            String uId = circleMembers.get(i).getUserId();
                            String nickname = circleMembers.get(i).getNickname();
                            String avatar = circleMembers.get(i).getAvatar();
                            String carName = circleMembers.get(i).getCarName();
                            String sex = circleMembers.get(i).getSex();
                            String permission = circleMembers.get(i).getPermission();
                            // Updates a known userId and inserts an unknown one. The jid is
                            // derived from the user id by StringUtil.toUbuntuJid in both branches;
                            // a reply with three members, two already stored, gives two updates
                            // and one insert.
                            if (DBManager.hasUser(contentResolver, uId)) {
                                DBManager.updateUser(contentResolver, StringUtil.toUbuntuJid(uId),
                                        uId, nickname, avatar, sex, carName, permission);
                            } else {
                                DBManager.insertUser(contentResolver,
                                        StringUtil.toUbuntuJid(uId),
                                        uId, nickname, avatar, sex, carName, permission);

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // On a failed request the callback does nothing and no rows change.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Requests the current user's circles and upserts one circle row per entry in a successful
     * reply, starting a member fetch for each.
     */
    public static void fetchCircles(final ContentResolver contentResolver) {
        String circleUrl = Api.getUserCircleV1Url();
        StringRequest request = new StringRequest(Request.Method.GET, circleUrl, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same early returns as in fetchCircleMembers: a null parse result or a
                        // non-"SUCCESS" status writes nothing. The circle list itself is used
                        // without a null check.
                        XmlCircleModel circleModels = Api.parseCircle(response);
                        if (circleModels == null) {
                            return;
                        }
                        String status = circleModels.getStatus();
                        if (!"SUCCESS".equals(status)) {
                            return;
                        }
                        List<CircleModel> circleModelList = circleModels.getCircleModels();
                        for (int i = 0; i < circleModelList.size(); i++) {
                            String cId = circleModelList.get(i).getCircleId();
                            String cName = circleModelList.get(i).getCircleName();
                            String cPhoto = circleModelList.get(i).getCirclePhoto();
                            circleModelList.get(i).getNotifications();
                            circleModelList.get(i).getActivityNotifications();
                            String rName = circleModelList.get(i).getRoomName();
                            // The circle row key joins the room name and the circle id; room name
                            // "r" with cid "7" gives "r7". That key is stored as id, while the
                            // room name alone goes to insertCircle or updateCircleById, which
                            // convert it for room_id.
                            String roomId = rName + cId;
                            // Queues the member request before the circle row is written. Its
                            // response may arrive before or after this loop finishes, so member
                            // rows and circle rows have no fixed order.
                            DBManager.fetchCircleMembers(contentResolver, cId);
                            // Update when a row with this key exists, otherwise insert. Either way
                            // the date column is reset to now.
                            if (DBManager.hasCircle(contentResolver, roomId)) {
                                DBManager.updateCircleById(contentResolver,
                                        roomId, rName, cId, cName, cPhoto);
                            } else {
                                DBManager.insertCircle(contentResolver,
                                        roomId, rName, cId, cName, cPhoto);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // A failed circle request writes nothing and starts no member fetches.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /*
     * The names the screens call (CircleFragment, CircleActivity, GetCookieImp): the circle table
     * holds the circle notifications and the room members, message main the conversations.
     */
    public static void initUserData(ContentResolver contentResolver) {
        // Only queues the circle request and returns before any response, so the tables fill in
        // later through the callbacks above.
        fetchCircles(contentResolver);
    }

    /**
     * Both spellings delegate to hasMessageMain and give the same answer.
     */
    public static boolean isMessageMainExists(ContentResolver contentResolver, String sid) {
        return hasMessageMain(contentResolver, sid);
    }

    public static boolean isMessageMainExist(ContentResolver contentResolver, String sid) {
        return hasMessageMain(contentResolver, sid);
    }

    /**
     * Delegates to insertMessageMainIfAbsent, not to upsertMessageMain, so calling it for an
     * existing sid changes nothing.
     */
    public static void insertMessageMain(ContentResolver contentResolver,
                                         String id, String sid, String name, String avatar,
                                         int type, int msgType, String content, long date, int badge) {
        insertMessageMainIfAbsent(contentResolver, id, sid, name, avatar, type, msgType, content, date, badge);
    }

    /**
     * Deletes by the id column, the same as deleteMessageMainById; deleteCircleMessage below does
     * the same on the conversation table, not the circle table.
     */
    public static void deleteMessageMain(ContentResolver contentResolver, String id) {
        deleteMessageMainById(contentResolver, id);
    }

    public static void deleteCircleMessage(ContentResolver contentResolver, String id) {
        deleteMessageMainById(contentResolver, id);
    }

    /**
     * Notification and room member checks both look up the shared circle table by its id column,
     * so a row found for one name is found for the other.
     */
    public static boolean isCircleNotificationExists(ContentResolver contentResolver, String id) {
        return hasCircle(contentResolver, id);
    }

    public static boolean isRoomMemberExist(ContentResolver contentResolver, String id) {
        return hasCircle(contentResolver, id);
    }

    /**
     * Both update names rewrite the same circle row through updateCircleById.
     */
    public static void updateCircleNotification(ContentResolver contentResolver, String id,
                                                String room_id, String circle_id,
                                                String circle_name, String circle_photo) {
        updateCircleById(contentResolver, id, room_id, circle_id, circle_name, circle_photo);
    }

    public static void updateRoomMember(ContentResolver contentResolver, String id,
                                        String room_id, String circle_id,
                                        String circle_name, String circle_photo) {
        updateCircleById(contentResolver, id, room_id, circle_id, circle_name, circle_photo);
    }

    /**
     * Both insert names add a row to the same circle table through insertCircle and return its
     * provider row id.
     */
    public static long insertCircleNotification(ContentResolver contentResolver, String id,
                                                String room_id, String circle_id,
                                                String circle_name, String circle_photo) {
        return insertCircle(contentResolver, id, room_id, circle_id, circle_name, circle_photo);
    }

    public static long insertRoomMember(ContentResolver contentResolver, String id,
                                        String room_id, String circle_id,
                                        String circle_name, String circle_photo) {
        return insertCircle(contentResolver, id, room_id, circle_id, circle_name, circle_photo);
    }

    /**
     * Both delete names remove every circle row with this cid, so deleting notifications also
     * removes the room member row and the reverse.
     */
    public static void deleteCircleNotification(ContentResolver contentResolver, String cid) {
        deleteCircleByCid(contentResolver, cid);
    }

    public static void deleteRoomMembers(ContentResolver contentResolver, String cid) {
        deleteCircleByCid(contentResolver, cid);
    }
}
