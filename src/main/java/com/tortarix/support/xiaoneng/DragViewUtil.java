package com.tortarix.support.xiaoneng;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * @brief 自定义 view 拖动监听
 */
public class DragViewUtil {


  /**
   * All measurements are static, so they are shared by every view passed to drag and reflect
   * whichever view was measured last.
   */
  private static int screenWidth;//手机屏幕的宽高
  private static int screenHeight;
  private static int width;  //待拖动view的宽高
  private static int height;
  private static int statusBarHeight;
  private static float xInScreen;
  private static float yInScreen;
  private static float xDownInScreen;
  private static float yDownInScreen;
  private static DisplayMetrics displayMetrics;

  public static void drag(Context context, View view) {
    if (null == view) {
      return;
    }
    // Sizes are read in a posted runnable, after layout, so a move that comes before that runs
    // clamps against zero widths and heights.
    measureScreenAndView(context, view);
    view.setOnTouchListener(new TouchListener());
  }

  private static void measureScreenAndView(final Context context, final View view) {
    view.post(new Runnable() {
      @Override
      public void run() {
        displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
      }
    });
  }

  private static class TouchListener implements View.OnTouchListener {
    private long startTime = 0, endTime = 0;
    private float downX;
    private float downY;
    private boolean isclick;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          isclick = false;
          startTime = System.currentTimeMillis();
          downX = event.getX();
          downY = event.getY();
          break;

        case MotionEvent.ACTION_MOVE:
          isclick = true;
          float offsetX = event.getX() - downX;
          float offsetY = event.getY() - downY;
          // Moves within 10 pixels on both axes are treated as jitter and do not relocate the
          // view.
          if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
            // getX and getY are relative to the view, which moves each time, so the offset is
            // applied to its current left and top edges.
            int l = (int)(v.getLeft() + offsetX);
            int r = l + width;
            int t = (int)(v.getTop() + offsetY);
            int b = t + height;
            // Clamping keeps the view fully on screen, for example with screenWidth 1080 and width
            // 100 a right edge of 1150 becomes 980 to 1080.
            if (l < 0) {
              l = 0;
              r = l + width;
            } else if (r > (screenWidth)) {
              r = screenWidth;
              l = r - width;
            }

            if (t < 0) {
              t = 0;
              b = t + height;
            } else if (b > (screenHeight)) {
              b = screenHeight;
              t = b - height;
            }

            v.layout(l, t, r, b);
          }
          break;

        case MotionEvent.ACTION_UP:
          endTime = System.currentTimeMillis();
          //当从点击到弹起小于0.1秒的时候,则为点击,如果大于0.1秒则不响应点击事件
          if ((endTime - startTime) > 0.1 * 1000L) {
            isclick = true;
          } else {
            isclick = false;
          }
          break;
        default:
          break;
      }
      // Returning false on down lets the click handling of the view see the gesture start.
      return isclick;
    }
  }
}
