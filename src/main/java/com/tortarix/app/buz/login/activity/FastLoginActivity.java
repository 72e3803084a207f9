/*
 * Account-and-password login screen driven by a LoginViewModel. onCreate binds the layout and the
 * view model, and onResume wires the model's streams to the views and the views' events back into
 * the model. Button enablement and colour, field errors and the progress state arrive as model
 * streams, while text edits, login clicks and agreement checkbox clicks go out as model calls.
 * Each subscription goes through addSubscription, and validate runs only after all of them are
 * attached. The back key needs two presses through ExitManager before the screen finishes with
 * FINISH_WITH_EXIT.
 */
package com.tortarix.app.buz.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.login.vm.LoginViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.FastLoginActivityBinding;
import com.tortarix.support.viewhelper.ExitManager;

import rx.functions.Action1;

public class FastLoginActivity extends BaseActivity {
  private FastLoginActivityBinding fastLoginActivityBinding;
  private LoginViewModel loginViewModel;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fastLoginActivityBinding = DataBindingUtil
        .setContentView(this, R.layout.fast_login_activity);
    // The model is built from fields inherited from BaseActivity and is then handed to the
    // binding, so layout expressions can reach it.
    loginViewModel =
        new LoginViewModel(retrofit, routeQueueService, jLocalStorage);
    setSupportActionBar(fastLoginActivityBinding.toolbar);
    fastLoginActivityBinding.setLoginVM(loginViewModel);
    // getSupportActionBar can return null, so the up arrow and empty title are applied only when
    // an action bar exists.
    if(getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
    }
    // Tapping the agreement text opens PrivacyAgreementActivity as an ordinary activity, and no
    // result is expected back.
    final TextView privacyAgreementText = (TextView)findViewById(R.id.privacy_agreement_after_2);
    privacyAgreementText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), PrivacyAgreementActivity.class);
        startActivity(intent);
      }
    });
  }
  /**
   * Ticks the agreement checkbox from code, then refreshes the client unique id through the
   * codePush offline manager.
   */
  public void checked() {
    CheckBox cb = (CheckBox) findViewById(com.sobot.chat.R.id.checkbox);
    cb.setChecked(true);
    codePush.getReactOfflineManager().updateClientUniqueId();
  }

  @Override
  protected void onResume() {
    super.onResume();
    final CheckBox cb = (CheckBox) findViewById(com.sobot.chat.R.id.checkbox);
    //按钮状态
    addSubscription(loginViewModel.getBtnClickable().subscribe(new Action1<Boolean>() {
      @Override
      public void call(Boolean aBoolean) {
        fastLoginActivityBinding.loginButton.setEnabled(aBoolean);
        if (!aBoolean){
          fastLoginActivityBinding.loginButton.setBackgroundColor(Color.parseColor("#acacac"));
        }else{
          fastLoginActivityBinding.loginButton.setBackgroundColor(Color.parseColor("#3882F7"));
        }
      }
    }));
    // These events fire after an edit has been applied, so the model sees each field's current
    // content.
    addSubscription(RxTextView.afterTextChangeEvents(fastLoginActivityBinding.userName)
        .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
      @Override
      public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        loginViewModel.onUserNameInputChanged(textViewAfterTextChangeEvent);
      }
    }));

    addSubscription(RxTextView.afterTextChangeEvents(fastLoginActivityBinding.password).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
      @Override
      public void call(TextViewAfterTextChangeEvent textViewTextChangeEvent) {
        loginViewModel.onPasswordInputChanged(textViewTextChangeEvent);
      }
    }));

    addSubscription(RxView.clicks(fastLoginActivityBinding.loginButton).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        loginViewModel.confirmAuth(FastLoginActivity.this);
      }
    }));
    // A CheckBox toggles itself before its click listener runs, so isChecked here is already the
    // new state. For example, tapping an unticked box reports true.
    addSubscription(RxView.clicks(fastLoginActivityBinding.checkbox).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        boolean isChecked = cb.isChecked();
        loginViewModel.checkAgreement(isChecked);
      }
    }));
    //用户名和密码错误
    addSubscription(loginViewModel.getUserNameErrorText().subscribe(new Action1<String>() {
      @Override
      public void call(String s) {
        fastLoginActivityBinding.userName.setError(s);
      }
    }));

    addSubscription(loginViewModel.getPasswordErrorText().subscribe(new Action1<String>() {
      @Override
      public void call(String s) {
        fastLoginActivityBinding.password.setError(s);
      }
    }));
    //登陆状态
    addSubscription(loginViewModel.getLoginState().subscribe(new Action1<LoginViewModel.LoginState>() {
      @Override
      public void call(LoginViewModel.LoginState loginState) {
        switch (loginState) {
          case PROGRESSING:
            fastLoginActivityBinding.userName.setError(null);
            fastLoginActivityBinding.password.setError(null);
            fastLoginActivityBinding.loginButton.setText
                (R.string.fast_login_login_in_progress);
            fastLoginActivityBinding.loginButton.setEnabled(false);
            fastLoginActivityBinding.userName.setEnabled(false);
            fastLoginActivityBinding.password.setEnabled(false);
            break;
          case DONE:
            fastLoginActivityBinding.loginButton.setText(R.string.fast_login_login);
            fastLoginActivityBinding.loginButton.setEnabled(true);
            fastLoginActivityBinding.userName.setEnabled(true);
            fastLoginActivityBinding.password.setEnabled(true);
            break;
          case PENDING:
            fastLoginActivityBinding.loginButton.setText(R.string.fast_login_login);
            fastLoginActivityBinding.loginButton.setEnabled(true);
            fastLoginActivityBinding.userName.setEnabled(true);
            fastLoginActivityBinding.password.setEnabled(true);
            break;
        }
      }
    }));
    loginViewModel.validate();
  }

  @Override
  protected void onPause() {
    super.onPause();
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
    // The back key is always consumed here: either the screen finishes, or a toast asks for a
    // second press. Other keys fall through to BaseActivity.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (ExitManager.exitManager().shouldExit()) {
        try {
          // FINISH_WITH_EXIT is set as the result, so the activity that started this one for a
          // result receives that code.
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
