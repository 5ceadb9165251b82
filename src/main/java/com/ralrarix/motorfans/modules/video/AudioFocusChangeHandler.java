package com.ralrarix.motorfans.modules.video;

import android.content.Context;
import android.media.AudioManager;

import com.zenderen.android.log.L;

/**
 * Holds the audio focus while a video page is in front, so other apps' sound stops while the
 * video plays and comes back when the page leaves.
 */
public class AudioFocusChangeHandler implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "AudioFocusChangeHandler";

    private AudioManager audioManager;

    public AudioFocusChangeHandler(Context context) {
        if (context != null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public void registerAudioChangeListener() {
        if (audioManager == null) return;
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        L.d(TAG, "requestAudioFocus " + result);
    }

    public void unregisterAudioChangeListener() {
        if (audioManager == null) return;
        audioManager.abandonAudioFocus(this);
    }

    public void onDestroy() {
        unregisterAudioChangeListener();
        audioManager = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        L.d(TAG, "onAudioFocusChange " + focusChange);
    }
}
