package com.hyphenate.chat;

/**
 * Plain stand-in for the Hyphenate (Easemob) chat SDK, written for this project. The app has no
 * group chats, so there are no groups to load.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * Does nothing here; in the Hyphenate SDK it loads the groups saved in the local database into
     * memory.
     */
    public void loadAllGroups() {
    }
}
