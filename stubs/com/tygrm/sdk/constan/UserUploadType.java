// Stand-in for the TianYuYou channel SDK (not available here).
package com.tygrm.sdk.constan;

public enum UserUploadType {JOIN_SERVER, CREATE_ROLE, FACTION, EXIT, UPGRADE}
