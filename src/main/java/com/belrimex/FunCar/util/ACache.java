/*
 * Keeps short strings as files in one folder under the app's cache directory, one file per key.
 * The file name is the MD5 hex of the key. One shared instance serves the whole process, and every
 * method is synchronized, so reads and writes from different threads in this process run one at a
 * time.
 */
package com.belrimex.FunCar.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * A small disk cache of strings under the app's cache folder: the last reply of a list, shown
 * when the network is not there.
 */
public class ACache {
    /**
     * Created by the first get call from that context's cache directory and reused for all later
     * contexts.
     */
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        // The folder is created again before each write, because the contents of the cache
        // directory can be removed while the app is running.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            // Stored as UTF-8, matching the decoding in getAsString. Write failures are only
            // printed, and the method returns normally.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored text, or null when there is none. */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        // A missing key and a read failure both return null, so a caller cannot tell them apart.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    public synchronized void clear() {
        // listFiles returns null when the folder does not exist, and that case is skipped.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        // Hashing maps any key, including one with slashes or spaces, to a fixed 32-character hex
        // name that is valid as a file name.
        return new File(dir, MD5Encryption.encrypt(key));
    }
}
