/*
 * Dagger factory for the media player: each get() asks the module for a new AudioRecordMediaPlayer
 * and rejects a null result through Preconditions.checkNotNull with the given message.
 */
package com.tortarix.base.audiorecord.di.modules;

import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioModule_ProvideAudioRecordMediaPlayerFactory
    implements Factory<AudioRecordMediaPlayer> {
  private final AudioModule module;

  public AudioModule_ProvideAudioRecordMediaPlayerFactory(AudioModule module) {
    this.module = module;
  }

  @Override
  public AudioRecordMediaPlayer get() {
    return Preconditions.checkNotNull(
        module.provideAudioRecordMediaPlayer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioRecordMediaPlayer> create(AudioModule module) {
    return new AudioModule_ProvideAudioRecordMediaPlayerFactory(module);
  }

  /** Proxies {@link AudioModule#provideAudioRecordMediaPlayer()}. */
  public static AudioRecordMediaPlayer proxyProvideAudioRecordMediaPlayer(AudioModule instance) {
    return instance.provideAudioRecordMediaPlayer();
  }
}
