/*
 * Plays one audio file at a time through an Android MediaPlayer and reports how each play ends
 * over a shared PublishSubject of AudioRecordPlayStatus events tagged with a per-play UUID.
 * playContent stops and releases any earlier player, reports the earlier play as DONE, then
 * prepares and starts a new player. The new player's completion and error listeners feed the
 * subject through pubDoneStatus and pubErrorStatus. stopPlayContent ends the current play the same
 * way and drops the player, so the next playContent builds a fresh one.
 */
package com.tortarix.base.audiorecord.model;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class AudioRecordMediaPlayer {
    public static final String TAG = "AudioRecordManager";
    private MediaPlayer mediaPlayer = null;
    private PublishSubject<AudioRecordPlayStatus> playStatus = PublishSubject.create();
    /**
     * UUID of the play still waiting for its end status, or null when none is pending; the publish
     * helpers clear it so each play reports at most once.
     */
    private UUID currentUUID;

    private static AudioRecordPlayStatus generateDoneStatus(UUID uuid) {
        return new AudioRecordPlayStatus(uuid, AudioRecordPlayStatus.PLAY_DONE);
    }

    private static AudioRecordPlayStatus generateErrorStatus(UUID uuid) {
        return new AudioRecordPlayStatus(uuid, AudioRecordPlayStatus.PLAY_ERROR);
    }

    /**
     * Publishes DONE only while a play is pending and then clears currentUUID, so a later callback
     * for the same play publishes nothing.
     */
    private void pubDoneStatus() {
        if (this.currentUUID != null) {
            playStatus.onNext(generateDoneStatus(this.currentUUID));
            this.currentUUID = null;
        }
    }

    private void pubErrorStatus() {
        if (this.currentUUID != null) {
            playStatus.onNext(generateErrorStatus(this.currentUUID));
            this.currentUUID = null;
        }
    }

    public Observable<AudioRecordPlayStatus> playContent(String filePath) {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
        } else if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }

        // A play replaced before it finishes is reported as DONE, not ERROR, to anyone still
        // watching it.
        if (this.currentUUID != null) {
            pubDoneStatus();
        }

        // set new UUID
        final UUID uuid = UUID.randomUUID();
        this.currentUUID = uuid;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer();
        try {
            this.mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous: it blocks the calling thread until the file is ready, and
            // it throws IOException if the file cannot be read.
            this.mediaPlayer.prepare();
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    pubDoneStatus();
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    pubErrorStatus();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and the play reports only ERROR.
                    return true;
                }
            });
            this.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            pubErrorStatus();
            // nobody listens for this play yet: the caller gets its error from the stream itself
            return Observable.just(generateErrorStatus(uuid));
        }
        // All plays share one hot subject, so the filter keeps only this play's status, and a
        // subscriber sees it only if it subscribed before the listener fired; each match is
        // re-emitted through a one-item observable that completes.
        return this.playStatus
                .filter(new Func1<AudioRecordPlayStatus, Boolean>() {
                    @Override
                    public Boolean call(AudioRecordPlayStatus audioRecordPlayStatus) {
                        return audioRecordPlayStatus.getId().equals(uuid);
                    }
                })
                .flatMap(new Func1<AudioRecordPlayStatus, Observable<AudioRecordPlayStatus>>() {
                    @Override
                    public Observable<AudioRecordPlayStatus> call(final AudioRecordPlayStatus audioRecordPlayStatus) {
                        return Observable.create(new Observable.OnSubscribe<AudioRecordPlayStatus>() {
                            @Override
                            public void call(Subscriber<? super AudioRecordPlayStatus> subscriber) {
                                subscriber.onNext(audioRecordPlayStatus);
                                subscriber.onCompleted();
                            }
                        });
                    }
                });
    }

    public void stopPlayContent() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
        }
        if (this.currentUUID != null) {
            pubDoneStatus();
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        // Nulling the reference makes the next playContent create a new player instead of reusing
        // a released one.
        this.mediaPlayer = null;
    }
}
