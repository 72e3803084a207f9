package com.tortarix.base.audiorecord.model;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

/**
 * MP3 encoder of the recorder, one recording at a time: initializeEncoder, encode for each block of
 * 16-bit samples, then flushEncoder for the last frames. The encoding is done by jump3r, the Java
 * port of LAME.
 */
public class Lame {
    private static final int BITRATE = 32;

    private static LameEncoder encoder;
    private static int channels;

    public static void initializeEncoder(int sampleRate, int numChannels) {
        channels = numChannels;
        encoder = new LameEncoder(new AudioFormat(sampleRate, 16, numChannels, true, false), BITRATE,
                numChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
    }

    /**
     * Returns the number of MP3 bytes written to mp3buf.
     */
    public static int encode(short[] left, short[] right, int samples, byte[] mp3buf, int mp3bufSize) {
        byte[] pcm = new byte[samples * channels * 2];
        int i = 0;
        for (int n = 0; n < samples; n++) {
            short sample = left[n];
            pcm[i++] = (byte) sample;
            pcm[i++] = (byte) (sample >> 8);
            if (channels == 2) {
                sample = right[n];
                pcm[i++] = (byte) sample;
                pcm[i++] = (byte) (sample >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /**
     * Writes the frames still held by the encoder and ends the recording.
     */
    public static int flushEncoder(byte[] mp3buf, int size) {
        int written = encoder.encodeFinish(mp3buf);
        encoder.close();
        encoder = null;
        return written;
    }
}
