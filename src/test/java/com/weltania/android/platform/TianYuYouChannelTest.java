/*
 * Tests TianYuYouChannel against the TYRSDK classes and a local verify server. Each listener
 * result is queued as "action success message" and read in order with a 10 s wait, while state
 * keeps the last WeltaNiaState. The system property tyrsdk.account, meta-data entries and
 * TYRSDK.payCode choose the outcomes.
 */
package com.weltania.android.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;
import com.tygrm.server.VerifyServer;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;

import java.util.Map;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TianYuYouChannelTest {
    /**
     * A blocking queue, so next can wait for results instead of reading before they arrive.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final TianYuYouChannel channel = new TianYuYouChannel();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private WeltaNiaState state;

    private String init() throws Exception {
        // An empty message leaves a trailing space: init, true and "" give "init true ".
        channel.init(activity, value -> results.add((state = value).getAction() + " " + value.isSuccess() + " " + value.getMessage()));
        return next();
    }

    private String next() throws Exception {
        // Returns null after 10 s without a result, so a missing callback fails an assertion
        // instead of hanging.
        return results.poll(10, TimeUnit.SECONDS);
    }

    /**
     * Writes into Robolectric's package info, which is where getParams reads meta-data.
     */
    private void meta(String key, String value) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    /**
     * TYRSDK.login signs in the account named by tyrsdk.account; an empty name makes it report a
     * failure. Each call starts a new verify server on a new port and returns the first result
     * that follows.
     */
    private String login(String account) throws Exception {
        System.setProperty("tyrsdk.account", account);
        meta("VerifyUrl", VerifyServer.start());
        channel.onLogin(false);
        return next();
    }

    @Test
    public void initShowsSplashOnceAndSplashFinishesItself() throws Exception {
        // isShowed is static and outlives a single test, so it is reset here through reflection to
        // make the first init show the splash.
        var isShowed = BoRanSplashActivity.class.getDeclaredField("isShowed");
        isShowed.setAccessible(true);
        isShowed.set(null, false);
        assertEquals("init true ", init());
        assertEquals(BoRanSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag stays set after the first init, so a second init starts no activity.
        init();
        assertNull(shadowOf(activity).getNextStartedActivity());
        BoRanSplashActivity splash = Robolectric.setupActivity(BoRanSplashActivity.class);
        // Moves the main looper clock ahead 2 s so delayed posts run; the splash must finish
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void protocolIsAgreedAndCodesAreTheChannels() throws Exception {
        // Even with ChannelCode set to "other", the codes checked below come from the channel
        // itself.
        meta("ChannelCode", "other");
        init();
        channel.onProtocol();
        assertEquals("protocol true ", next());
        assertEquals("brtianyuyou", channel.getChannelCode());
        assertEquals("brtianyuyou_sdk", channel.getSdkCode());
    }

    @Test
    public void loginVerifiesTheUserThenLogoutClearsIt() throws Exception {
        init();
        // A known user produces an identify result first; its prefix is stripped and its JSON is
        // compared as a map with the entry for u1002 in verify-data.json.
        assertEquals(Map.of("userId", "u1002", "realName", "Li Hua", "idCard", "110101199003074514", "pi", "pi-u1002", "piStatus", "unknown"), new Gson().fromJson(login("u1002").replace("identify true ", ""), Map.class));
        assertEquals("login true ", next());
        // For u1003, login true is the first result, with no identify result before it.
        assertEquals("login true ", login("u1003"));
        assertEquals("u1003", state.getUserId());
        channel.logout();
        assertEquals("logout true ", next());
        assertNull(state.getUserId());
        // An empty account fails with an empty message.
        assertEquals("login false ", login(""));
        // A wrong GameKey makes the verify server reject the request, and its msg becomes the
        // login failure message.
        meta("GameKey", "wrong");
        assertEquals("login false bad sign or unknown game", login("u1002"));
    }

    @Test
    public void paymentFailsUnlessPaid() throws Exception {
        init();
        // The login fails, and payment is attempted anyway.
        login("");
        WeltaNiaPay pay = new Gson().fromJson("{productPrice: 600}", WeltaNiaPay.class);
        channel.payment(pay);
        // payCode starts at 7, which reports a failed payment.
        assertEquals("payment false ", next());
        TYRSDK.getInstance().payCode = 4;
        // pay reports the payCode of the moment it is called, so the result read after setting 7
        // again is the one for code 4, a success.
        channel.payment(pay);
        TYRSDK.getInstance().payCode = 7;
        assertEquals("payment true ", next());
    }

    @Test
    public void upRoleReportsTheEventsType() throws Exception {
        init();
        // Covers all five events, checking the type that TYRSDK kept from the last
        // reportedRoleInfo call.
        for (WeltaNiaRole.Event event : WeltaNiaRole.Event.values()) {
            channel.upRole(new Gson().fromJson("{roleEvent: " + event + "}", WeltaNiaRole.class));
            assertEquals(UserUploadType.values()[event.ordinal()], TYRSDK.getInstance().getUploadInfo().getType());
            assertEquals("upRole true ", next());
        }
    }

    @Test
    public void exitIsLeftToTheGame() throws Exception {
        init();
        // The base onExit reports exit with success false.
        channel.onExit();
        assertEquals("exit false ", next());
    }

    @Test
    public void activityLifecycleReachesTheChannel() throws Exception {
        init();
        // Creating another activity fires the callbacks registered on the Application, and a
        // WeltaNia log line starting with onActivityCreated is expected.
        Robolectric.buildActivity(Activity.class).create();
        assertTrue(ShadowLog.getLogsForTag("WeltaNia").stream().anyMatch(log -> log.msg.startsWith("onActivityCreated")));
    }
}
