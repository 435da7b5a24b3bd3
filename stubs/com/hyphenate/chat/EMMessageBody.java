package com.hyphenate.chat;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project: the content of
 * a message.
 */
public abstract class EMMessageBody {
}
