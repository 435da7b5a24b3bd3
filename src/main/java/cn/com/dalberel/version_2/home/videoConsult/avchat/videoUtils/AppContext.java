/*
 * Gives the video-call sound code a Context without holding an activity, by returning the one
 * LJHYApplication exposes.
 */
package cn.com.dalberel.version_2.home.videoConsult.avchat.videoUtils;

import android.content.Context;

import cn.com.dalberel.base.LJHYApplication;

/**
 * The application context for the sound player.
 */
public class AppContext {

    public static Context getContext() {
        return LJHYApplication.getContext();
    }
}
