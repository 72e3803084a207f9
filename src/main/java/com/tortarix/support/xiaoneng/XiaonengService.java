package com.tortarix.support.xiaoneng;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnUnreadmsgListener;
import cn.xiaoneng.xpush.XPush;

import com.google.android.material.snackbar.Snackbar;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.nebula.R;
import com.tortarix.support.sobot.SobotService;
import com.orhanobut.logger.Logger;
import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Process wide singleton. It keeps the last activity passed to exec and the overlays it has
 * attached to that activity.
 */
public class XiaonengService {
  private BaseActivity context;
    public static boolean isOpen;
    private ImageView mIvHelperIcon;
    private FloatHelperView floatHelperWindow;
    private ScreenShotView screenShotView;
    private XNScreenShotListenManager screenShotListenManager;
    public static String TYPE = "xn";
    private static boolean xiaoneng = true;


    private static XiaonengService instance = new XiaonengService();


    private XiaonengService() {}

    public static XiaonengService getInstance() {
        return instance;
    }

    /**
     * Saved left, top, right and bottom of the icon, kept across pause and resume.
     */
    private static List<Integer> currentXNLocation;//位置

    public static void init(final Context application) {
        Ntalker.getBaseInstance().enableDebug(false);

        // Clearing the list on init stops a saved location from being restored after the SDK is
        // initialised again.
        if (currentXNLocation != null) {
            currentXNLocation.clear();
        }

        int result = Ntalker.getBaseInstance().initSDK(application, "YOUR_SITE_ID", "YOUR_SDK_KEY");
        // A result of 0 counts as success; any other code is only logged.
        if (result == 0) {
            Logger.i("小能初始化成功.");
            XPush.setNotificationClickToActivity(TortarixApp.getApp(), ChatActivity.class);
            XPush.setNotificationShowIconId(TortarixApp.getApp(), 0);
            XPush.setNotificationShowTitleHead(TortarixApp.getApp(), null);
        } else {
            Logger.i("小能初始化失败 错误码：" + result);
        }
    }

    public static void login(final String id, String name) {
        int code = Ntalker.getBaseInstance().login(id, name, 0);
        if (0 == code) {
            Logger.i("小能登录成功.");
        } else if (1 == code) {
            Logger.i("小能登录失败.");
        } else if (2 == code) {
            Logger.i("小能重复登录,无需再次登录.");
        }
        // These settings are applied whatever the login result was.
        Ntalker.getExtendInstance().settings().setShowCard(true);
        Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
    }


    public static void startChat(Context context) {
        Ntalker.getBaseInstance().startChat(context, "YOUR_SETTING_ID", "业务支撑部", null);
    }


    public static void setIsOpen(boolean open) {
        isOpen = open;
    }

    public static boolean isOpen() {
    return isOpen;
  }


  public static boolean isXiaoneng() { return xiaoneng;
  }

  public static void setXiaoneng(boolean xiaoneng) { XiaonengService.xiaoneng = xiaoneng;
  }

  public static void recordXNLocation(Context context, ImageView mIvHelperIcon) {
    if (mIvHelperIcon != null) {
      currentXNLocation = new ArrayList<>(4);
      // The location is only saved in portrait. In landscape the previous saved value is kept.
      boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
      if (portrait) {
        currentXNLocation.add(mIvHelperIcon.getLeft());
        currentXNLocation.add(mIvHelperIcon.getTop());
        currentXNLocation.add(mIvHelperIcon.getRight());
        currentXNLocation.add(mIvHelperIcon.getBottom());
        Logger.i("onPause save current Location  %d,%d,%d", currentXNLocation.get(0), currentXNLocation.get(1), currentXNLocation.get(2));
      }
    }
  }

  /**
   * 恢复 xiaoneng 的位置
   *
   * @param mIvHelperIcon
   */
  public static void resetXNLocation(final ImageView mIvHelperIcon) {
    if (mIvHelperIcon != null) {
      mIvHelperIcon.post(new Runnable() {
        @Override
        public void run() {

          // Before any save, or after init clears the list, nothing is restored and the icon keeps
          // its layout position.
          if (currentXNLocation != null && currentXNLocation.size() > 0) {
            Logger.i("onResume get current Location  %d,%d,%d", currentXNLocation.get(0), currentXNLocation.get(1), currentXNLocation.get(2));
            mIvHelperIcon.layout(currentXNLocation.get(0), currentXNLocation.get(1), currentXNLocation.get(2), currentXNLocation.get(3));
          }
        }
      });
    }
  }

