/*
 * Drives a hold-to-record panel. It builds a dimmed mask and a bottom panel over the given view
 * group, then turns touches on the record view into a status machine of Pending, Running, Done and
 * Playing. A press starts a RecordTimer whose ticks start the MP3 recorder after 0.3 s and then
 * update the seconds label, the fill and the volume icons; lifting stops it and shows confirm and
 * cancel buttons. A later tap replays the file through a MediaPlayer. Confirm, cancel and a mask
 * tap all end in resetAudioRecorder.
 */
package com.tortarix.base.audiorecord.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements three listener interfaces; onKey always returns false, so key events pass through
 * untouched.
 */
public class AudioRecordController implements View.OnTouchListener, View.OnKeyListener, RecordTimer.RecordTimerCallback {
    public static String TAG = "AudioRecordController";
    public static String cache_dir = "audio_recorder";
    /**
     * Divisor for the record view's fill: recorded seconds over this value, so 15 s gives 15 / 60
     * = 0.25.
     */
    public static float max_recored_size = 60;
    /**
     * Guards showTwoBtns and hideTwoBtns so the buttons are added to recordView at most once;
     * adding a view that already has a parent throws.
     */
    boolean isTwoBtnShow = false;
    Context context;
    AudioMP3Recorder audioMP3Recorder;
    MediaRecorder mediaRecorder;
    RecordImageCollection recordImageCollection;
    AudioRecordMediaPlayer audioRecordMediaPlayer;
    ViewGroup rootViewGroup;
    RecordView recordDetailView;
    /**
     * Only used for the label's first text; later updates write recorded instead.
     */
    int currentRecorded = 0;
    private boolean isShow = false;
    private AudioRecordDetail audioRecordDetail;
    /**
     * Seconds recorded so far, set on each tick after the recorder starts; replay progress divides
     * by it and onRecordDone receives it.
     */
    private float recorded = 0;
    FrameLayout recordView;
    private FrameLayout maskView;
    View contentView;
    /**
     * Bound to the main looper so label text posted from any thread is set on the UI thread.
     */
    private final Handler mainHandler;
    private Button cancelButton;
    private Button confirmButton;
    private IconProgressView leftProgressView;
    private IconProgressView rightProgressView;
    private TextView textView;
    private boolean isIconProgressShown = false;
    /**
     * Starts as a no-op listener so callbacks can be invoked before setListener is called.
     */
    private AudioControllerListener listener;
    private boolean isFinishingView = false;
    // show record view animation
    private final AnimationSet up;
    /**
     * Slides the panel up from one panel height below into place over 500 ms; downForRecord moves
     * it from its place to one pixel past that height.
     */
    private final AnimationSet upForRecord;
    private final AnimationSet down;
    private final AnimationSet downForRecord;
    // timer for start record
    long startAt;
    /**
     * Time the recorder was really started; 0 means no tick has passed the 0.3 s delay yet, which
     * lets onTimerTick start the recorder exactly once.
     */
    long recordAt;
    private RecordTimer recordTimer;
    private ReplayTimer replayTimer;
    /**
     * Current step of the state machine; onTouch and setRecordStatus read it to pick the next
     * step.
     */
    private JWRecordStatus status = JWRecordStatus.JWRecordPending;
    /**
     * Path of the MP3 being written; stays null until the recorder starts, and resetAudioRecorder
     * clears it.
     */
    private String currentRecordFile = null;
    // for playback
    private MediaPlayer mediaPlayer;

