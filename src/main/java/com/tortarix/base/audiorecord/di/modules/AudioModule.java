/*
 * Dagger module that provides the image collection, the MP3 recorder and the media player, each
 * marked @Singleton. Only the image collection needs a Context, which the component's graph has to
 * supply.
 */
package com.tortarix.base.audiorecord.di.modules;

import android.content.Context;

import com.tortarix.base.audiorecord.model.AudioMP3Recorder;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.audiorecord.model.RecordImageCollection;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AudioModule {

    @Singleton
    @Provides
    RecordImageCollection provideRecordImageCollection(Context context){
        return new RecordImageCollection(context);
    }

    @Singleton
    @Provides
    AudioMP3Recorder provideAudioMP3Recorder() {
        return new AudioMP3Recorder();
    }

    @Singleton
    @Provides
    AudioRecordMediaPlayer provideAudioRecordMediaPlayer() {
        return new AudioRecordMediaPlayer();
    }
}
