/*
 * One mutable result record that WeltaNiaChannel keeps statically and passes to the game's
 * listener after every action. setResult overwrites action, success and message together, while
 * userId keeps its value across results until it is set again.
 */
package com.weltania.android.bean;

public class WeltaNiaState {
    public enum Action {init, protocol, login, identify, logout, payment, upRole, exit}

    private Action action;
    private boolean success;
    private String message, userId;

    public Action getAction() { return action; }
    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public String getUserId() { return userId; }

    public void setResult(Action action, boolean success, String message) {
        this.action = action;
        this.success = success;
        this.message = message;
    }
    public void setUserId(String userId) { this.userId = userId; }
}
