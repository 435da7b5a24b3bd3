package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project: told of the
 * messages that reach EMChatManager.receiveMessage, after they are stored.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
