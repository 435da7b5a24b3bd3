package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project. There is no
 * chat server: login and logout answer at once, on the calling thread, and conversations live
 * in memory (EMChatManager) for the signed-in account until logout.
 */
public class EMClient {

    /** Error code given to login when the account or password is empty. */
    public static final int ERROR_INVALID_ACCOUNT = 1;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(ERROR_INVALID_ACCOUNT, "invalid user name or password");
            return;
        }
        // Any non-empty password signs in here, while the Hyphenate server checks it against the
        // account.
        currentUser = user;
        callback.onSuccess();
    }

    /** Signs out and drops the signed-in account's conversations. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        callback.onSuccess();
    }

    /** The account of the last login, or null when signed out. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
