// Stand-in for the TianYuYou channel SDK (not available here).
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

public interface TYRSDKListener {
    void onInitChange(int code, String msg);

    void onPayResult(int code, TYRPayBean payBean);

    void onLoginChange(int code, TYRLoginBean loginBean);

    void onLogout();

    void onSwitchAccount(TYRLoginBean loginBean);
}
