// Stand-in for the TianYuYou channel SDK (not available here).
package com.tygrm.sdk.bean;

public class TYRPayGameParams {
    public void setAmount(double amount) {}
    public void setRoleid(String roleid) {}
    public void setCporder_sn(String cporder_sn) {}
    public void setProduct_name(String product_name) {}
    public void setBuyNum(int buyNum) {}
    public void setCoinNum(String coinNum) {}
    public void setProduct_id(String product_id) {}
    public void setProduct_des(String product_des) {}
    public void setRoleLevel(String roleLevel) {}
    public void setRolename(String rolename) {}
    public void setServerId(String serverId) {}
    public void setServerName(String serverName) {}
    public void setVip(String vip) {}
}
