/*
 * Logs under the tag WeltaNia; d runs its arguments through String.format before calling Log.d.
 */
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {
    static final String TAG = "WeltaNia";

    public static void d(String format, Object... args) { Log.d(TAG, String.format(format, args)); }
    public static void w(Throwable e) { Log.w(TAG, e); }
}
