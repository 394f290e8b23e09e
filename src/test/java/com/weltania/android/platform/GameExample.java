/*
 * Plays a game session against TianYuYouChannel from start to end. It starts a local verify
 * server, then runs init, protocol, login, a role report, a payment, logout and exit, printing
 * every result that reaches the listener.
 */
package com.weltania.android.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.tygrm.server.VerifyServer;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState.Action;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The example (README): the game's part.
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Puts the local verify server's URL into the app meta-data under VerifyUrl, where
        // getParams can read it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putString("VerifyUrl", VerifyServer.start());
        CountDownLatch login = new CountDownLatch(1);
        TianYuYouChannel channel = new TianYuYouChannel();
        channel.init(activity, state -> {
            System.out.println("GAME: " + state.getAction() + " " + state.isSuccess() + " " + state.getMessage() + " user=" + state.getUserId());
            // Counts down on any login result, success or failure; results with other actions,
            // such as identify, only print.
            if (state.getAction() == Action.login) {
                login.countDown();
            }
        });
        channel.onProtocol();
        channel.onLogin(false);
        // Waits with no timeout, so a login that never reports leaves the run hanging.
        login.await();
        // Gson fills only roleEvent; every other field stays null or 0.
        channel.upRole(new Gson().fromJson("{roleEvent: online}", WeltaNiaRole.class));
        // 600 fen, the only field set on this order.
        channel.payment(new Gson().fromJson("{productPrice: 600}", WeltaNiaPay.class));
        channel.logout();
        channel.onExit();
    }
}
