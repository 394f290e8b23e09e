/*
 * Describes one role report for WeltaNiaChannel.upRole: which event happened plus the role's
 * identity, server, party, VIP level and balance, readable only through getters.
 */
package com.weltania.android.bean;

public class WeltaNiaRole {
    /**
     * TianYuYouChannelTest expects each constant's position to match the UserUploadType at the
     * same position (online to JOIN_SERVER, levelUp to UPGRADE), so reordering these constants
     * breaks that check.
     */
    public enum Event {online, create, toParty, offline, levelUp}

    private Event roleEvent;
    private String roleId, roleName, roleLevel, serverId, serverName, partyName, vipLevel;
    private int balance;

    public Event getRoleEvent() { return roleEvent; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getServerId() { return serverId; }
    public String getServerName() { return serverName; }
    public String getPartyName() { return partyName; }
    public String getVipLevel() { return vipLevel; }
    public int getBalance() { return balance; }
}
