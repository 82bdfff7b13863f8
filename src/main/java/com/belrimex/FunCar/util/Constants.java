/*
 * Holds app-wide constants: picture resize suffixes, the external folder for images, and the
 * column lists queried from the conversation and notification tables.
 */
package com.belrimex.FunCar.util;

import android.os.Environment;
import android.provider.BaseColumns;

import com.belrimex.FunCar.db.FunCarContract.MessageMainConstants;
import com.belrimex.FunCar.db.FunCarContract.NotificationConstants;

/**
 * Values shared across the app.
 */
public class Constants {

    /** Image-host resizing suffixes (StringUtil.appendToUrl adds one to a picture's url). */
    public static final String image100Param = "?imageView2/2/w/100/h/100";
    /**
     * The 100 and 200 suffixes give both a width and a height, while the 480 and 800 suffixes give
     * only a width.
     */
    public static final String image200Param = "?imageView2/2/w/200/h/200";
    public static final String image480Param = "?imageView2/2/w/480";
    /**
     * Each suffix begins with '?', so it is added as the whole query of the picture url.
     */
    public static final String image800Param = "?imageView2/2/w/800";

    /** Where pictures taken, cropped or saved are written; it ends with a separator. */
    public static final String imageCacheDir =
            Environment.getExternalStorageDirectory().getPath() + "/FunCar/images/";

    /** Columns read from the conversation list (messagemain). */
    public static final String[] conversationColumns = {
            BaseColumns._ID, MessageMainConstants.COLUMN_ID, MessageMainConstants.COLUMN_SID,
            MessageMainConstants.COLUMN_NAME, MessageMainConstants.COLUMN_AVATAR,
            MessageMainConstants.COLUMN_TYPE, MessageMainConstants.COLUMN_MSG_TYPE,
            MessageMainConstants.COLUMN_CONTENT, MessageMainConstants.COLUMN_DATE,
            MessageMainConstants.COLUMN_BADGE};

    /** Columns read from the system notifications (msg_notification). */
    public static final String[] notificationProjection = {
            BaseColumns._ID, NotificationConstants.COLUMN_ID, NotificationConstants.COLUMN_UID,
            NotificationConstants.COLUMN_AVATAR, NotificationConstants.COLUMN_NAME,
            NotificationConstants.COLUMN_CONTENT, NotificationConstants.COLUMN_SID,
            NotificationConstants.COLUMN_STATUS, NotificationConstants.COLUMN_MSG_TYPE,
            NotificationConstants.COLUMN_DATE};
}
