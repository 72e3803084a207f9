/*
 * Dagger factory that calls AudioModule.provideAudioMP3Recorder on every get(), so each call
 * builds a new recorder unless something caches the factory. Preconditions.checkNotNull makes a
 * null result fail with the given message.
 */
package com.tortarix.base.audiorecord.di.modules;

import com.tortarix.base.audiorecord.model.AudioMP3Recorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioModule_ProvideAudioMP3RecorderFactory
    implements Factory<AudioMP3Recorder> {
  private final AudioModule module;

  public AudioModule_ProvideAudioMP3RecorderFactory(AudioModule module) {
    this.module = module;
  }

  @Override
  public AudioMP3Recorder get() {
    return Preconditions.checkNotNull(
        module.provideAudioMP3Recorder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioMP3Recorder> create(AudioModule module) {
    return new AudioModule_ProvideAudioMP3RecorderFactory(module);
  }

  /** Proxies {@link AudioModule#provideAudioMP3Recorder()}. */
  public static AudioMP3Recorder proxyProvideAudioMP3Recorder(AudioModule instance) {
    return instance.provideAudioMP3Recorder();
  }
}
