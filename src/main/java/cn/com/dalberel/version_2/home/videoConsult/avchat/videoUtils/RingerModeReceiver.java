/*
 * Listens for ringer-mode broadcasts and hands the current ring type back to
 * AVChatSoundPlayer.playRinger, so the ring follows the new mode.
 */
package cn.com.dalberel.version_2.home.videoConsult.avchat.videoUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * A change of the ringer mode while ringing: the ring is set up again, which stops it in silent or
 * vibrate mode and plays it in normal mode.
 */
public class RingerModeReceiver extends BroadcastReceiver {
    private final AVChatSoundPlayer player;

    public RingerModeReceiver(AVChatSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the ringer-mode action counts, and only while a ring is wanted and its type is
        // known.
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())
                && player.ringRequested && player.ringerType != null) {
            player.playRinger(player.ringerType);
        }
    }
}
