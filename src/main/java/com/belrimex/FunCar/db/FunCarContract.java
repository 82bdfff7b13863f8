/*
 * Collects, for each table behind one content provider, the strings a caller needs to reach it:
 * table name, column names, directory and item MIME types, a parsed content URI and an ascending
 * sort clause. Each nested class holds only static members, so the only shared state is constants
 * built when the class loads. Each getProjection call builds a new ArrayList of that table's
 * column names in a fixed order. The int constants sit beside the column names, but nothing in
 * this code ties a given int to a given column.
 */
package com.belrimex.FunCar.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Holds the table names, column names, MIME types and content URIs for every table served under
 * the provider authority com.belrimex.funcar.provider.funcar. Each nested class implements
 * BaseColumns, so it also inherits _ID ("_id") and _COUNT, and ID_SORT_ORDER depends on that
 * inherited "_id".
 */
public class FunCarContract {

    /**
     * Constants for the "chats" table. The TYPE_ ints cover 0, 1, 2, 4 and 5, with no 3, and the
     * STATUS_ ints cover 0 to 2.
     */
    public static class ChatConstants implements BaseColumns {

        public static final int STATUS_1 = 1;

        public static final int STATUS_2 = 2;

        public static final int TYPE_0 = 0;

        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_5 = 5;

        public static final int TYPE_4 = 4;

        /**
         * INCOMING and OUTGOING reuse 0 and 1, the same numbers as TYPE_0/TYPE_1 and
         * STATUS_0/STATUS_1. A bare int read from a cursor therefore cannot show which of these
         * sets it belongs to, so callers must know the column it came from.
         */
        public static final int INCOMING = 0;

        public static final int OUTGOING = 1;

        public static final int STATUS_0 = 0;

        public static final String TABLE_NAME = "chats";

        /**
         * Android's convention uses the vnd.android.cursor.dir prefix for a result of many rows
         * and vnd.android.cursor.item for a single row. The part after the slash here ends in the
         * table name.
         */
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.chats";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.chats";

        /**
         * Uri.parse runs once, when ChatConstants is initialised. The last path segment matches
         * TABLE_NAME, so a change to one should be mirrored in the other.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.belrimex.funcar.provider.funcar/chats");

        /**
         * Holds only the ORDER BY body, with no ORDER BY keyword. That is the form the sortOrder
         * argument of a ContentResolver query takes, and it sorts from the lowest _id up.
         */
        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_JID = "jid";

        public static final String COLUMN_FROM_ME = "from_me";

        public static final String COLUMN_TYPE = "type";

        public static final String COLUMN_MESSAGE = "message";

        public static final String COLUMN_STATUS = "status";

        public static final String COLUMN_ADDITION = "addition";

        public static final String COLUMN_IS_READ = "isRead";

        public static final String COLUMN_DATE = "date";

        public static final String COLUMN_PID = "pid";

        /**
         * Returns a fresh list on every call, so a caller may add to it without touching other
         * callers. It holds seven names: date at index 0 through pid at index 6. _id, addition and
         * isRead are not in it, so a caller that reads those must add them. Cursor column indexes
         * follow this order when the list is passed as the projection. ContentResolver.query takes
         * a String[], so the list must first be converted, for example with toArray(new
         * String[0]).
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_DATE);
            list.add(COLUMN_FROM_ME);
            list.add(COLUMN_TYPE);
            list.add(COLUMN_JID);
            list.add(COLUMN_MESSAGE);
            list.add(COLUMN_STATUS);
            list.add(COLUMN_PID);
            return list;
        }

        public static final int CODE_1001 = 1001;

        public static final int CODE_1002 = 1002;

    }

    /**
     * Constants for the "groups" table. It has the same columns as chats plus room_id, and its
     * TYPE_ ints run 0 to 4 with no gap.
     */
    public static class ChatGroupsConstants implements BaseColumns {

        public static final int STATUS_0 = 0;

        public static final int STATUS_1 = 1;

        public static final int STATUS_2 = 2;

        public static final int TYPE_3 = 3;

        public static final int TYPE_0 = 0;

        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_4 = 4;

        public static final int INCOMING = 0;

        public static final int OUTGOING = 1;

        public static final String TABLE_NAME = "groups";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.groups";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.groups";

        public static final Uri CONTENT_URI = Uri.parse("content://com.belrimex.funcar.provider.funcar/groups");

        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_FROM_ME = "from_me";

        public static final String COLUMN_TYPE = "type";

        public static final String COLUMN_DATE = "date";

        public static final String COLUMN_JID = "jid";

        public static final String COLUMN_ROOM_ID = "room_id";

        public static final String COLUMN_MESSAGE = "message";

        public static final String COLUMN_STATUS = "status";

        public static final String COLUMN_ADDITION = "addition";