    /**
     * The animation offsets use the panel height from AudioRecordDetail, so that is built first;
     * initRecordView then adds the hidden mask and panel to v.
     */
    public AudioRecordController(Context ctx,
                                 RecordImageCollection images,
                                 AudioMP3Recorder audioMP3Recorder,
                                 AudioRecordMediaPlayer audioRecordMediaPlayer,
                                 ViewGroup v,
                                 View cView){
        this.context = ctx;
        this.audioMP3Recorder = audioMP3Recorder;
        this.recordImageCollection = images;
        this.audioRecordMediaPlayer = audioRecordMediaPlayer;
        this.rootViewGroup = v;
        this.currentRecorded = 0;
        this.isShow = false;
        audioRecordDetail = new AudioRecordDetail(ctx, v);
        recorded = 0;
        contentView = cView;
        mainHandler = new Handler(Looper.getMainLooper());
        isIconProgressShown = false;

        listener = new AudioControllerListener() {
            @Override
            public void onRecordDone(String contentID, float recorderdSecond) {

            }

            @Override
            public void onRecordError(String errorMsg) {

            }

            @Override
            public void onRecordCancel() {

            }
        };
        
        up =  initAnimationSet(0, -audioRecordDetail.getIntRecordViewHeight());
        upForRecord = initAnimationSet(audioRecordDetail.getIntRecordViewHeight(), 0);
        down = initAnimationSet(-audioRecordDetail.getIntRecordViewHeight() + 1, 0);
        downForRecord = initAnimationSet(0, audioRecordDetail.getIntRecordViewHeight() + 1);
        startAt = 0;
        status = JWRecordStatus.JWRecordPending;
        currentRecordFile = null;
        // Private app directory named by cache_dir, created by getDir if absent; allocateTmpFile
        // puts every recording here.
        tmpDir = context.getDir(cache_dir, Context.MODE_PRIVATE);
        initRecordView();
    }

    private final File tmpDir;

    /**
     * Names the file by the current time to the second as yyyyMMddHHmmss.mp3 under tmpDir, so two
     * calls within one second return the same path.
     */
    public String allocateTmpFile(){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String date = formatter.format(new Date());
        String filename = tmpDir.getAbsolutePath() + File.separator + date + ".mp3";
        return  filename;
    }

    public void setListener(AudioControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once if already shown; otherwise stops content playback, shows the mask, slides
     * the panel in and routes the record view's touches here, starting from Pending.
     */
    public void showRecordView(){
        if(isShow){
            return ;
        }
        audioRecordMediaPlayer.stopPlayContent();
        maskView.setVisibility(View.VISIBLE);
        recordView.startAnimation(upForRecord);
        recordView.setVisibility(View.VISIBLE);
        recordDetailView.setOnTouchListener(this);
        status = JWRecordStatus.JWRecordPending;
        isShow = true;
    }

    public void clearListener() {
        listener = new AudioControllerListener() {
            @Override
            public void onRecordDone(String contentID, float recorderdSecond) {

            }

            @Override
            public void onRecordError(String errorMsg) {

            }

            @Override
            public void onRecordCancel() {

            }
        };;
    }

    /**
     * Panel and mask are set GONE right after the slide starts; the end listener only clears the
     * animation so its fill-after state does not stay on recordView.
     */
    public void hideRecordView(){
        if(!isShow){
            return;
        }
        recordView.startAnimation(downForRecord);
        downForRecord.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recordView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        isShow = false;
    }

    /**
     * Only ACTION_UP counts, so one tap cancels once; the recorder is reset before the listener
     * hears of the cancel.
     */
    public void maskTouched(MotionEvent motionEvent){
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            Log.e(TAG, "mask clicked");
            resetAudioRecorder();
            listener.onRecordCancel();
        }
    }

