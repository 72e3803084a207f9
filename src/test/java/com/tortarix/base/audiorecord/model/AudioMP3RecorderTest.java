/*
 * Records about 1.5 seconds with AudioMP3Recorder into the app's audio_recorder directory and
 * checks that the file begins with an MP3 frame header. stopRecord returns before the file is
 * finished, so the test posts a latch to the recorder's handler and waits for it before reading
 * the file.
 */
package com.tortarix.base.audiorecord.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioMP3RecorderTest {

    @Test
    public void recordingIsWrittenAsMp3Frames() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getDir("audio_recorder", 0), "20211230175600.mp3");
        AudioMP3Recorder recorder = new AudioMP3Recorder();
        recorder.startRecord(file.getPath());
        Thread.sleep(1500);
        recorder.stopRecord();
        // the recording thread takes this after it has flushed and closed the file
        CountDownLatch finished = new CountDownLatch(1);
        // Posted after stopRecord, so it runs only once the work queued before it on that thread
        // is done.
        recorder.handler().post(finished::countDown);
        assertTrue(finished.await(5, TimeUnit.SECONDS));

        byte[] mp3 = Files.readAllBytes(file.toPath());
        // More than 100 bytes shows that frames were written, not just an empty file.
        assertTrue(mp3.length > 100);
        // frame sync of an MPEG 2.5 layer III frame, as 8 kHz audio is coded
        assertEquals((byte) 0xFF, mp3[0]);
        // Masking the lowest bit ignores the protection flag, so both 0xE2 and 0xE3 pass.
        assertEquals(0xE2, mp3[1] & 0xFE);
    }
}
