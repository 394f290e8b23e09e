// Stand-in for the TianYuYou channel SDK (not available here).
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {
    void onGameExcit();

    void onChannelExcit();
}
