// Stand-in for the TianYuYou SDK (not available here): signs in the account named by tyrsdk.account; unpaid.
package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.*;
import com.tygrm.sdk.cb.*;

public class TYRSDK {
    private static final TYRSDK instance = new TYRSDK();
    private TYRSDKListener listener;
    private TYRUploadInfo uploadInfo;
    public int payCode = 7;

    public static TYRSDK getInstance() { return instance; }

    public void TYRInit(Activity activity, TYRSDKListener listener) {
        this.listener = listener;
        listener.onInitChange(1, "init success");
    }

    public void login() {
        String account = System.getProperty("tyrsdk.account", "");
        listener.onLoginChange(account.isEmpty() ? 3 : 2, account.isEmpty() ? null : new TYRLoginBean(account));
    }

    public void setLogout() { listener.onLogout(); }
    public void setSubSDKLogout() {}

    public void pay(TYRPayGameParams payParams) { listener.onPayResult(payCode, new TYRPayBean()); }
    public void reportedRoleInfo(TYRUploadInfo uploadInfo) { this.uploadInfo = uploadInfo; }
    public TYRUploadInfo getUploadInfo() { return uploadInfo; }
    public void onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) { callBack.onGameExcit(); }
    public void onCreate(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onStart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {}
}