    protected void initRecordView(){
        maskView = new FrameLayout(context);
        maskView.setLayoutParams(audioRecordDetail.getMaskViewRect().getFrameLayoutParams());
        maskView.setBackgroundColor(Color.argb(100, 0, 0, 0));
        maskView.setVisibility(View.GONE);
        // Returning true consumes every touch, so nothing under the mask receives one.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                maskTouched(event);
                return true;
            }
        });

        recordView = new FrameLayout(context);
        recordView.setBackgroundColor(audioRecordDetail.getRecordBackgroudColor());
        recordView.setVisibility(View.GONE);
        recordView.setLayoutParams(audioRecordDetail.getRecrodViewRect().getFrameLayoutParams());

        // label
        FrameLayout labelContainerView = new FrameLayout(context);
        textView = new TextView(context);
        // Shows 0 at first; updatePlayProgress later writes the whole recorded seconds.
        textView.setText(String.format("%d", currentRecorded));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        ImageView labelBG = new ImageView(context);
        labelBG.setImageBitmap(recordImageCollection.getRecordLabel());
        labelContainerView.setLayoutParams(audioRecordDetail.getLabelContainerViewRect().getFrameLayoutParams());
        textView.setLayoutParams(audioRecordDetail.getLabelTextViewRect().getFrameLayoutParams());
        labelBG.setLayoutParams(audioRecordDetail.getLabelBGViewRect().getFrameLayoutParams());
        labelContainerView.addView(labelBG);
        labelContainerView.addView(textView);

        // record detail view;
        recordDetailView = new RecordView(context, recordImageCollection);
        recordDetailView.setLayoutParams(audioRecordDetail.getRecordDetailViewRect().getFrameLayoutParams());
        recordView.addView(recordDetailView);
        recordView.addView(labelContainerView);
        // button
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(audioRecordDetail.getDarkGrayColor());
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        shapeDrawable.getPaint().setStrokeWidth(1);

        ShapeDrawable shapeDrawable1 = new ShapeDrawable(new RectShape());
        shapeDrawable1.getPaint().setColor(Color.WHITE);
        shapeDrawable1.getPaint().setStyle(Paint.Style.FILL);

        Drawable[] layers = {shapeDrawable1, shapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        confirmButton = new Button(context);
        confirmButton.setText(R.string.confirm);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setLayoutParams(audioRecordDetail.getConfirmBtnViewRect().getFrameLayoutParams());
        confirmButton.setBackgroundColor(Color.WHITE);
        confirmButton.setTextColor(audioRecordDetail.getGoldenColor());
        // Replaces the plain white background set just above.
        confirmButton.setBackgroundDrawable(layerDrawable);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBtnClicked();
            }
        });

        cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setLayoutParams(audioRecordDetail.getCancelBtnViewRect().getFrameLayoutParams());
        cancelButton.setBackgroundColor(Color.WHITE);
        cancelButton.setTextColor(audioRecordDetail.getGoldenColor());
        cancelButton.setBackgroundDrawable(layerDrawable);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBtnClicked();
            }
        });

        // 两侧播放特效
        leftProgressView = new IconProgressView(context, audioRecordDetail.getDarkGrayColor(), audioRecordDetail.getGoldenColor(), recordImageCollection.getAudioLeft());
        // Created here but added to recordView only by showIconProgress while recording.
        leftProgressView.setLayoutParams(audioRecordDetail.getLeftAudioProgressRect().getFrameLayoutParams());

        rightProgressView = new IconProgressView(context, audioRecordDetail.getGoldenColor(), audioRecordDetail.getDarkGrayColor(),  recordImageCollection.getAudioWright());
        rightProgressView.setLayoutParams(audioRecordDetail.getRightAudioProgressRect().getFrameLayoutParams());

        // The mask is added first so the panel draws above it and gets its own touches.
        rootViewGroup.addView(maskView);
        rootViewGroup.addView(recordView);
    }

    /**
     * A vertical slide from y1 to y2 over 500 ms; x never changes, and fill-after keeps the view
     * at y2.
     */
    protected AnimationSet initAnimationSet(int y1, int y2){
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);//使其可以控制填充效果
        animationSet.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, y1, y2);
        translateAnimation.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While hidden, touches are consumed and ignored.
        if (!isShow){
            return true;
        }
        int action = event.getAction();

        switch (action) {
            // A press starts recording only from Pending; returning true for every press keeps the
            // following ACTION_UP coming to this listener.
            case MotionEvent.ACTION_DOWN:
                if(this.status == JWRecordStatus.JWRecordPending){
                    setRecordStatus(JWRecordStatus.JWRecordRunning);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Lifting while Running stops recording, and while Playing stops replay, both
                // through setRecordStatus(Done); lifting while Done starts replay, so record, then
                // tap, plays back.
                if (this.status == JWRecordStatus.JWRecordRunning || this.status == JWRecordStatus.JWRecordPlaying) {
                    setRecordStatus(JWRecordStatus.JWRecordDone);
                } else {
                    if (this.status == JWRecordStatus.JWRecordDone) {
                        setRecordStatus(JWRecordStatus.JWRecordPlaying);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * Drops any earlier timer and starts a new RecordTimer on its own thread with this as
     * callback; the recorder itself is only started by onTimerTick.
     */
    public void startRecordAudio(){
        startAt = System.currentTimeMillis();
        recordAt = 0;

        if(recordTimer != null) {
            recordTimer.stopTimer();
        }

        this.recordTimer = new RecordTimer(this, 100);
        new Thread(recordTimer).start();
        showIconProgress();
        setNewProgress(0);
        status = JWRecordStatus.JWRecordRunning;
        Log.e(TAG, "start record");
    }

    public void stopRecordAudio(){
        Log.e(TAG,"stop record");
        // startAt is zeroed first so any tick still arriving skips its work.
        startAt = 0;
        recordAt = 0;
        if(recordTimer != null) {
            recordTimer.stopTimer();;
        }

        recordTimer = null;
        audioMP3Recorder.stopRecord();
        // Status 1 on the record view pairs with Done here and in stopReplay, as 0 with Pending
        // and 2 with Playing.
        recordDetailView.setStatus(1);
        showTwoBtns();
        hideIconProgress();
        status = JWRecordStatus.JWRecordDone;
    }

    @Override
    public void onTimerTick() {
        // Read once so the zero check and the elapsed time use one value even if a reset clears
        // startAt meanwhile.
        long start = startAt;
        long currentAt = System.currentTimeMillis();
        double time_range = (double)(currentAt - start) / 1000;
        if(start != 0 && time_range > 0.3){
            if(recordAt == 0){
                recordAt = System.currentTimeMillis();
                currentRecordFile = allocateTmpFile();
                audioMP3Recorder.startRecord(currentRecordFile);
                // start record
            } else {
                // update value
                double value = time_range - 0.3;

                Log.e(TAG, String.format("cast %.2f", value));
                recorded = (float)value;
                updatePlayProgress();
            }
        }
    }

    public void startReplay(){
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        try {
            // A null path, left when the press was too short for a file to be allocated, throws
            // here and is caught by the NullPointerException branch, which resets to Pending.
            FileInputStream fileInputStream = new FileInputStream(currentRecordFile);
            mediaPlayer.setDataSource(fileInputStream.getFD());
            fileInputStream.close();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startRealPlay();
                }
            });
            // Set before prepareAsync so startRealPlay, run once prepared, plays only if nothing
            // has stopped or reset in between.
            status = JWRecordStatus.JWRecordPlaying;

            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

                    Log.e(TAG, String.format("what: %d, extra: %d", what, extra));
                    // A playback error returns to Pending and drops the recorded path.
                    resetAudioRecorder();
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    audioPlayerDidFinishPlaying();
                }
            });

            recordDetailView.setStatus(2);

            // The previous ReplayTimer is told to stop before a new one starts on its own thread.
            if(replayTimer != null) {
                replayTimer.setRunning(false);
            }

            replayTimer = new ReplayTimer(this);
            new Thread(replayTimer).start();


        } catch (IOException e) {
            e.printStackTrace();
            resetAudioRecorder();
        } catch (NullPointerException e) {
            e.printStackTrace();
            resetAudioRecorder();
        }
    }

    /**
     * Skips start if status left Playing or the player was released while it was preparing.
     */
    void startRealPlay(){

        if(status == JWRecordStatus.JWRecordPlaying && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Completion acts only while Playing and returns to Done with the fill at 0.
     */
    private void audioPlayerDidFinishPlaying() {
        if(status == JWRecordStatus.JWRecordPlaying){
            stopReplay();
            recordDetailView.setCurrent(0);
        }
    }

    public enum JWRecordStatus {
            JWRecordPending, JWRecordRunning, JWRecordDone, JWRecordPlaying
    }

    /**
     * Returns to Pending from any status: stops the timer, stops the recorder only while Running
     * (otherwise it has not started or stopRecordAudio already stopped it), clears the path and
     * seconds, redraws the label and fill at 0, releases the player and removes the buttons. The
     * panel stays shown.
     */
    public void resetAudioRecorder() {
        startAt = 0;
        if(recordTimer != null) {
            recordTimer.stopTimer();
            recordTimer = null;
        }
        if(status == JWRecordStatus.JWRecordRunning) {
            audioMP3Recorder.stopRecord();
        }
        recordAt = 0;
        currentRecordFile = null;
        recorded = 0;
        updatePlayProgress();
        status = JWRecordStatus.JWRecordPending;
        recordDetailView.setStatus(0);
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        hideTwoBtns();
    }

    /**
     * Releases the player and stops the replay timer but keeps currentRecordFile and recorded, so
     * a further tap can replay the same file.
     */
    public void stopReplay() {
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        recordDetailView.setCurrent(0);

        if(replayTimer != null) {
            replayTimer.setRunning(false);
        }

        recordDetailView.setStatus(1);
        status = JWRecordStatus.JWRecordDone;
    }

    /**
     * Acts on the wanted status rather than storing it; the called methods set status. Playing
     * starts only from Done, and Pending has no case, so resets go through resetAudioRecorder.
     */
    public void setRecordStatus(JWRecordStatus s){
        switch (s){
            case JWRecordRunning:
                startRecordAudio();
                break;
            case JWRecordDone:
                if(status == JWRecordStatus.JWRecordRunning){
                    stopRecordAudio();
                } else {
                    stopReplay();
                }
                break;
            case JWRecordPlaying:
                if(status == JWRecordStatus.JWRecordDone){
                    startReplay();
                }
                // next replay
                break;
        }
    }

    public void runOnMainThread(Runnable runnable){
        mainHandler.post(runnable);
    }

    /**
     * Sets the fill to recorded / 60 and the icons to the recorder's volume over 2000, capped at
     * 1: volume 1500 gives 0.75, 3000 gives 1. Only the label text is posted to the main thread.
     */
    public void updatePlayProgress(){
        recordDetailView.setCurrent(recorded / max_recored_size);
        float value = audioMP3Recorder.getCurrentVolume();
        float maxValue = 2000;
        value = value / maxValue;
        value = ((value > 1)? 1:value);
        setNewProgress(value);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(String.format("%d", (int) recorded));
            }
        });
    }

    /**
     * Fill during replay is position in seconds over recorded: 750 ms into a 1.5 s recording gives
     * 0.5. Does nothing unless the player exists and is playing.
     */
    public void updateReplayProgress() {
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            float currentAt = mediaPlayer.getCurrentPosition();
            recordDetailView.setCurrent((currentAt / 1000) / recorded);
        }
    }

    /**
     * Called when recording stops; resetAudioRecorder removes them again through hideTwoBtns.
     */
    public void showTwoBtns(){
        if(isTwoBtnShow){
            return;
        }

        recordView.addView(confirmButton);
        recordView.addView(cancelButton);
        isTwoBtnShow = true;
    }

    public void hideTwoBtns(){
        if(!isTwoBtnShow){
            return;
        }

        recordView.removeView(confirmButton);
        recordView.removeView(cancelButton);
        isTwoBtnShow = false;
    }

    public void confirmBtnClicked(){
        // no file is allocated when the recording was stopped before it really started
        if(currentRecordFile != null && new File(currentRecordFile).exists()) {
            File file = new File(currentRecordFile);
            listener.onRecordDone(file.getAbsolutePath(), recorded);
        } else {
            listener.onRecordError("录音异常");
        }
        // Reset comes after the callback because it clears the path and seconds being reported.
        resetAudioRecorder();
        hideRecordView();
    }

    /**
     * Discards the recording and returns to Pending with the panel still shown and no listener
     * callback.
     */
    public void cancelBtnClicked() {
        resetAudioRecorder();
    }

    /**
     * Same add-once guard as the buttons, for the two volume icons.
     */
    public void showIconProgress(){
        if(isIconProgressShown){
            return ;
        }
        recordView.addView(leftProgressView);
        recordView.addView(rightProgressView);
        isIconProgressShown = true;
    }

    public void hideIconProgress() {
        if(!isIconProgressShown){
            return;
        }
        recordView.removeView(leftProgressView);
        recordView.removeView(rightProgressView);
        isIconProgressShown = false;
    }

    /**
     * Moves the icons in opposite directions: progress 0.75 gives the left one 0.25 and the right
     * one 0.75.
     */
    public void setNewProgress(float progress){
        leftProgressView.setCurrent((1 - progress));
        rightProgressView.setCurrent(progress);
    }
}
