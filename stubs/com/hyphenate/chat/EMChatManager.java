package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project. Keeps one
 * conversation per peer account in memory. A conversation's id is the peer: the side of a
 * message that is not the signed-in account, or, with nobody signed in, "to" of a sent message
 * and "from" of a received one. Incoming messages enter through receiveMessage, which stands
 * for the server's push.
 */
public class EMChatManager {

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Conversations are kept in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** A copy, keyed by conversation id, in the order the conversations began. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** The conversation with this peer, or null when no message with it is stored. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** Stores the message in its conversation, replacing a stored message with the same id. */
    public synchronized void saveMessage(EMMessage message) {
        String id = peerOf(message);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        conversation.save(message);
    }

    /** Sends at once (no server) and stores the message. */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.SUCCESS);
        saveMessage(message);
    }

    /**
     * A message arriving for the signed-in account: it is stored, then every registered listener
     * is told of it on the calling thread.
     */
    public void receiveMessage(EMMessage message) {
        saveMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        // Listeners run on the thread that called receiveMessage, while the Hyphenate SDK calls
        // them on its own background thread, so a listener that touches views must still switch to
        // the main thread.
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Unread messages over all conversations. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    synchronized void clear() {
        conversations.clear();
    }

    private String peerOf(EMMessage message) {
        String me = client.getCurrentUser();
        if (me != null && me.equals(message.getFrom())) {
            return message.getTo();
        }
        if (me != null && me.equals(message.getTo())) {
            return message.getFrom();
        }
        return message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
    }
}
