/*
 * Runs on its own thread and calls the controller's updateReplayProgress about every delay
 * milliseconds while isRunning holds. setRunning(false) from another thread ends the loop after
 * the current sleep, and an interrupt ends it at once.
 */
package com.tortarix.base.audiorecord.model;

/**
 * Moves the replay progress of the controller every 100 ms until it is stopped.
 */
public class ReplayTimer implements Runnable {
    AudioRecordController controller;
    long delay = 100;
    /**
     * Set here rather than in run, so a stop that comes before the thread starts is kept.
     */
    volatile boolean isRunning = true;

    public ReplayTimer(AudioRecordController controller) {
        this.controller = controller;
    }

    public void setRunning(boolean running) {
        this.isRunning = running;
    }

    @Override
    public void run() {
        while (this.isRunning) {
            try {
                Thread.sleep(this.delay);
                // Checked again after waking, so a stop requested during the sleep skips the final
                // update.
                if (this.isRunning) {
                    this.controller.updateReplayProgress();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.isRunning = false;
            }
        }
    }
}
