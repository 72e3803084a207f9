/*
 * Value that pairs a play's UUID with its result code, PLAY_DONE (0) or PLAY_ERROR (1), as
 * AudioRecordMediaPlayer publishes them.
 */
package com.tortarix.base.audiorecord.model;

import java.util.UUID;

public class AudioRecordPlayStatus {
    public static int PLAY_DONE = 0;
    public static int PLAY_ERROR = 1;
    private int playStatus;
    private UUID id;

    public AudioRecordPlayStatus(UUID id, int playStatus) {
        this.id = id;
        this.playStatus = playStatus;
    }

    public UUID getId() {
        return id;
    }

    public int getPlayStatus() {
        return playStatus;
    }
}
