/*
 * Computes, once, the layout rects and colors of the recording panel from the host view group's
 * size, scaling lengths designed for a 1080-pixel-wide screen by the group's real width. The
 * controller reads them through getters to place its mask, panel, label, buttons and icons.
 */
package com.tortarix.base.audiorecord.model;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.tortarix.base.util.ViewRect;

public class AudioRecordDetail {
    // 当前屏幕信息
    private Context context;
    private final float currentViewWidth;
    private final float scale;
    /**
     * Design width the layout numbers are written for; scale is the real width over this.
     */
    private static final float base_screen_width = 1080;
    private final int currentViewHeight;
    private final float recordViewHeight;
    private final float recrodViewWidth;
    private final int recordBackgroudColor;
    private final ViewRect maskViewRect;
    private final ViewRect recrodViewRect;
    private final ViewRect labelTextViewRect;
    private final ViewRect labelBGViewRect;
    private final ViewRect labelContainerViewRect;
    private final ViewRect recordDetailViewRect;
    private final ViewRect cancelBtnViewRect;
    private final ViewRect confirmBtnViewRect;
    private final ViewRect leftAudioProgressRect ;
    private final ViewRect rightAudioProgressRect;
    private final int goldenColor;
    private final int grayColor;
    private final int darkGrayColor;

    /**
     * Reads v's width and height now, so v must already be laid out; before layout both are 0 and
     * every scaled size is 0. At 720 px wide, scale is 0.667 and the panel is 640 × 0.667 ≈ 427 px
     * high.
     */
    public AudioRecordDetail(Context ctx, ViewGroup v){
        this.context = ctx;
        currentViewWidth = v.getWidth();
        scale = currentViewWidth / base_screen_width;
        currentViewHeight = v.getHeight();
        recordViewHeight = 640 * scale;
        recrodViewWidth = currentViewWidth;
        recordBackgroudColor = Color.rgb(238,238,238);
        maskViewRect = new ViewRect(v.getX(), v.getY(), v.getWidth(), v.getHeight());
        // Full-width panel on the bottom edge: its top is the group height minus the panel height.
        recrodViewRect = new ViewRect(0, currentViewHeight - recordViewHeight, recrodViewWidth, recordViewHeight);
        labelTextViewRect = new ViewRect(0, 0, 340 * scale, 63 * scale);
        labelBGViewRect = new ViewRect(0, 0, 340 * scale, 77 * scale);
        // Centered: at scale 0.667, (720 − 227) / 2 ≈ 247.
        labelContainerViewRect = new ViewRect((float) (recrodViewWidth - 340.0 * scale) / 2,  50 * scale, 340 * scale, 77 * scale);
        recordDetailViewRect = new ViewRect((float) (recrodViewWidth - 290.0 * scale) / 2, 150 * scale, 290 * scale, 290 * scale);
        // Cancel and confirm split the panel's bottom 170 × scale pixels into left and right
        // halves; y is inside the panel, which holds them.
        cancelBtnViewRect = new ViewRect(0,  (float) (recordViewHeight - 170.0 * scale),  recrodViewWidth/2, 170 * scale);
        confirmBtnViewRect =  new ViewRect(recrodViewWidth / 2, (float) (recordViewHeight - 170.0 * scale), recrodViewWidth / 2, 170 * scale);
        // The left icon ends 162 × scale left of center and the right one starts 160 × scale right
        // of it, outside the detail view, which spans 145 × scale either side.
        leftAudioProgressRect = new ViewRect(recrodViewWidth / 2 - 162 * scale - 160 * scale, 245 * scale, 160 * scale, 90 * scale);
        rightAudioProgressRect = new ViewRect(recrodViewWidth / 2 + 160 * scale , 245 * scale, 160 * scale, 90 * scale);
        goldenColor = Color.rgb(242, 149, 0);
        grayColor = Color.rgb(223,223,223);
        darkGrayColor = Color.rgb(166,166,166);
        context = null;
    }

    public ViewRect getCancelBtnViewRect() {
        return cancelBtnViewRect;
    }

    public ViewRect getConfirmBtnViewRect() {
        return confirmBtnViewRect;
    }

    public ViewRect getLabelContainerViewRect() {
        return labelContainerViewRect;
    }

    public ViewRect getRecordDetailViewRect() {
        return recordDetailViewRect;
    }

    public float getScale() {
        return scale;
    }

    public int getDarkGrayColor() {
        return darkGrayColor;
    }

    public ViewRect getLabelTextViewRect() {
        return labelTextViewRect;
    }

    public int getGoldenColor() {
        return goldenColor;
    }

    public int getGrayColor() {
        return grayColor;
    }

    public ViewRect getLabelBGViewRect() {
        return labelBGViewRect;
    }

    public Context getContext() {
        return context;
    }

    public float getCurrentViewWidth() {
        return currentViewWidth;
    }

    public ViewRect getLeftAudioProgressRect(){
        return leftAudioProgressRect;
    }

    public ViewRect getRightAudioProgressRect(){
        return rightAudioProgressRect;
    }

    public float getRecordViewHeight() {
        return recordViewHeight;
    }

    /**
     * Whole-pixel height that the controller uses for its slide animation offsets.
     */
    public int getIntRecordViewHeight() {
        return (int)recordViewHeight;
    }

    public float getRecrodViewWidth() {
        return recrodViewWidth;
    }

    public int getRecordBackgroudColor() {
        return recordBackgroudColor;
    }

    public int getCurrentViewHeight() {
        return currentViewHeight;
    }

    public ViewRect getRecrodViewRect() {
        return recrodViewRect;
    }

    public ViewRect getMaskViewRect() {
        return maskViewRect;
    }

    public static float getBase_screen_width() {
        return base_screen_width;
    }
}
