package com.hyphenate.chat;

import java.util.UUID;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project: one chat
 * message with a single body. A new message gets a random id and the current time; a sent one
 * is from the signed-in account and read, a received one is unread.
 */
public class EMMessage {

    /**
     * There are fewer kinds than in the Hyphenate SDK, which also has LOCATION, FILE and CMD
     * messages.
     */
    public enum Type {
        TXT, IMAGE, VIDEO, VOICE
    }

    /**
     * Only SUCCESS and CREATE exist here; the Hyphenate SDK also has INPROGRESS and FAIL.
     */
    public enum Status {
        SUCCESS, CREATE
    }

    /**
     * Only one-to-one chat exists here; the Hyphenate SDK also has GroupChat and ChatRoom.
     */
    public enum ChatType {
        Chat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Type type;
    private final Direct direct;
    private EMMessageBody body;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private boolean unread;
    private boolean listened;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private long msgTime = System.currentTimeMillis();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
