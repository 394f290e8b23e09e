package com.weltania.android.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.weltania.android.bean.WeltaNiaState;

import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TianYuYouChannelTest {
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final TianYuYouChannel channel = new TianYuYouChannel();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private WeltaNiaState state;

    private String init() throws Exception {
        channel.init(activity, value -> results.add((state = value).getAction() + " " + value.isSuccess() + " " + value.getMessage()));
        return next();
    }

    private String next() throws Exception {
        return results.poll(10, TimeUnit.SECONDS);
    }

    private void meta(String key, String value) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    @Test
    public void initShowsSplashOnceAndSplashFinishesItself() throws Exception {
        var isShowed = BoRanSplashActivity.class.getDeclaredField("isShowed");
        isShowed.setAccessible(true);
        isShowed.set(null, false);
        assertEquals("init true ", init());
        assertEquals(BoRanSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        init();
        assertNull(shadowOf(activity).getNextStartedActivity());
        BoRanSplashActivity splash = Robolectric.setupActivity(BoRanSplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void protocolIsAgreedAndCodesAreTheChannels() throws Exception {
        meta("ChannelCode", "other");
        init();
        channel.onProtocol();
        assertEquals("protocol true ", next());
        assertEquals("brtianyuyou", channel.getChannelCode());
        assertEquals("brtianyuyou_sdk", channel.getSdkCode());
    }
}
