/*
 * Keeps one encoder and its flags in static fields shared by every caller. A second
 * initializeEncoder before flushEncoder replaces the running encoding, and calling encode or
 * flushEncoder without an initialized encoder dereferences null. initializeEncoder wires the
 * encoder's modules to one another by hand, then fixes bitrate, mode and quality. encode widens
 * the samples for lame_encode_buffer_int. flushEncoder drains, closes and clears the encoder.
 */
package com.tortarix.base.audiorecord.model;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * MP3 encoder of the recorder, one recording at a time: initializeEncoder, encode for each block of
 * 16-bit samples, then flushEncoder for the last frames. The encoding is done by jump3r, the Java
 * port of LAME, through its LAME API (its lowlevel encoder needs audio classes that Android lacks).
 */
public class Lame {
    /**
     * Bitrate in kbit/s, as LAME's brate field expects.
     */
    private static final int BITRATE = 32;
    /**
     * LAME quality runs from 0 (slowest, best) to 9 (fastest). 5 sits in the middle.
     */
    private static final int QUALITY = 5;

    private static de.sciss.jump3r.mp3.Lame lame;
    private static LameGlobalFlags gfp;

    public static void initializeEncoder(int sampleRate, int numChannels) {
        lame = new de.sciss.jump3r.mp3.Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        // Each module receives references to the modules it calls. All links are made before
        // lame_init below.
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        gfp = lame.lame_init();
        gfp.num_channels = numChannels;
        gfp.in_samplerate = sampleRate;
        gfp.brate = BITRATE;
        // One channel encodes as mono; any other count encodes as joint stereo.
        gfp.mode = numChannels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        gfp.quality = QUALITY;
        id3.id3tag_init(gfp);
        // Set after id3tag_init so that no ID3 tag is written into the stream automatically.
        gfp.write_id3tag_automatic = false;
        // Derives the encoder's working settings from the flags set above, so it comes after all
        // of them.
        lame.lame_init_params(gfp);
    }

    /**
     * Returns the number of MP3 bytes written to mp3buf.
     */
    public static int encode(short[] left, short[] right, int samples, byte[] mp3buf, int mp3bufSize) {
        // the encoder takes 32-bit samples: 16-bit ones go in the upper half
        int[] l = new int[samples];
        int[] r = new int[samples];
        for (int n = 0; n < samples; n++) {
            // The short is widened to int before the shift, so the sign is kept. 0x1234 becomes
            // 0x12340000, and -1 becomes 0xFFFF0000.
            l[n] = left[n] << 16;
            // When num_channels isn't 2, right is never read and may be null; the left samples
            // fill both channels.
            r[n] = (gfp.num_channels == 2 ? right[n] : left[n]) << 16;
        }
        // mp3bufSize bounds how much may be written. A negative result signals an encoder error
        // rather than a byte count.
        return lame.lame_encode_buffer_int(gfp, l, r, samples, mp3buf, 0, mp3bufSize);
    }

    /**
     * Writes the frames still held by the encoder and ends the recording.
     */
    public static int flushEncoder(byte[] mp3buf, int size) {
        int written = lame.lame_encode_flush(gfp, mp3buf, 0, size);
        // After closing, both fields are cleared, so the next recording must call
        // initializeEncoder again.
        lame.lame_close(gfp);
        lame = null;
        gfp = null;
        return written;
    }
}
