package com.hyphenate.chat;

import java.io.File;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project: a picture
 * kept in a local file.
 */
public class EMImageMessageBody extends EMMessageBody {

    private final File file;

    public EMImageMessageBody(File file) {
        this.file = file;
    }

    public String getLocalUrl() {
        return file.getAbsolutePath();
    }
}
