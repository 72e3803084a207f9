/*
 * Runnable that, once run on its own thread, sleeps delay milliseconds and then calls onTimerTick,
 * over and over, until stopTimer clears the flag or the thread is interrupted; callCallback fires
 * one tick at once on the caller's thread.
 */
package com.tortarix.base.audiorecord.model;

public class RecordTimer implements Runnable {
    RecordTimerCallback callback;
    long delay;
    boolean isTimerRunning = false;

    public interface RecordTimerCallback {
        void onTimerTick();
    }

    public RecordTimer(RecordTimerCallback callback, long delay) {
        this.callback = callback;
        this.delay = delay;
    }

    public void stopTimer() {
        this.isTimerRunning = false;
    }

    @Override
    public void run() {
        // Because the flag is set here, a stopTimer call made before run starts is overwritten and
        // does not stop the loop.
        this.isTimerRunning = true;
        while (this.isTimerRunning) {
            try {
                Thread.sleep(this.delay);
                // Checked again after the sleep so that a stop during the sleep suppresses the
                // pending tick.
                if (this.isTimerRunning) {
                    this.callback.onTimerTick();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.isTimerRunning = false;
            }
        }
    }

    public void callCallback() {
        this.callback.onTimerTick();
    }
}
