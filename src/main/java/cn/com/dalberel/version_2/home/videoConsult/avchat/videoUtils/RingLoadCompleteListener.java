/*
 * Waits for the SoundPool load that AVChatSoundPlayer started and, if the ring still applies,
 * starts it and stores the stream id back on the player.
 */
package cn.com.dalberel.version_2.home.videoConsult.avchat.videoUtils;

import android.media.SoundPool;

/**
 * The ring has loaded: it plays, looping, at the ring volume, if a ring is still wanted.
 */
public class RingLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    private final AVChatSoundPlayer player;

    public RingLoadCompleteListener(AVChatSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // status 0 means the load succeeded. A different sample or a ring that has already been
        // cancelled means nothing plays.
        if (status != 0 || !player.ringRequested || sampleId != player.loadedSoundId) {
            return;
        }
        float volume = 1f;
        if (player.audioManager != null) {
            int max = player.audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_RING);
            // The volume is the ring stream's share of its maximum, so 3 of 7 gives about 0.43. A
            // zero maximum or a missing AudioManager plays at 1.0.
            volume = max > 0 ? (float) player.audioManager.getStreamVolume(android.media.AudioManager.STREAM_RING) / max : 1f;
        }
        // Priority 1, loop -1 (repeat until stopped) and rate 1.0. playStreamId keeps the stream
        // so it can be stopped later.
        player.playStreamId = soundPool.play(player.loadedSoundId, volume, volume, 1, -1, 1f);
    }
}
