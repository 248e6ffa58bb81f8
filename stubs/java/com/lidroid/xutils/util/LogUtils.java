// Stand-in for xUtils 2, which no registry here serves: LogUtils.d logs through android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String content) {
        // The tag is fixed; xUtils builds it from the calling class.
        Log.d(TAG, content);
    }
}
