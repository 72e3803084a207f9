package com.tortarix.support.xiaoneng;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tortarix.nebula.R;
import com.tortarix.support.sobot.SobotService;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Overlay showing a screenshot thumbnail that opens support chat when tapped and hides itself
 * after 3 seconds.
 */
public class ScreenShotView extends RelativeLayout {

  private View screenshots;
  private ImageView ivImageView;
  private Context mContext;
  private ScreenShotsClickListener mClickListener;
  private ScreenShotsChangeListener mChangeListener;
  private LinearLayout rl_screenshot;
  private boolean isShowing ;
  private Handler mHandler = new Handler();

  public ScreenShotView(Context context) {
    this(context, null);
  }

  public ScreenShotView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView(context);
    // Starts hidden; it only appears when show is called.
    setVisibility(INVISIBLE);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // removeCallbacks with null matches no runnable, so the pending auto hide from show stays
        // queued.
        mHandler.removeCallbacks(null);
        hide();
      }
    });
  }

  public ScreenShotView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs);
  }

  public ScreenShotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    this(context, attrs);
  }


  private void initView(final Context context) {
    // The context must be an Activity; any other Context throws ClassCastException here.
    Activity activity = (Activity) context;
    final int height = activity.getWindowManager().getDefaultDisplay().getHeight();
    final int width = activity.getWindowManager().getDefaultDisplay().getWidth();
    screenshots = LayoutInflater.from(context).inflate(R.layout.window_screenshots, this);
    rl_screenshot = (LinearLayout) screenshots.findViewById(R.id.rl_screenshot);
    ivImageView = (ImageView) screenshots.findViewById(R.id.shot_image);

    float x = screenshots.getTranslationX();
    float y = screenshots.getTranslationY();
    rl_screenshot.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if(XiaonengService.isXiaoneng()) {
          XiaonengService.startChat(context);
        }
          else{
            SobotService.startChat(context);
        }

      }
    });

  }

  public void setImage(String filePath) {
    Picasso.with(mContext).load(new File(filePath)).into(ivImageView);

  }

  public interface ScreenShotsClickListener {
    void screenShotsClick();
  }

  public interface ScreenShotsChangeListener {
    void show();

    void hide();
  }

  /**
   * Any earlier timer is cleared first, so each call to show restarts the full 3 second delay
   * before hiding.
   */
  public void show() {
    setVisibility(VISIBLE);
    mHandler.removeCallbacksAndMessages(null);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        hide();
      }
    },3000);
  }

  public void hide() {
    setVisibility(INVISIBLE);
  }

  public boolean isShowing() {
    return isShowing;
  }

  public void isOpen(){

  }
}
