// Stand-in for the TianYuYou SDK's splash screen (not available here): blank, ends after 1.5 s.
package com.tygrm.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TYRSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(this::splashFinish, 1500);
    }
    public void splashFinish() {}
}
