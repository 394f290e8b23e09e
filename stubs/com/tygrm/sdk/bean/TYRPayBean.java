// Stand-in for the TianYuYou channel SDK (not available here).
package com.tygrm.sdk.bean;

public class TYRPayBean {
}