        public static final String COLUMN_IS_READ = "isRead";

        public static final String COLUMN_PID = "pid";

        /**
         * room_id sits at index 4, between jid and message. Message is therefore at index 5 here
         * but at index 4 in the chats projection, and code that reads by position cannot share
         * indexes between the two tables.
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_DATE);
            list.add(COLUMN_FROM_ME);
            list.add(COLUMN_TYPE);
            list.add(COLUMN_JID);
            list.add(COLUMN_ROOM_ID);
            list.add(COLUMN_MESSAGE);
            list.add(COLUMN_STATUS);
            list.add(COLUMN_PID);
            return list;
        }

        public static final int CODE_1001 = 1001;

        public static final int CODE_1002 = 1002;

    }

    /**
     * Constants for "messagemain". It has two separate int families: TYPE_0 to TYPE_3, and
     * MSG_TYPE_0 to MSG_TYPE_5.
     */
    public static class MessageMainConstants implements BaseColumns {

        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_3 = 3;

        public static final int MSG_TYPE_0 = 0;

        public static final int MSG_TYPE_1 = 1;

        public static final int MSG_TYPE_2 = 2;

        public static final int MSG_TYPE_3 = 3;

        public static final int MSG_TYPE_4 = 4;

        public static final int MSG_TYPE_5 = 5;

        public static final int TYPE_0 = 0;

        public static final String TABLE_NAME = "messagemain";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.messagemain";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.messagemain";

        public static final Uri CONTENT_URI = Uri.parse("content://com.belrimex.funcar.provider.funcar/messagemain");

        public static final String ID_SORT_ORDER = "_id ASC";

        /**
         * "id" is a different column from the inherited _ID, which is "_id". The sort clause above
         * orders by "_id", not by this column.
         */
        public static final String COLUMN_ID = "id";

        public static final String COLUMN_SID = "sid";

        public static final String COLUMN_NAME = "name";

        public static final String COLUMN_AVATAR = "avatar";

        public static final String COLUMN_TYPE = "type";

        public static final String COLUMN_MSG_TYPE = "msg_type";

        public static final String COLUMN_CONTENT = "content";

        public static final String COLUMN_DATE = "date";

        public static final String COLUMN_BADGE = "badge";

        /**
         * Holds eight names, starting with sid. Neither "id" nor "_id" is in the list.
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_SID);
            list.add(COLUMN_NAME);
            list.add(COLUMN_AVATAR);
            list.add(COLUMN_TYPE);
            list.add(COLUMN_MSG_TYPE);
            list.add(COLUMN_CONTENT);
            list.add(COLUMN_DATE);
            list.add(COLUMN_BADGE);
            return list;
        }

    }

    /**
     * Constants for the "circle" table. Like messagemain, it declares its own "id" column beside
     * the inherited "_id".
     */
    public static class CircleConstants implements BaseColumns {

        public static final String TABLE_NAME = "circle";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.circle";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.circle";

        public static final Uri CONTENT_URI = Uri.parse("content://com.belrimex.funcar.provider.funcar/circle");

        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_ID = "id";

        public static final String COLUMN_ROOM_ID = "room_id";

        public static final String COLUMN_CID = "cid";

        public static final String COLUMN_CNAME = "cname";

        public static final String COLUMN_CAVATAR = "cavatar";

        public static final String COLUMN_DATE = "date";

        /**
         * Unlike the messagemain projection, this one starts with "id" at index 0. It lists all
         * six declared columns, ending with date at index 5.
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_ID);
            list.add(COLUMN_ROOM_ID);
            list.add(COLUMN_CID);
            list.add(COLUMN_CNAME);
            list.add(COLUMN_CAVATAR);
            list.add(COLUMN_DATE);
            return list;
        }
    }

    /**
     * Constants for "circleuser", which has only two declared columns. Its projection returns
     * both, uid first and then cid.
     */
    public static class CircleUserConstants implements BaseColumns {

        public static final String TABLE_NAME = "circleuser";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.circleuser";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.circleuser";

        public static final Uri CONTENT_URI = Uri.parse("content://com.belrimex.funcar.provider.funcar/circleuser");

        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_UID = "uid";

        public static final String COLUMN_CID = "cid";

        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_UID);
            list.add(COLUMN_CID);
            return list;
        }
    }

    /**
     * Constants for the "user" table. The URI string is split across two lines, but the value is
     * the authority followed by /user.
     */
    public static class UserConstants implements BaseColumns {

        public static final String TABLE_NAME = "user";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.user";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.user";

        public static final Uri CONTENT_URI = Uri
                .parse("content://com.belrimex.funcar.provider.funcar/user");

        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_JID = "jid";

        /**
         * These camelCase names are compared without regard to case by SQLite. A column named
         * "userid" elsewhere would therefore refer to the same column.
         */
        public static final String COLUMN_USER_ID = "userId";

