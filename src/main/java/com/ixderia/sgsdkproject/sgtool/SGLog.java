/*
 * Thin wrapper over android.util.Log: i always logs under the SGLog tag, which the banner test
 * reads back, while e takes the caller's tag.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.util.Log;

public class SGLog {
    private static final String TAG = "SGLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
