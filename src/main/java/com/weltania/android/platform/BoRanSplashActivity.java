/*
 * Shows this splash at most once per process: start launches it only while the static flag is
 * unset and then sets it, and splashFinish just closes it.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;

import com.tygrm.sdk.core.TYRSplashActivity;

public class BoRanSplashActivity extends TYRSplashActivity {
    private static boolean isShowed = false;

    public static void start(Activity activity) {
        if (!isShowed) {
            isShowed = true;
            activity.startActivity(new Intent(activity, BoRanSplashActivity.class));
        }
    }

    @Override
    public void splashFinish() {
        finish();
    }
}
