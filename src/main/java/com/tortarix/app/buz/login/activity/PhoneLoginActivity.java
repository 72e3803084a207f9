/*
 * Phone-and-captcha login screen driven by a PhoneLoginViewModel, which also receives this
 * activity and its subscription list. onCreate binds the layout and starts the login button grey.
 * onResume binds the model's error-text and button-state streams to the captcha and phone fields
 * and the two buttons. It also sends captcha clicks, login clicks and agreement checkbox clicks to
 * the model, and ends with the model's own onResume. The options menu offers a switch to
 * FastLoginActivity, and the back key needs two presses through ExitManager before the screen
 * finishes.
 */
package com.tortarix.app.buz.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.login.vm.PhoneLoginViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.PhoneLoginActivityBinding;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.viewhelper.ExitManager;
import com.tortarix.support.viewhelper.button.ButtonState;
import com.tortarix.support.viewhelper.materialtext.ErrorTextState;
import com.tortarix.support.web.model.plugin.FileStoragePlugin;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PhoneLoginActivity extends BaseActivity {
  PhoneLoginActivityBinding binding;
  PhoneLoginViewModel vm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding =
        DataBindingUtil.setContentView(this, R.layout.phone_login_activity);
    vm = new PhoneLoginViewModel(routeQueueService, jLocalStorage, retrofit, this, subscriptionList);

    binding.toolbar.setTitle("");
    setSupportActionBar(binding.toolbar);

    binding.setVm(vm);

    Button btnTest = (Button)findViewById(R.id.btnTest);
    btnTest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(">>>>", "onclick");

        FileStoragePlugin plugin = new FileStoragePlugin();
        plugin.saveTest(PhoneLoginActivity.this, Hosts.url("http://video.example/video/56f9ca22-2fa0-4625-9e08-c644476e04ee.mp4"));
      }
    });

    // The button starts grey before any state arrives. From onResume on, ButtonState.bindTo drives
    // it from the model.
    binding.loginButton.setBackgroundColor(Color.parseColor("#acacac"));
    final TextView privacyAgreementText = (TextView)findViewById(R.id.privacy_agreement_after_1);
    privacyAgreementText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), PrivacyAgreementActivity.class);
        startActivity(intent);
      }
    });
  }
  /**
   * Shows a modal notice whose body is HTML with a tappable link to the agreement page. Agreeing
   * only dismisses the notice, while declining finishes the activity passed in as that.
   */
  public void showGuidanceNote(final PhoneLoginActivity that){
      TextView title = new TextView(this);
      title.setText("温馨提示");
      title.setPadding(0, 30, 0, 0);
      title.setGravity(Gravity.CENTER);
      title.setTextSize(20);
      title.setTextColor(Color.BLACK);
      title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      TextView info = new TextView(this);
      // Html.fromHtml treats the newline characters as plain whitespace, so the visible line
      // breaks come only from the br tags.
      info.setText(Html.fromHtml("\n" +
              "<font color=\"#9195A3\">感谢您信任并使用智零售！<br>\n" +
              "智零售非常重视您的个人信息保护，特就</font><font color=\"#006cf7\">" +
              "<a href=\"" + Hosts.url("http://files.example/public/yinsixieyi.html") + "\" style=\"text-decoration:none\">" +
              "《用户协议和隐私政策》" +
              "</a>" +
              "</font>" +
              "<font color=\"#9195A3\">向您说明如下：<br>\n" +
              "1、为向您提供高效的管理与协同相关基本功能，我们会收集、使用必要的信息。<br>\n" +
              "2、为保障您的账号与使用安全，我们需要获取读取本机识别码权限；" +
              "为进行日志缓存或为您提供语音、图片、视频等下载，我们需要获取本机取存储权限，" +
              "您也有权拒绝或者取消授权。<br>\n" +
              "3、未经您同意，我们不会从第三处获取、共享或向其提供您的信息。<br>" +
              "</font>"));
      info.setPadding(60, 20, 60, 0);
      // Without LinkMovementMethod, the anchor would render as styled text but would not respond
      // to taps.
      info.setMovementMethod(LinkMovementMethod.getInstance());

      new AlertDialog.Builder(this)
      .setCustomTitle(title)
      .setView(info)
              .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                  }
              })
              .setNegativeButton("不同意",new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      that.finish();
                      that.onDestroy();
                  }
              })
              .show();

  }
  /**
   * Ticks the agreement box from code, then refreshes the client unique id through the codePush
   * offline manager.
   */
  public void checked() {
    CheckBox cb = (CheckBox) findViewById(R.id.phone_checkbox);
    cb.setChecked(true);

    codePush.getReactOfflineManager().updateClientUniqueId();
  }

  @Override
  protected void onResume() {
    super.onResume();

    final CheckBox cb = (CheckBox) findViewById(R.id.phone_checkbox);

    // These bindings are added on each resume through addSubscription, and each one wires one
    // model stream to one view.
    addSubscription(ErrorTextState.bindTo(vm.getCaptchaErrorText(), binding.captcha));
    addSubscription(ErrorTextState.bindTo(vm.getPhoneErrorText(), binding.phone));
    addSubscription(ButtonState.bindTo(vm.getLoginButtonState(), binding.loginButton));
    addSubscription(ButtonState.bindTo(vm.getCaptchaButtonState(), binding.captchaButton));

    addSubscription(RxView.clicks(binding.captchaButton).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        vm.requestCaptcha();
      }
    }));
    addSubscription(RxView.clicks(binding.loginButton).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        Log.i("->>>>loginButton->>>>", "onclick");
        vm.confirmAuth(PhoneLoginActivity.this);
      }
    }));

    // The CheckBox has already toggled when this click arrives, so isChecked is the state the user
    // just chose.
    addSubscription(RxView.clicks(cb).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        boolean isChecked = cb.isChecked();

        vm.checkAgreement(isChecked);
      }
    }));

    // The model's onResume runs only after every binding and click handler above is attached.
    vm.onResume();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.phone_login_menu, menu);

    // A white 48dp account icon from the material icon font replaces whatever icon the menu
    // resource gives this item.
    IconDrawable myIcon =
        new IconDrawable(this, MaterialIcons.md_account_box)
            .color(Color.WHITE)
            .sizeDp(48);

    MenuItem cartItem = menu.findItem(R.id.account_login);
    cartItem.setIcon(myIcon);

    // observeOn moves click handling onto the Android main thread before jumpToAccountLogin starts
    // the activity.
    RxMenuItem.clicks(menu.findItem(R.id.account_login))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            jumpToAccountLogin();
          }
        });

    // Returning true makes the inflated menu visible.
    return true;
  }

  /**
   * Opens FastLoginActivity for a result with request code 1 and an empty extras bundle.
   */
  protected void jumpToAccountLogin() {

    Intent i = new Intent(this, FastLoginActivity.class);
    Bundle bundle = new Bundle();
    i.putExtras(bundle);
    startActivityForResult(i, 1);
  }

  @Override
  public boolean isSupportXN() {
    return false;
  }



  /*
    返回键监听
  * */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The back key is always consumed. It finishes the screen with FINISH_WITH_EXIT once
    // ExitManager.shouldExit returns true, and otherwise shows a toast asking for another press.
    // Other keys go to BaseActivity.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (ExitManager.exitManager().shouldExit()) {
        try {
          setResult(FINISH_WITH_EXIT);
          finish();
        } catch (NullPointerException ex) {
          ex.printStackTrace();
          System.exit(0);
        }
      } else {
        Toast.makeText(this, "再点击一次返回退出程序", Toast.LENGTH_LONG).show();
      }
      return true;
    }

    return super.onKeyUp(keyCode, event);

  }
}
