/*
 * Handles bitmaps: PNG encoding, sampled decoding of large files, downloading over HTTP, and
 * reading a picture's size without decoding its pixels.
 */
package com.belrimex.FunCar.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps: encoding, decoding, downloading and measuring.
 */
public class ImageUtils {
    /**
     * The long-side bound used by decodeBitmap to choose its power-of-two sample size.
     */
    private static final int MAX_DECODE_SIDE = 1280;

    /** The bitmap as PNG bytes (share thumbnails). */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Decodes the file, halved as often as needed to keep its long side near 1280 pixels. */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Integer division is used. For 4000x3000, 4000/2 = 2000 ≥ 1280 gives sample 2, then
        // 4000/4 = 1000 stops, so the result is 2000x1500. An unreadable file reports -1 sides,
        // keeps sample 1, and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Downloads and decodes a picture; null on failure. Call off the main thread. */
    public static Bitmap getBitmapFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each have a 10-second limit. A timeout is an IOException, so
            // it also returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // An HTTP error status makes getInputStream throw, which leads to null. Data that
            // cannot be decoded makes decodeStream return null.
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The picture's size as "width_height" (sent along with a chat picture), or "" if unknown. */
    public static String getImageDimensionsString(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A missing uri throws an IOException and a denied one throws a SecurityException. Both
        // yield "".
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return "";
        }
        // A stream that is not an image leaves the width unset or at -1, which gives "". A
        // 1080x1920 picture gives "1080_1920".
        return options.outWidth > 0 ? options.outWidth + "_" + options.outHeight : "";
    }
}