  /**
   * 展示浮窗
   *
   */
  public void openXN(final Activity activity) {
    Logger.d("location openXN");
    // openXN does nothing until exec has set context.
    if (context != null) {
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Each call adds new overlays without removing old ones, so only the latest views are
          // kept in the fields.
          floatHelperWindow = new FloatHelperView(activity);
          ((ViewGroup) activity.getWindow().getDecorView()).addView(floatHelperWindow);
          screenShotView = new ScreenShotView(activity);
          ((ViewGroup) activity.getWindow().getDecorView()).addView(screenShotView);
          mIvHelperIcon = (ImageView) floatHelperWindow.findViewById(R.id.iv_helper_icon);


        }
      });
    }
  }

  /**
   * 关闭浮窗
   */
  public void closeXN(final Activity activity) {
    Logger.d("location closeXN");
      if (context != null) {
        context.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if(activity.getWindow().getDecorView() != null) {
              ((ViewGroup) activity.getWindow().getDecorView()).removeView(floatHelperWindow);
              ((ViewGroup) activity.getWindow().getDecorView()).removeView(screenShotView);
           }

          }
        });
      }
    }

  public static void openCustomerServiceWithMessage(String message,Activity activity) {
    Logger.d("location openCustomerServiceWithMessage"+message);
    // Service mode 3 is switched to 4 before the message is sent automatically.
    if (SobotService.info.getService_mode() == 3) {
      SobotService.info.setService_mode(4);
    }
    // This is an enum constant, so setting type and content changes state shared by every user of
    // SendToOperator.
    SobotAutoSendMsgMode autoSendMsgMode = SobotAutoSendMsgMode.SendToOperator;
    autoSendMsgMode.setAuto_send_msgtype(0);
    autoSendMsgMode.setContent(message);
    SobotService.info.setAutoSendMsgMode(autoSendMsgMode);
    SobotService.startChat(activity);
  }

  public void onResume(Context context) {
    if(mIvHelperIcon != null) {
      // drag is applied again on each resume; the new listener replaces the previous one.
      DragViewUtil.drag(context, mIvHelperIcon);
      resetXNLocation(mIvHelperIcon);
    }
    startScreenShotListener();
    startUnReadMessageListener();
    }


  public void onPause( Context context) {
   if(mIvHelperIcon != null) {
     recordXNLocation(context,mIvHelperIcon);
   }
    stopScreenShotListener();
  }

  public void exec(BaseActivity activity,boolean isSupportXN){
    context = activity;
    // Overlays are shown only when the flag is on, the page supports them and the device is in
    // portrait; otherwise they are removed.
    if(isOpen() && isSupportXN && isPortrait(activity)){
      openXN(activity);
    }else{
      closeXN(activity);
    }

  }


  public void setScreenImage(String imagePath) {
    if(screenShotView != null) {
      screenShotView.setImage(imagePath);
      screenShotView.show();
    }
  }

  public static boolean isPortrait(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  public void stopScreenShotListener() {
    if (screenShotListenManager != null) {
      screenShotListenManager.stopListen();
      // Set to null so the next start creates a new manager.
      screenShotListenManager = null;
    }
  }


  /**
   * 监听截屏
   */
  private void startScreenShotListener() {
    // Only one listener is active; a repeated resume before a pause does not start another.
    if (screenShotListenManager == null) {
      // Relies on exec having set context first.
      screenShotListenManager = XNScreenShotListenManager.newInstance(context);
      screenShotListenManager.setListener(
          new XNScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
              if (!TextUtils.isEmpty(imagePath)) {
                Logger.i("BaseActivity -> onShot: 获得截图路径： %s", imagePath);
                setScreenImage(imagePath);

              }

            }
          }
      );
      screenShotListenManager.startListen();
    }
  }
  /**
   * 微消息数量给的监听
   */
  private void startUnReadMessageListener() {
    Ntalker.getExtendInstance().message().setOnUnreadmsgListener(new OnUnreadmsgListener() {
      @Override
      public void onUnReadMsg(String settingid, String username, final String msgcontent, final int messagecount) {
        Logger.i("XN unread message " + messagecount);
        // A count of zero or less shows no snackbar.
        if (messagecount > 0) {
          context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // The snackbar is only shown when the activity gives a root view.
              View view = context.getSnackBarRootView();
              if (view != null) {
                final Snackbar snackbar = Snackbar.make(view, "您有新的客服消息", 5000);
                snackbar.setAction("查看", new View.OnClickListener() {
                  @Override
                  public void onClick(final View v) {
                    snackbar.dismiss();
                    startChat(context);
                  }
                }).show();
              }
            }
          });
        }
      }
    });
  }
}
