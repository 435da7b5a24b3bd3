package com.hyphenate.easeui;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat UI kit, written for this project: the extras
 * a chat screen is started with. Callers put the same literals ("userId", "chatType", 1).
 */
public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final int CHATTYPE_SINGLE = 1;
}
