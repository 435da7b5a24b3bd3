package com.hyphenate.easeui.domain;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat UI kit, written for this project: a chat user
 * named by IM account.
 */
public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
