/*
 * Wraps the global Universal Image Loader singleton. init configures it once, and the static
 * helpers either load a bitmap synchronously or pass a URL and an ImageView to displayImage with
 * an options set from the matching factory method. No state is kept apart from the guard field,
 * and every other method goes straight to ImageLoader.getInstance(), so init must run before any
 * of them. The option factories differ only in placeholder images, corner rounding and whether
 * caching is on.
 */
package com.belrimex.FunCar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

@Deprecated public class MyImageLoader {
    /**
     * Only marks that init has run; the instance is never read, since the configuration lives in
     * ImageLoader itself.
     */
    private static MyImageLoader loader = null;

    /**
     * Two worker threads at priority 3 take queued tasks newest-first, so images for the latest
     * views load before stale ones. The disk cache holds at most 100 files within 1024*1024*100 =
     * 104,857,600 bytes, named by the URL's hash code. The memory cache keeps one decoded size per
     * image and holds it by weak reference.
     */
    private MyImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
            .Builder(context)
            .threadPoolSize(2)
            .threadPriority(3)
            .diskCacheSize(1024 * 1024 * 100)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new WeakMemoryCache())
            .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
            .diskCacheFileCount(100)
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
            .build();
        L.writeLogs(false);
        ImageLoader.getInstance().init(config);
    }

    /**
     * Calls after the first are ignored, so the Context passed first decides the configuration.
     */
    public static void init(Context context) {
        if (loader == null) {
            loader = new MyImageLoader(context);
        }
    }
    
    /**
     * Blocks the calling thread until the image is fetched and decoded, using the default options
     * set in the configuration, so it belongs off the main thread.
     */
    public static Bitmap loadBitmap(String imageUrl) {
        return ImageLoader.getInstance().loadImageSync(imageUrl);
    }

    /**
     * Empties both caches, so every image is fetched again from its URL on next use.
     */
    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** 图片显示选项*/
    public static DisplayImageOptions defaultOptions() {
        // Built fresh on each call. RGB_565 uses 2 bytes per pixel instead of 4, EXACTLY scales
        // the bitmap to the target size, and EXIF data is read so rotated photos show upright.
        return new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    }

    /**
     * Same decoding and caching as defaultOptions, plus three drawable resource ids: one shown
     * while loading, one for a null or empty URL and one after a failure.
     */
    public static DisplayImageOptions sizedOptions(int loadingIcon, int emptyIcon, int failIcon) {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingIcon)
            .showImageForEmptyUri(emptyIcon)
            .showImageOnFail(failIcon)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }

    /**
     * Like sizedOptions but without cacheInMemory or cacheOnDisk, which the library leaves off by
     * default, so each display fetches the image again.
     */
    public static DisplayImageOptions sizedOptionsPlain(int loadingIcon, int emptyIcon, int failIcon) {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingIcon)
            .showImageForEmptyUri(emptyIcon)
            .showImageOnFail(failIcon)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }

    /**
     * Rounds the corners with a 90-pixel radius and keeps the library's default scale type instead
     * of EXACTLY.
     */
    public static DisplayImageOptions roundedOptions90(int loadingIcon, int emptyIcon, int failIcon) {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingIcon)
            .showImageForEmptyUri(emptyIcon)
            .showImageOnFail(failIcon)
            .displayer(new RoundedBitmapDisplayer(90))
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }

    /**
     * Same as roundedOptions90 with an 8-pixel corner radius.
     */
    public static DisplayImageOptions roundedOptions8(int loadingIcon, int emptyIcon, int failIcon) {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingIcon)
            .showImageForEmptyUri(emptyIcon)
            .showImageOnFail(failIcon)
            .displayer(new RoundedBitmapDisplayer(8))
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }

    /**
     * 8-pixel rounding with no loading, empty or failure images set.
     */
    public static DisplayImageOptions roundedDefaultOptions() {
        return new DisplayImageOptions.Builder()
            .displayer(new RoundedBitmapDisplayer(8))
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }

    /** 图片显示 */
    public static void display(String imageUrl, ImageView imageView) {
        // Returns at once; the image is loaded in the background and set on the view when ready.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, defaultOptions());
    }

    /**
     * The three resource ids are passed straight through to roundedOptions90.
     */
    public static void displayRounded90(String imageUrl, ImageView imageView,
                                         int loadingIconRes, int emptyIconRes, int failIconRes) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, roundedOptions90(loadingIconRes, emptyIconRes, failIconRes));
    }

    public static void displayRounded8(String imageUrl, ImageView imageView,
                                        int loadingIconRes, int emptyIconRes, int failIconRes) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, roundedOptions8(loadingIconRes, emptyIconRes, failIconRes));
    }

    /**
     * Uses sizedOptions, so the result is scaled EXACTLY and cached, with no rounding.
     */
    public static void displaySized(String imageUrl, ImageView imageView, int loadingIconRes, int emptyIconRes, int failIconRes) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, sizedOptions(loadingIconRes, emptyIconRes, failIconRes));
    }

}
