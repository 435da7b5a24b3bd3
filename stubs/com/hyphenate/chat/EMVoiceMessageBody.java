package com.hyphenate.chat;

import java.io.File;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project: a voice clip
 * kept in a local file, with its length in seconds.
 */
public class EMVoiceMessageBody extends EMMessageBody {

    private final File file;
    private final int length;

    public EMVoiceMessageBody(File file, int length) {
        this.file = file;
        this.length = length;
    }

    public String getLocalUrl() {
        return file.getAbsolutePath();
    }

    public int getLength() {
        return length;
    }
}
