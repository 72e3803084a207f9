/*
 * Decodes the six record-control drawables from resources once, in the constructor, and hands out
 * the same Bitmap instances through getters. Views such as RecordView can therefore share these
 * bitmaps instead of decoding their own.
 */
package com.tortarix.base.audiorecord.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tortarix.nebula.R;

public class RecordImageCollection {

    Bitmap record;
    Bitmap recordPlay;
    private final Bitmap recordPause;
    private final Bitmap recordLabel;
    private final Bitmap audioLeft;
    private final Bitmap audioWright;

    /**
     * All decoding runs here on the calling thread, so the full resource-loading cost is paid when
     * the object is built.
     */
    public RecordImageCollection(Context context) {
        this.record = BitmapFactory.decodeResource(context.getResources(), R.drawable.record);
        this.recordPlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.record_play);
        this.recordLabel = BitmapFactory.decodeResource(context.getResources(), R.drawable.record_label);
        this.recordPause = BitmapFactory.decodeResource(context.getResources(), R.drawable.record_pause);
        this.audioLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.audio_left);
        this.audioWright = BitmapFactory.decodeResource(context.getResources(), R.drawable.audio_right);
    }

    /**
     * RecordView sizes its icon source rectangle from this bitmap and applies that rectangle to
     * the play and pause icons too.
     */
    public Bitmap getRecord() {
        return record;
    }

    public Bitmap getRecordPlay() {
        return recordPlay;
    }


    public Bitmap getRecordPause() {
        return recordPause;
    }

    public Bitmap getRecordLabel() {
        return recordLabel;
    }

    public Bitmap getAudioLeft() {
        return audioLeft;
    }

    public Bitmap getAudioWright() {
        return audioWright;
    }
}