        public static final String COLUMN_NICK_NAME = "nickName";

        public static final String COLUMN_AVATAR = "avatar";

        public static final String COLUMN_SEX = "sex";

        public static final String COLUMN_CAR_NAME = "carName";

        public static final String COLUMN_PERMISSION = "permission";

        /**
         * Holds six of the seven declared columns, with avatar left out. A caller that needs
         * avatar must add COLUMN_AVATAR to the list itself.
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_JID);
            list.add(COLUMN_USER_ID);
            list.add(COLUMN_NICK_NAME);
            list.add(COLUMN_SEX);
            list.add(COLUMN_CAR_NAME);
            list.add(COLUMN_PERMISSION);
            return list;
        }
    }

    /**
     * Constants for the "event" table. Its own id column is eid, and cid is also declared in
     * circle and circleuser.
     */
    public static class EventConstants implements BaseColumns {

        public static final String TABLE_NAME = "event";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.event";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.event";

        public static final Uri CONTENT_URI = Uri.parse("content://com.belrimex.funcar.provider.funcar/event");

        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_ROOM_ID = "room_id";

        public static final String COLUMN_EID = "eid";

        public static final String COLUMN_CID = "cid";

        public static final String COLUMN_ENAME = "ename";

        public static final String COLUMN_PNUM = "pnum";

        public static final String COLUMN_ESTATUS = "estatus";

        /**
         * Lists all six declared columns, from room_id at index 0 to estatus at index 5.
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_ROOM_ID);
            list.add(COLUMN_EID);
            list.add(COLUMN_CID);
            list.add(COLUMN_ENAME);
            list.add(COLUMN_PNUM);
            list.add(COLUMN_ESTATUS);
            return list;
        }
    }

    /**
     * Constants for "eventuser". Both eid and jid are declared here, and the same names appear in
     * other tables above.
     */
    public static class EventUserConstants implements BaseColumns {

        public static final String TABLE_NAME = "eventuser";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.eventuser";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.eventuser";

        public static final Uri CONTENT_URI = Uri
                .parse("content://com.belrimex.funcar.provider.funcar/eventuser");

        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_UID = "uid";

        public static final String COLUMN_JID = "jid";

        public static final String COLUMN_UNAME = "uname";

        public static final String COLUMN_UAVATAR = "uavatar";

        public static final String COLUMN_EID = "eid";

        /**
         * Lists all five declared columns, from uid at index 0 to eid at index 4.
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_UID);
            list.add(COLUMN_JID);
            list.add(COLUMN_UNAME);
            list.add(COLUMN_UAVATAR);
            list.add(COLUMN_EID);
            return list;
        }
    }

    /**
     * Constants for "msg_notification". It has STATUS_0/STATUS_1 and MSG_TYPE_0/MSG_TYPE_1, each
     * set holding just the values 0 and 1.
     */
    public static class NotificationConstants implements BaseColumns {
        /**
         * This private constructor stops code outside FunCarContract from creating instances. The
         * other nested classes have the implicit public constructor, though creating one gains
         * nothing, since every member is static.
         */
        private NotificationConstants() {
        }

        public static final int STATUS_0 = 0;

        public static final int STATUS_1 = 1;

        public static final int MSG_TYPE_0 = 0;

        public static final int MSG_TYPE_1 = 1;

        public static final String TABLE_NAME = "msg_notification";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.funcar.msg_notification";

        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.funcar.msg_notification";

        public static final Uri CONTENT_URI = Uri.parse("content://com.belrimex.funcar.provider.funcar/msg_notification");

        public static final String ID_SORT_ORDER = "_id ASC";

        public static final String COLUMN_ID = "id";

        public static final String COLUMN_UID = "uid";

        public static final String COLUMN_AVATAR = "avatar";

        public static final String COLUMN_NAME = "name";

        public static final String COLUMN_CONTENT = "content";

        public static final String COLUMN_STATUS = "status";

        public static final String COLUMN_SID = "sid";

        public static final String COLUMN_MSG_TYPE = "msg_type";

        public static final String COLUMN_DATE = "date";

        /**
         * Holds eight names, from id at index 0 to date at index 7. Status is not in the list, so
         * a caller that filters or reads by COLUMN_STATUS must add it.
         */
        public static ArrayList<String> getProjection() {
            ArrayList<String> list = new ArrayList<String>();
            list.add(COLUMN_ID);
            list.add(COLUMN_UID);
            list.add(COLUMN_AVATAR);
            list.add(COLUMN_NAME);
            list.add(COLUMN_CONTENT);
            list.add(COLUMN_SID);
            list.add(COLUMN_MSG_TYPE);
            list.add(COLUMN_DATE);
            return list;
        }
    }

}
