// Stand-in for the TianYuYou channel SDK (not available here); keeps a report's type alone.
package com.tygrm.sdk.bean;

import com.tygrm.sdk.constan.UserUploadType;

public class TYRUploadInfo {
    private UserUploadType type;

    public UserUploadType getType() { return type; }
    public void setType(UserUploadType type) { this.type = type; }
    public void setRoleid(String roleid) {}
    public void setRolename(String rolename) {}
    public void setRolelevel(String rolelevel) {}
    public void setZoneid(String zoneid) {}
    public void setZonename(String zonename) {}
    public void setBalance(int balance) {}
    public void setVip(String vip) {}
    public void setPartyname(String partyname) {}
}
