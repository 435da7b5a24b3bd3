/*
 * Plays one ringtone at a time through a single SoundPool on the ring stream. playRinger picks the
 * raw resource and hands it to loadSound, which runs init first. init calls stop to halt and
 * unload the current sound and unregister the ringer-mode receiver, creates the pool and
 * AudioManager once, then registers the receiver again. Loading is skipped unless the device is in
 * normal ringer mode, and the pool reports finished loads to the listener built around this
 * player.
 */
package cn.com.dalberel.version_2.home.videoConsult.avchat.videoUtils;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.com.dalberel.R;

/**
 * 音频播放器
 * <p/>
 * 1. 每次只播放一种声音（排他）
 * 2. 仅支持铃声播放。
 */
public class AVChatSoundPlayer {

    public static enum RingerTypeEnum {
        RING;
    }

    // sound resource
    private SoundPool soundPool;
    /**
     * Both ids use 0 to mean nothing is playing or loaded, which is why stop checks them before
     * stopping or unloading.
     */
    int playStreamId;
    int loadedSoundId;
    boolean ringRequested;

    // ringer mode receiver
    private boolean receiverRegistered = false;
    private RingerModeReceiver ringerModeReceiver;
    private Context context;
    AudioManager audioManager;
    RingerTypeEnum ringerType;
    /**
     * Ringer mode read when the pool is first created; it stays -1 until then.
     */
    int originalRingerMode = -1;

    private static AVChatSoundPlayer instance = null;

    public AVChatSoundPlayer() {
        context = AppContext.getContext();
    }

    public static AVChatSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (AVChatSoundPlayer.class) {
                if (instance == null) {
                    instance = new AVChatSoundPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 播放铃声
     *
     * @param type 播放铃声的类型
     */
    public synchronized void playRinger(RingerTypeEnum type) {
        ringerType = type;
        // A value of 0 means the type maps to no sound, and nothing is loaded.
        int soundId = 0;

        // get sound resource id
        switch (type) {
            case RING:
                soundId = R.raw.avchat_ring;
                ringRequested = true;
                break;
        }

        // play
        if (soundId != 0) {
            loadSound(soundId);
        }
    }

    public void stop() {
        if (soundPool != null) {
            if (playStreamId != 0) {
                soundPool.stop(playStreamId);
                playStreamId = 0;
            }
            if (loadedSoundId != 0) {
                soundPool.unload(loadedSoundId);
                loadedSoundId = 0;
            }
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards this call.
        if (receiverRegistered) {
            setRingerReceiverEnabled(false);
        }
    }

    private void loadSound(int resId) {
        init();
        // In silent or vibrate mode nothing is loaded, but the receiver registered by init stays
        // registered until stop is called.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }

        loadedSoundId = soundPool.load(context, resId, 1);
    }

    private void init() {
        // Stopping first keeps the pool to one loaded sound and unregisters the receiver, so the
        // registration below never doubles up.
        stop();

        if (soundPool == null) {
            // At most one stream plays at once, on the ring volume stream.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundPool.setOnLoadCompleteListener(loadCompleteListener);

            // save original ringer mode
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            originalRingerMode = audioManager.getRingerMode();
        }

        // register a listener to receive ringer mode change notification.
        setRingerReceiverEnabled(true);
    }

    private void setRingerReceiverEnabled(boolean enable) {
        if (ringerModeReceiver == null) {
            ringerModeReceiver = new RingerModeReceiver(this);
        }

        if (enable) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            context.registerReceiver(ringerModeReceiver, filter);
        } else {
            context.unregisterReceiver(ringerModeReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists before init can
     * attach it to a new pool.
     */
    SoundPool.OnLoadCompleteListener loadCompleteListener = new RingLoadCompleteListener(this);

}
