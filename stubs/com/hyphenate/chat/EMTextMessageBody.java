package com.hyphenate.chat;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project: a text.
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
