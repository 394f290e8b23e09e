/*
 * Holds one purchase order that the game hands to WeltaNiaChannel.payment. It has getters only,
 * with no setters or constructor, so instances are filled by reflection, as the tests do with Gson
 * from JSON such as {productPrice: 600}.
 */
package com.weltania.android.bean;

public class WeltaNiaPay {
    // productPrice is in fen
    private String orderNum, productId, productName, productDesc, productPrice, roleId, roleName, roleLevel, serverId, serverName, vipLevel;
    /**
     * int fields that are absent from the JSON stay 0.
     */
    private int productCount;
    private int balance;

    public String getOrderNum() { return orderNum; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getProductPrice() { return productPrice; }
    public int getProductCount() { return productCount; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getServerId() { return serverId; }
    public String getServerName() { return serverName; }
    public String getVipLevel() { return vipLevel; }
    public int getBalance() { return balance; }
}
