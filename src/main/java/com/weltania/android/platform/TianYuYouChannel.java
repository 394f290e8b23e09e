/*
 * Connects the game's channel layer to TYRSDK. Init only shows the splash and reports success.
 * Each login call initializes the SDK, and the SDK's init callback then starts the SDK login. A
 * successful SDK login is checked against a server by verifyUserToken, which posts a signed form
 * and reports login success or failure through the base class. The shared sdkListener turns SDK
 * result codes into base-class callbacks, and the lifecycle overrides pass activity events to the
 * SDK, most of them only for the channel's own activity.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.event.BRValueListener;
import com.weltania.android.utils.BRHashMap;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;

public class TianYuYouChannel extends WeltaNiaChannel implements BRLifecycleListener {
    static final String TAG = "天宇游";
    /**
     * Channel flag; setSdkCode derives both the channel code and the SDK code ("brtianyuyou_sdk")
     * from it.
     */
    static final String FLAG = "brtianyuyou";
    /**
     * One listener, handed to TYRSDK on every login; each callback maps an SDK result code to a
     * base-class callback, and codes not listed in a switch are only logged.
     */
    private final TYRSDKListener sdkListener = new TYRSDKListener() {
        @Override
        public void onInitChange(int code, String msg) {
            BRLogger.d("%d %s", code, msg);
            switch (code) {
                //初始化失败
                case 0:
                    // Init failure is reported as a login failure because init is only started
                    // from onLogin, so the caller is waiting for a login result.
                    TianYuYouChannel.this.onLoginFailure(msg);
                    break;
                //初始化成功
                case 1:
                    // The SDK login starts only after a successful init; its result comes back
                    // through onLoginChange.
                    TYRSDK.getInstance().login();
                    break;
            }
        }

        @Override
        public void onPayResult(int code, TYRPayBean payBean) {
            BRLogger.d("%d %s", code, payBean);
            switch (code) {
                //支付成功
                case 4:
                    TianYuYouChannel.super.onPaymentSuccess();
                    break;
                //支付取消
                case 5:
                //验签失败
                case 6:
                //支付失败
                case 7:
                    // Cancel, signature-check failure and payment failure all report failure with
                    // an empty message.
                    TianYuYouChannel.super.onPaymentFailure("");
                    break;
            }
        }

        @Override
        public void onLoginChange(int code, TYRLoginBean loginBean) {
            BRLogger.d("%d %s", code, loginBean);
            switch (code) {
                //登录成功
                case 2:
                    // Login success is not reported yet; the user id is first checked against the
                    // verify URL, which reports success or failure later.
                    verifyUserToken(loginBean);
                    break;
                //登录失败
                case 3:
                    TianYuYouChannel.super.onLoginFailure("");
                    break;
            }
        }

        @Override
        public void onLogout() {
            //注消成功
            BRLogger.d("");
            TianYuYouChannel.super.onLogoutSuccess();
        }

        @Override
        public void onSwitchAccount(TYRLoginBean loginBean) {
            //切换帐号成功
            BRLogger.d("%s", loginBean);
            // A switch is reported only as a logout success; the new account's login bean is
            // logged and not passed on.
            TianYuYouChannel.super.onLogoutSuccess();
        }
    };

    public TianYuYouChannel() {
        // Registers for activity lifecycle events so that the SDK lifecycle hooks below are
        // called.
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    @Override
    protected void setSdkCode(String channelCode, String sdkCode) {
        // Both arguments are ignored: the channel code is always FLAG and the SDK code is FLAG
        // plus "_sdk".
        super.setSdkCode(FLAG, FLAG + "_sdk");
    }

    @Override
    public void onInit(WeltaNiaState sdkState) {
        BRLogger.d("onInit...start...");
        // Init success is reported at once, without waiting for the splash or any SDK setup,
        // because SDK init is deferred to onLogin.
        BoRanSplashActivity.start(activity);
        onInitSuccess();
        BRLogger.d("onInit....end....");
    }

    @Override
    public void onProtocol() {
        // No protocol screen is shown; the protocol step is reported as finished with true
        // straight away.
        super.onProtocolEnd(true);
    }

    @Override
    public void onLogin(boolean isSwitch) {
        BRLogger.d("onLogin...start...%s", String.valueOf(isSwitch));
        // Every login, a switch included, initializes the SDK again; isSwitch is only logged, and
        // the real login call happens in onInitChange once init succeeds.
        TYRSDK.getInstance().TYRInit(activity, sdkListener);
        BRLogger.d("onLogin....end....");
    }

    /**
     * Hashes a fixed-order query string with BRUtils.getLongMd5; e.g. GameId 10, time 1234567890,
     * user u1 and GameKey k give "cp_game_id=10&time=1234567890&release_user_id=u1&app_key=k". A
     * missing parameter becomes an empty string, and the key is signed but never sent in the form.
     */
    private String generateSign(TYRLoginBean loginBean, String timestamp) {
        String signStr = String.format("cp_game_id=%s&time=%s&release_user_id=%s&app_key=%s", getParams("GameId", ""), timestamp, loginBean.getsID(), getParams("GameKey", ""));
        return BRUtils.getLongMd5(signStr);
    }

    private void verifyUserToken(final TYRLoginBean loginBean) {
        // Unix time in seconds, e.g. 1234567890123 ms becomes "1234567890"; the same string goes
        // into both the form and the signature, so the two must stay in step.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        BRHashMap bodyMap = new BRHashMap().put("cp_game_id", getParams("GameId", "")).put("release_user_id", loginBean.getsID()).put("time", time);
        bodyMap.put("sign", generateSign(loginBean, time));
        // Copies the four fields into a URL-encoded form, turning each value into text with
        // String.valueOf.
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : bodyMap.keySet()) {
            builder.add(key, String.valueOf(bodyMap.get(key)));
        }
        RequestBody body = builder.build();
        // A VerifyUrl parameter replaces the built-in endpoint.
        Request request = new Request.Builder().url(getParams("VerifyUrl", "https://release.tianyuyou.cn/api/notice/gamecp/queryReal.php")).post(body).build();
        // Runs asynchronously: the callbacks run on an OkHttp worker thread, so the base login
        // callbacks below are called from that thread.
        getOkHttp().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BRLogger.w(e);
                // A network error reports login failure with the exception's message.
                TianYuYouChannel.super.onLoginFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    BRLogger.d("%s", json.toString());
                    // A status other than 1 becomes an exception, so the catch below reports the
                    // server's msg as the login failure; a missing key or a body that is not JSON
                    // also ends there.
                    if (json.getInt("status") != 1) {
                        throw new IllegalStateException(json.getString("msg"));
                    }
                    // A user whom the server does not mark as authenticated still logs in, only
                    // without identity data.
                    if (json.getJSONObject("userinfo").getInt("isAuthenticated") != 1) {
                        TianYuYouChannel.super.onLoginSuccess(loginBean.getsID());
                        return;
                    }
                    JSONObject jsonInfo = json.getJSONObject("userinfo1");
                    // For an authenticated user, the realname, Id and pi fields go to onIdentify
                    // with status unknown; login success waits for its callback, whose Boolean
                    // value is ignored.
                    WeltaNiaChannel.onIdentify(loginBean.getsID(), jsonInfo.getString("realname"), jsonInfo.getString("Id"), jsonInfo.getString("pi"), WeltaNiaChannel.PiStatus.unknown, new BRValueListener<Boolean>() {
                        @Override
                        public void onValue(Boolean retValue) {
                            TianYuYouChannel.super.onLoginSuccess(loginBean.getsID());
                        }
                    });
                } catch (Throwable e) {
                    BRLogger.w(e);
                    TianYuYouChannel.super.onLoginFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, bundle);
        // This call is made for every activity created, unlike the later hooks, which only forward
        // events for the channel's own activity.
        TYRSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
        if (this.activity == activity) {
            // A start of the channel activity reaches the SDK as both a restart and a start, in
            // that order.
            TYRSDK.getInstance().onRestart(activity);
            TYRSDK.getInstance().onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
        if (this.activity == activity) {
            TYRSDK.getInstance().onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
        if (this.activity == activity) {
            TYRSDK.getInstance().onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
        if (this.activity == activity) {
            TYRSDK.getInstance().onStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Only logged; nothing reaches the SDK here, nor in onConfiguration or onFloating.
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
        if (this.activity == activity) {
            TYRSDK.getInstance().onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
        // Results and permission outcomes are always passed on with the channel's stored activity,
        // whichever activity received them.
        TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        TYRSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onConfiguration(Configuration newConfig) {
        BRLogger.d("onConfiguration...start...%s", newConfig);
    }

    @Override
    public void onFloating(boolean onFloating) {
        BRLogger.d("onFloating...start...%s", String.valueOf(onFloating));
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // Exit works by sending the SDK a synthetic back-key press; the SDK picks the exit path
        // and answers through one of the two callbacks.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        TYRSDK.getInstance().onKeyDown(activity, KeyEvent.KEYCODE_BACK, event, new ITYRBackCallBack() {
            @Override
            public void onGameExcit() {
                BRLogger.d("");
                // The super call reaches the base-class onExit rather than this override, which
                // would send another back key.
                TianYuYouChannel.super.onExit();
            }

            @Override
            public void onChannelExcit() {
                BRLogger.d("");
                // When the channel side handles the exit, success is reported first and the SDK's
                // sub-SDK logout is requested after it.
                TianYuYouChannel.super.onExitSuccess();
                TYRSDK.getInstance().setSubSDKLogout();
            }
        });
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onLogout(WeltaNiaState sdkState) {
        BRLogger.d("onLogout...start...");
        // Only asks the SDK to log out; success is reported later by sdkListener.onLogout.
        TYRSDK.getInstance().setLogout();
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onPayment(WeltaNiaState sdkState, WeltaNiaPay payment) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(payment));
        TYRPayGameParams payParams = new TYRPayGameParams();
        payParams.setRoleid(payment.getRoleId());
        payParams.setCporder_sn(payment.getOrderNum());
        // The price is divided by 100 into a double amount after passing through BRUtils.fmtInt,
        // e.g. 600 becomes 6.0.
        payParams.setAmount(BRUtils.fmtInt(payment.getProductPrice()) / 100D);
        payParams.setProduct_name(payment.getProductName());
        payParams.setBuyNum(payment.getProductCount());
        // The balance is sent as a string.
        payParams.setCoinNum(String.valueOf(payment.getBalance()));
        payParams.setProduct_id(payment.getProductId());
        payParams.setProduct_des(payment.getProductDesc());
        payParams.setRoleLevel(payment.getRoleLevel());
        payParams.setRolename(payment.getRoleName());
        payParams.setServerId(payment.getServerId());
        payParams.setServerName(payment.getServerName());
        payParams.setVip(payment.getVipLevel());
        // The payment outcome arrives later through sdkListener.onPayResult.
        TYRSDK.getInstance().pay(payParams);
        BRLogger.d("onPayment....end....");
    }

    @Override
    public void onUpRole(WeltaNiaState sdkState, WeltaNiaRole role) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(role));
        TYRUploadInfo upRoleInfo = new TYRUploadInfo();
        // Any event other than online, create, toParty and offline falls through to UPGRADE.
        if (role.getRoleEvent() == WeltaNiaRole.Event.online) {
            //进入游戏
            upRoleInfo.setType(UserUploadType.JOIN_SERVER);
        } else if (role.getRoleEvent() == WeltaNiaRole.Event.create) {
            //创建角色
            upRoleInfo.setType(UserUploadType.CREATE_ROLE);
        } else if (role.getRoleEvent() == WeltaNiaRole.Event.toParty) {
            //加入帮派
            upRoleInfo.setType(UserUploadType.FACTION);
        } else if (role.getRoleEvent() == WeltaNiaRole.Event.offline) {
            //退出登录
            upRoleInfo.setType(UserUploadType.EXIT);
        } else {
            //角色升级
            upRoleInfo.setType(UserUploadType.UPGRADE);
        }
        //角色id
        upRoleInfo.setRoleid(role.getRoleId());
        //角色姓名
        upRoleInfo.setRolename(role.getRoleName());
        //角色等级
        upRoleInfo.setRolelevel(role.getRoleLevel());
        //服务器id
        upRoleInfo.setZoneid(role.getServerId());
        //服务器名称
        upRoleInfo.setZonename(role.getServerName());
        //用户余额
        upRoleInfo.setBalance(role.getBalance());
        //vip等级
        upRoleInfo.setVip(role.getVipLevel());
        //工会名字
        upRoleInfo.setPartyname(role.getPartyName());
        TYRSDK.getInstance().reportedRoleInfo(upRoleInfo);
        // Upload success is reported right after the info is handed to the SDK, without waiting
        // for any SDK result.
        onUpRoleSuccess();
        BRLogger.d("onUpRole....end....");
    }
}
