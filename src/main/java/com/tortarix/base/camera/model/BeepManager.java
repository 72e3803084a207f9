/*
 * A call plays a short tone only when playBeep is set and the ringer is normal, then vibrates
 * whenever a vibrator service exists. Each call builds its own ToneGenerator. A handler on the
 * main looper releases it later, so overlapping calls each free their own generator.
 */
package com.tortarix.base.camera.model;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

/**
 * Beeps and vibrates once when a barcode is found. The beep is a generated tone, so no sound file
 * is needed; it is left out while the phone is set to silent or vibrate.
 */
public class BeepManager {
    /**
     * Tone length in milliseconds.
     */
    private static final int BEEP_DURATION = 150;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * False unless the caller turns it on, so by default only the vibration happens.
     */
    public boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // The volume keys change the volume of the beep while the scanner is shown.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (playBeep && audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toneGenerator.release();
                }
            }, BEEP_DURATION * 2);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Runs regardless of playBeep or the ringer mode.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
