package com.app.niudaojia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

    /**
     * Shared by every display call; memory cache only, so images are fetched again in a new
     * process.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();

    /**
     * Adds the disk cache, so images are kept across app restarts.
     */
    private static final DisplayImageOptions CACHE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Must run once before any display call; MyApplication calls it.
     */
    public static void init(Context context) {
        // Uses the library's default configuration on the process-wide ImageLoader singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Loads the URL into the view asynchronously, caching in memory only. A null or empty URL
     * clears the view.
     */
    public static void display(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv, OPTIONS);
    }

    /**
     * Same as display, but also caches on disk.
     */
    public static void displayWithCache(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv, CACHE_OPTIONS);
    }

    /**
     * Shows the image with corners rounded by radius pixels; defaultResId is shown while loading,
     * for an empty URL and on failure. The listener may be null.
     */
    public static void displayRounded(String url, ImageView iv, int defaultResId, int radius,
                                      ImageLoadingListener listener) {
        // Built on every call because defaultResId and radius vary; the corners are rounded when
        // drawn, not in the cached bitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
        ImageLoader.getInstance().displayImage(url, iv, options, listener);
    }
}
