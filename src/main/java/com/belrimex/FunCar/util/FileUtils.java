package com.belrimex.FunCar.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes and the files the app writes: photos, voice records, assets.
 */
public class FileUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Pixels to density-independent pixels, rounded. */
    public static int pxToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (px / metrics.density + 0.5f);
    }

    /** True when external storage is mounted and writable. */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new picture file name from the current time, such as IMG_20160501_083000_123.jpg. */
    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /** A new voice file name from the current time. */
    public static String getVoiceFileName() {
        return "voice_" + System.currentTimeMillis() + ".amr";
    }

    /** A new voice record path on external storage (its folder created), or null without one. */
    public static String createVoiceFilePath() {
        if (!hasSdCard()) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "FunCar/voice");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, getVoiceFileName()).getAbsolutePath();
    }

    /** The file's bytes as Base64 (the body of a voice message), or null when it cannot be read or no path is given. */
    public static String readBase64(String path) {
        if (path == null) {
            return null;
        }
        try {
            return Base64.encodeToString(readBytes(new FileInputStream(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** A text file from the app's assets as UTF-8, or null when it cannot be read. */
    public static String readFile(Context context, String assetName) {
        try {
            return new String(readBytes(context.getAssets().open(assetName)), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bytes to the file at path, replacing it. */
    public static void writeBytes(byte[] bytes, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
