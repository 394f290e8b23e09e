/*
 * Base class for a channel adapter. init stores the activity and the game's listener, registers
 * queued lifecycle listeners, reads the channel codes from meta-data and then calls onInit. The
 * public actions pass the shared state to abstract hooks, and a subclass reports each outcome
 * through the protected onXxxSuccess/Failure methods. All of these reach result, which rewrites
 * the one static WeltaNiaState and hands it to the static listener, so init must run before any
 * result is reported.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaState.Action;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.event.BRValueListener;
import com.weltania.android.utils.BRHashMap;
import com.weltania.android.utils.BRJson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public abstract class WeltaNiaChannel {
    public enum PiStatus {unknown}

    /**
     * One HTTP client shared by every channel instance through getOkHttp.
     */
    private static final OkHttpClient okHttp = new OkHttpClient();
    /**
     * The same object is passed on every call, so a listener that keeps it sees it change with
     * later results.
     */
    private static final WeltaNiaState state = new WeltaNiaState();
    /**
     * Static, so the listener given to the latest init call receives results from all instances,
     * including static onIdentify.
     */
    private static BRValueListener<WeltaNiaState> listener;
    /**
     * Only listeners added before init are registered, because init walks this list once.
     */
    private final List<BRLifecycleListener> lifecycleListeners = new ArrayList<>();
    private String channelCode, sdkCode;
    protected Activity activity;

    public void init(Activity activity, BRValueListener<WeltaNiaState> listener) {
        this.activity = activity;
        WeltaNiaChannel.listener = listener;
        // Registering on the Application makes the callbacks fire for every activity, not only the
        // one given here.
        lifecycleListeners.forEach(activity.getApplication()::registerActivityLifecycleCallbacks);
        // Missing keys give "". onInit runs afterwards, so a subclass that calls setSdkCode there
        // overrides these values; the test sets ChannelCode "other" and still reads brtianyuyou.
        setSdkCode(getParams("ChannelCode", ""), getParams("SdkCode", ""));
        // Runs last so the hook can already use activity, the listener and the codes.
        onInit(state);
    }

    public void logout() { onLogout(state); }
    public void payment(WeltaNiaPay payment) { onPayment(state, payment); }
    public void upRole(WeltaNiaRole role) { onUpRole(state, role); }
    public String getChannelCode() { return channelCode; }
    public String getSdkCode() { return sdkCode; }

    protected abstract void onInit(WeltaNiaState sdkState);
    public abstract void onProtocol();
    public abstract void onLogin(boolean isSwitch);
    protected abstract void onLogout(WeltaNiaState sdkState);
    protected abstract void onPayment(WeltaNiaState sdkState, WeltaNiaPay payment);
    protected abstract void onUpRole(WeltaNiaState sdkState, WeltaNiaRole role);

    // the channel has no exit dialog: the game asks the player
    public void onExit() { result(Action.exit, false, ""); }
    /**
     * No-op defaults that a subclass may override to receive these events from the game.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onConfiguration(Configuration newConfig) {}
    public void onFloating(boolean onFloating) {}

    protected void setSdkCode(String channelCode, String sdkCode) {
        this.channelCode = channelCode;
        this.sdkCode = sdkCode;
    }

    protected void addOnLifecycleListener(BRLifecycleListener lifecycleListener) { lifecycleListeners.add(lifecycleListener); }

    /**
     * Reads the application's meta-data bundle. Any exception, such as a null activity before init
     * or a null bundle, returns def. Non-string values go through String.valueOf, so an integer 5
     * comes back as "5".
     */
    protected String getParams(String key, String def) {
        try {
            Object value = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (Exception e) {
            return def;
        }
    }

    protected OkHttpClient getOkHttp() { return okHttp; }

    /**
     * Writes the shared state first, so the listener reads the new action, success and message.
     */
    private static void result(Action action, boolean success, String message) {
        state.setResult(action, success, message);
        listener.onValue(state);
    }

    protected void onInitSuccess() { result(Action.init, true, ""); }
    protected void onProtocolEnd(boolean agree) { result(Action.protocol, agree, ""); }

    /**
     * The userId is stored before notifying, so the listener can read it from the state.
     */
    protected void onLoginSuccess(String userId) {
        state.setUserId(userId);
        result(Action.login, true, "");
    }

    /**
     * Leaves any earlier userId in place.
     */
    protected void onLoginFailure(String msg) { result(Action.login, false, msg); }

    /**
     * Clears the userId before the listener sees the logout.
     */
    protected void onLogoutSuccess() {
        state.setUserId(null);
        result(Action.logout, true, "");
    }

    protected void onPaymentSuccess() { result(Action.payment, true, ""); }
    protected void onPaymentFailure(String msg) { result(Action.payment, false, msg); }
    protected void onUpRoleSuccess() { result(Action.upRole, true, ""); }
    protected void onExitSuccess() { result(Action.exit, true, ""); }

    /**
     * Always reports identify as successful, with the five fields as a JSON message; piStatus is
     * written by its enum name, for example "unknown". It then answers valueListener with true,
     * after the game's listener has returned.
     */
    public static void onIdentify(String userId, String realName, String idCard, String pi, PiStatus piStatus, BRValueListener<Boolean> valueListener) {
        result(Action.identify, true, BRJson.toJson(new BRHashMap().put("userId", userId).put("realName", realName).put("idCard", idCard).put("pi", pi).put("piStatus", piStatus)));
        valueListener.onValue(true);
    }
}
