package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the iFlytek speech SDK, written for this project. There is no recogniser
 * here: startListening reports, on the main thread, a SpeechError (ERROR_NO_RECOGNIZER) to the
 * listener and nothing else. stopListening before that report drops it.
 */
public class SpeechRecognizer {

    /** Code of the error every session ends with. */
    public static final int ERROR_NO_RECOGNIZER = 20999;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    /**
     * The context and InitListener are ignored, so onInit is never called, unlike the iFlytek SDK,
     * which calls it once the engine is initialised.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    /** Accepted and unused: there is no engine to configure. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Returns ERROR_NO_RECOGNIZER too: the session cannot succeed. */
    public int startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(ERROR_NO_RECOGNIZER, "no speech recogniser on this device"));
            }
        });
        return ERROR_NO_RECOGNIZER;
    }

    public void stopListening() {
        handler.removeCallbacksAndMessages(null);
    }
}
