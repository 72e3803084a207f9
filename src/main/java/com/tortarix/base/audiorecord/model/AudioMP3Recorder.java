/*
 * Records 8 kHz mono 16-bit PCM from the microphone on a dedicated HandlerThread and encodes it to
 * an MP3 file with Lame. startRecord stores the path, sets status to Recording and posts run() to
 * that thread. run() reads, measures the volume, encodes and writes until status leaves Recording,
 * either because stopRecord sets Done or because an error calls resetRecord, which sets Pending.
 * It then flushes the encoder, stops and releases the AudioRecord and closes the file. status is
 * volatile so that a stop from another thread is seen by the loop.
 */
package com.tortarix.base.audiorecord.model;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Android mp3 recorder
 */

public class AudioMP3Recorder implements Runnable {

    public static final String TAG = "AudioMP3Recorder";

    private static AudioMP3Recorder _app;

    private String filePath;

    /*
     * 是否停止录音
     */
    private boolean recordStopped;

    /**
     * Mean absolute sample value of the latest read, from 0 up to 32768. It is written only by the
     * recording thread.
     */
    private int currentVolume = 0;

    public enum JWAudioMP3RecorderStatus {Pending, Recording, Done }

    private volatile JWAudioMP3RecorderStatus status = JWAudioMP3RecorderStatus.Pending;

    private AudioRecord mediaRecorder;

    /**
     * 录音最小缓冲区
     */
    private final int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private short[] mBuffer = new short[bufferSize];

    private HandlerThread handlerThread;

    private Handler _handler;

    public AudioMP3Recorder() {
        // status is still Pending here, so resetRecord only reassigns Pending and never touches
        // the null mediaRecorder.
        resetRecord();

        filePath = null;
        recordStopped = false;

        handlerThread = new HandlerThread("audio_record");
        handlerThread.start();

    }

    public int getCurrentVolume() { return currentVolume; }

    public boolean startRecord(String path) {
        this.filePath = path;
        status = JWAudioMP3RecorderStatus.Recording;

        recordStopped = false;

        // The recording loop runs on handlerThread, so startRecord returns at once and always
        // reports true.
        handler().post(this);

        return true;
    }

    /**
     * The Handler is built lazily on the thread's Looper; getLooper waits until the thread started
     * in the constructor has prepared it.
     */
    public Handler handler() {
        if(_handler == null) {
            _handler = new Handler(handlerThread.getLooper());
        }
        return _handler;
    }

    public void resetRecord() {
        // Stops the AudioRecord only while recording. Setting Pending also ends the read loop in
        // run() after its current pass.
        if(status == JWAudioMP3RecorderStatus.Recording) {
            mediaRecorder.stop();
        }
        status = JWAudioMP3RecorderStatus.Pending;
    }

    public void stopRecord() {

        // Calls made outside Recording are ignored. Done lets the loop finish its current read,
        // after which run() flushes and closes everything on the recording thread.
        if(status != JWAudioMP3RecorderStatus.Recording ) {
            return;
        }

        Log.e(TAG, "STOP RECORD");
        status = JWAudioMP3RecorderStatus.Done;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        // A missing path, or a stop before run() starts, leaves without opening the microphone.
        if(filePath == null || status != JWAudioMP3RecorderStatus.Recording) {
            resetRecord();
            return;
        }

        if(mediaRecorder == null ) {
            // A new AudioRecord is built for each recording because the end of run() releases it
            // and sets the field to null. Its buffer is twice the minimum size.
            mediaRecorder = new AudioRecord(AudioSource.MIC, 8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        }
        Log.e(TAG, "START RECORD");

        // 设置编码参数
        Lame.initializeEncoder(8000, 1);

        short[] buffer = new short[bufferSize];
        // mp3 output buffer: 1.25 * input bytes + 7200
        int mp3Size = (int) ((bufferSize * 2 * 1.25) + 7200);
        byte[] mp3Buffer = new byte[mp3Size];

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            // Returns before startRecording, so no audio is captured and the status becomes
            // Pending.
            resetRecord();
            return;
        }

        mediaRecorder.startRecording();

        int totalBytes = 0;
        while( status == JWAudioMP3RecorderStatus.Recording ) {
            int nRead = mediaRecorder.read(buffer, 0, bufferSize);

            // calculate avg volume
            currentVolume = 0;
            int volSum = 0;
            for(int i = 0; i < nRead; i++) {
                volSum += Math.abs(buffer[i] );
            }
            // For example, samples 100 and -300 give (100 + 300) / 2 = 200; a read of zero or less
            // reports 0.
            currentVolume = nRead > 0 ? (volSum / nRead) : 0;

            // A negative read is an error code; resetRecord sets Pending, so the loop exits after
            // this pass.
            if(nRead < 0) {
                resetRecord();
            }
            if(nRead > 0) {
                // The same buffer is passed as both channels because the encoder was initialised
                // for one channel; encResult is the number of MP3 bytes produced.
                int encResult = Lame.encode(buffer, buffer, nRead, mp3Buffer,mp3Size);
                totalBytes += encResult;
                try {
                    output.write(mp3Buffer, 0, encResult);
                } catch (IOException e) {
                    // A failed write ends the loop through resetRecord, but the flush and close
                    // steps below still run.
                    e.printStackTrace();
                    resetRecord();
                }
            }
        }
        // Logs the total in whole KiB, so under 1024 bytes shows 0.
        Log.e(TAG, String.format("Total write: %d", totalBytes / 1024));
        // Drains the encoder's remaining frames into mp3Buffer so that the end of the audio is
        // written.
        int fsize = Lame.flushEncoder(mp3Buffer, mp3Size);
        if(fsize > 0) {
            Log.e("AudioMP3Recorder", String.format("fsize : %d", fsize) );
            try {
                output.write(mp3Buffer, 0, fsize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Release and null together make the next run() build a new AudioRecord.
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;

        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
