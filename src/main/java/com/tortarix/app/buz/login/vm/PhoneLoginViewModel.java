/*
 * Drives a phone-number-and-captcha login screen. It holds the two input fields and publishes
 * button states and error texts through BehaviorSubjects that the screen subscribes to. The
 * constructor restores the last saved phone number, and onResume wires validators that enable the
 * buttons once the fields are non-empty. requestCaptcha asks the server for a code and starts a
 * per-second countdown that keeps the captcha button disabled. confirmAuth puts login behind the
 * agreement dialog until the agreement is checked; startAuth then posts the credentials, hands the
 * returned Action to the route queue and saves the phone number for the next launch.
 */
package com.tortarix.app.buz.login.vm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.login.activity.PhoneLoginActivity;
import com.tortarix.app.buz.login.api.FastAuthApi;
import com.tortarix.app.buz.login.modle.AuthPostBody;
import com.tortarix.app.buz.login.modle.CaptchaResp;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.rxvalidator.BatchValidator;
import com.tortarix.base.rxvalidator.ResultCallback;
import com.tortarix.base.rxvalidator.Validator;
import com.tortarix.base.rxvalidator.ValidatorResult;
import com.tortarix.base.rxvalidator.input.ObservableStringFieldInput;
import com.tortarix.base.rxvalidator.validataorpolicy.StringNotEmptyPolicy;
import com.tortarix.nebula.R;
import com.tortarix.support.globalmodel.ErrorResponse;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.viewhelper.button.ButtonState;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class PhoneLoginViewModel {


  /**
   * Receives the Action returned by a successful login.
   */
  private RouteQueueService routeQueueService;
  /**
   * Persists the phone number under LAST_LOGIN_PHONE_KEY; the constructor reads it back and a
   * successful login writes it.
   */
  private JLocalStorage jLocalStorage;

  private ObservableField<String> phoneInput;
  private ObservableField<String> captchaInput;
  /**
   * Labels are read once from resources in the constructor; captchaWaitText is a format string
   * that is filled with the seconds remaining.
   */
  private String loginText;
  private String loginWaitText;
  private String captchaText;
  private String captchaWaitText;
  /**
   * BehaviorSubjects replay their latest value, so a screen that subscribes late still gets the
   * current button state and label.
   */
  private BehaviorSubject<ButtonState> captchaButtonState;
  private BehaviorSubject<ButtonState> loginButtonState;
  private BehaviorSubject<String> phoneErrorText;
  private BehaviorSubject<String> captchaErrorText;
  private FastAuthApi fastAuthApi;
  /**
   * The running countdown, replaced each time a captcha response arrives.
   */
  private Subscription captchaWaitTimer;
  private long captchaAt = 0;
  /**
   * Owned by the caller; this class only appends the onResume validation subscription to it.
   */
  private List<Subscription> subscriptionList;
  /**
   * False until the dialog's accept button or checkAgreement(true) sets it; confirmAuth reads it
   * to decide whether the dialog is needed.
   */
  private boolean isCheckAgreement;

  static String LAST_LOGIN_PHONE_KEY = "last_login_phone";

  public ObservableField<String> getPhoneInput() {
    return phoneInput;
  }

  public PhoneLoginViewModel(RouteQueueService routeQueueService,
                             JLocalStorage jLocalStorage,
                             Retrofit mainRetrofit,
                             BaseActivity firstRouteScreenActivity,
                             List<Subscription> subscriptionList) {
    this.subscriptionList = subscriptionList;
    this.routeQueueService = routeQueueService;
    this.jLocalStorage = jLocalStorage;
    // The Retrofit proxy is created once per view model and shared by the captcha and auth calls.
    this.fastAuthApi = mainRetrofit.create(FastAuthApi.class);
    this.loginText = firstRouteScreenActivity.getResources().getString(R.string.fast_login_login);
    this.loginWaitText = firstRouteScreenActivity.getResources().getString(R.string.fast_login_login_in_progress);
    this.captchaText = firstRouteScreenActivity.getResources().getString(R.string.phone_login_captcha);
    this.captchaWaitText = firstRouteScreenActivity.getResources().getString(R.string.captcha_interval);
    this.phoneInput = new ObservableField<>();
    this.captchaInput = new ObservableField<>();
    this.isCheckAgreement = false;

    // Both buttons start disabled with their default labels; onResume's validators and the
    // countdown enable them later.
    this.captchaButtonState = BehaviorSubject.create(new ButtonState(false, captchaText));
    this.loginButtonState = BehaviorSubject.create(new ButtonState(false, loginText));
    // No initial value, so subscribers receive nothing until the first error or the first null
    // clear.
    this.phoneErrorText = BehaviorSubject.create();
    this.captchaErrorText = BehaviorSubject.create();

    // Runs last so that phoneInput already exists if the storage callback sets it.
    this.recoverFromDisk();
  }

  public ObservableField<String> getCaptchaInput() {
    return captchaInput;
  }

  public BehaviorSubject<ButtonState> getCaptchaButtonState() {
    return captchaButtonState;
  }

  public BehaviorSubject<ButtonState> getLoginButtonState() {
    return loginButtonState;
  }

  public BehaviorSubject<String> getPhoneErrorText() {
    return phoneErrorText;
  }

  public BehaviorSubject<String> getCaptchaErrorText() {
    return captchaErrorText;
  }

  /**
   * Only a non-null stored value overwrites the phone field; errors are swallowed, which leaves
   * the field empty.
   */
  public void recoverFromDisk() {
    this.jLocalStorage.observableGet(LAST_LOGIN_PHONE_KEY).subscribe(new Subscriber<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(String o) {
        if (o != null) {
          phoneInput.set(o);
        }
      }
    });
  }

  /**
   * Disables the captcha button while the request is in flight; on success the countdown takes
   * over the button, and on failure it is re-enabled at once.
   */
  public void requestCaptcha() {
    clearErrorText();

    captchaAt = System.currentTimeMillis();

    captchaButtonState.onNext(new ButtonState(false, captchaText));

    // May be null if nothing was typed; it is passed to the API as is.
    String phoneNo = phoneInput.get();

    // call the server
    fastAuthApi.captcha(phoneNo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<CaptchaResp>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // reset the button's status
            captchaButtonState.onNext(new ButtonState(true, captchaText));

            // Only HTTP errors produce a message; other failures, such as IO exceptions, only
            // re-enable the button.
            if (e instanceof retrofit2.adapter.rxjava.HttpException) {
              retrofit2.adapter.rxjava.HttpException exception = (retrofit2.adapter.rxjava.HttpException) e;
              Response<?> response = exception.response();
              // A 404 body is parsed as ErrorResponse and its message is shown under the phone
              // field; a read or parse failure falls back to a fixed text, and any other status
              // gets a generic one.
              if (response.code() == 404) {
                Gson gson = new Gson();
                //类型转换异常捕获
                try {
                  ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                  Logger.i("MSG: %s", errorResponse.getMessage());
                  phoneErrorText.onNext(errorResponse.getMessage());
                } catch (Exception exc) {
                  Logger.e(exc, "登录异常, 请稍后再试");
                  phoneErrorText.onNext("获取验证码异常, 请重试");
                }
              } else {
                phoneErrorText.onNext("系统异常, 请稍后重试");
              }
            }
          }

          @Override
          public void onNext(final CaptchaResp captchaResp) {
            startWaitNextCapAvailable(captchaResp);
          }
        });
  }

  /**
   * 清除验证码和手机号框的错误提示
   */
  public void clearErrorText() {
    // Pushing null into both subjects is the same clearing signal that the onResume validators
    // send when a field passes.
    captchaErrorText.onNext(null);
    phoneErrorText.onNext(null);
  }

  /**
   * Counts down from the server's interval: with an interval of 60, ticks 0 to 59 publish disabled
   * labels showing 60 down to 1. After the 60th tick, take completes and the chain unsubscribes,
   * so doOnUnsubscribe re-enables the button. An interval of 0 completes immediately and enables
   * it at once.
   */
  public void startWaitNextCapAvailable(final CaptchaResp captchaResp) {

    // Cancelling the previous timer fires its doOnUnsubscribe, which briefly publishes the enabled
    // state until the new countdown's first tick, which fires without delay.
    if (captchaWaitTimer != null && !captchaWaitTimer.isUnsubscribed()) {
      captchaWaitTimer.unsubscribe();
    }
    captchaWaitTimer = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation())
        .take(captchaResp.getInterval().intValue())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            captchaButtonState.onNext(new ButtonState(true, captchaText, "#3882F7"));
          }
        })
        .subscribe(new Action1<Long>() {
          @Override
          public void call(Long value) {
            // value counts up from 0, so interval minus value counts down; Locale.CHINESE fixes
            // how the number is formatted.
            captchaButtonState.onNext(new ButtonState(false, String.format(Locale.CHINESE, captchaWaitText, captchaResp.getInterval().intValue() - value), "#acacac"));
          }
        });
  }

  /**
   * Login proceeds directly only once the agreement flag is set; otherwise the dialog's accept
   * button sets it and calls startAuth itself.
   */
  public void confirmAuth(final PhoneLoginActivity phoneLoginActivity){
    clearErrorText();
    if (!isCheckAgreement) {
      showAgreementDialog(phoneLoginActivity,this);
    } else {
      startAuth();
    }
  }

  /**
   * The login button stays disabled with the waiting label until onCompleted or onError restores
   * it.
   */
  public void startAuth() {

    //设置ButtonState为灰色
    loginButtonState.onNext(new ButtonState(false, loginWaitText, "#acacac"));

    // A final copy of the typed value, so the inner subscriber can capture it and save it after a
    // successful login.
    final String recordUserName;
    final String userName = phoneInput.get();
    if (userName.contains("@")) {
      recordUserName = phoneInput.get();
    } else {
      recordUserName = phoneInput.get();
    }

    this.fastAuthApi.auth(new AuthPostBody(userName, captchaInput.get(), false, "phone"))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Action>() {
      @Override
      public void onCompleted() {
        // On success this runs after onNext, so the button is restored once the action has been
        // queued.
        loginButtonState.onNext(new ButtonState(true, loginText, "#3882F7"));

      }

      @Override
      public void onError(Throwable e) {

        Logger.e(e, "登录失败");

        // update button state
        loginButtonState.onNext(new ButtonState(true, loginText, "#3882F7"));

        if (e instanceof retrofit2.adapter.rxjava.HttpException) {
          retrofit2.adapter.rxjava.HttpException exception = (retrofit2.adapter.rxjava.HttpException) e;
          Response<?> response = exception.response();

          // 404 and 450 bodies are parsed as JSON and their message field is shown under the phone
          // field; a missing message or an unreadable body throws into the catch and shows fixed
          // text instead.
          if (response.code() == 404 || response.code() == 450) {
            //类型转换异常捕获
            try {
              String errorResp = exception.response().errorBody().string();

              JSONObject jsonObj = new JSONObject(errorResp);
              if (jsonObj.opt("code") == null) {
                phoneErrorText.onNext(jsonObj.get("message").toString());
              } else {
                phoneErrorText.onNext(jsonObj.get("message").toString());
              }
            } catch (Exception exc) {
              Logger.e(exc, "登录异常, 请稍后再试");
              phoneErrorText.onNext("登录异常, 请稍后再试");
            }
          } else{
            phoneErrorText.onNext("系统异常, 请稍后重试");
          }
        }
      }

      @Override
      public void onNext(Action action) {

        // The server-returned Action is queued for routing first; the phone number is persisted
        // afterwards and the save result is ignored.
        routeQueueService.addAction(action);

        jLocalStorage.observableSave(LAST_LOGIN_PHONE_KEY, recordUserName).subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean aBoolean) {
          }
        });

      }
    });

  }

  /**
   * that is the view model updated by the accept button, so one accept records the agreement on
   * both the activity and this object and then starts login. The negative button has no listener
   * and only closes the dialog.
   */
  public void showAgreementDialog(final PhoneLoginActivity phoneLoginActivity,final PhoneLoginViewModel that){

    TextView title = new TextView(phoneLoginActivity);
    title.setText("用户协议和隐私政策");
    title.setPadding(0, 30, 0, 0);
    title.setGravity(Gravity.CENTER);
    title.setTextSize(20);
    title.setTextColor(Color.BLACK);
    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    AlertDialog dialog = new AlertDialog.Builder(phoneLoginActivity)
        .setCustomTitle(title)
        .setMessage(Html.fromHtml("\n" +
              "<font color=\"#9195A3\">(1)《隐私政策》中关于个人设备用户信息的收集和使用说明。<br>\n" +
              "(2)《隐私政策》中与第三方SDK类服务数据共享、相关信息收集和使用说明。<br><br>\n" +
              "\n" +
              "阅读完整的<font color=\"#000000\">用户协议和隐私政策</font>了解详细内容。</font>")
        ).setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            phoneLoginActivity.checked();
            that.isCheckAgreement = true;
            that.startAuth();
          }
        }).setNegativeButton("不同意",null)
        .show();
  }

  /**
   * Each call builds fresh validators and adds another subscription to subscriptionList, which its
   * owner must release.
   */
  public void onResume() {
    // if username or password's status is not correct
    // the login button's status should be false
    BatchValidator batchValidator = new BatchValidator();
    batchValidator.addValidator(
        new Validator<ObservableField<String>, String>(new ObservableStringFieldInput(phoneInput))
            .policy(new StringNotEmptyPolicy())
            .callback(new ResultCallback<ObservableField<String>>() {
              @Override
              public void call(ValidatorResult<ObservableField<String>> observableFieldValidatorResult) {

                // A non-empty phone enables the captcha button; an empty one only sets the error
                // and leaves the button state as it is.
                if (observableFieldValidatorResult.isPassed()) {
                  phoneErrorText.onNext(null);
                  captchaButtonState.onNext(new ButtonState(true, captchaText));
                } else {
                  phoneErrorText.onNext("手机号不能为空");
                }
              }
            }),
        !TextUtils.isEmpty(phoneInput.get())
    );

    batchValidator.addValidator(
        new Validator<ObservableField<String>, String>(
            new ObservableStringFieldInput(captchaInput))
            .policy(new StringNotEmptyPolicy())
            .callback(new ResultCallback<ObservableField<String>>() {
              @Override
              public void call(ValidatorResult<ObservableField<String>> observableFieldValidatorResult) {

                // Only the captcha error text depends on this check; the login button is driven by
                // the combined result below.
                if (observableFieldValidatorResult.isPassed()) {
                  captchaErrorText.onNext(null);
                } else {
                  captchaErrorText.onNext("验证码不能为空");
                }
              }
            }),
        !TextUtils.isEmpty(captchaInput.get())
    );

    Subscription subscription = batchValidator.validate().subscribe(new Action1<ValidatorResult<BatchValidator>>() {
      @Override
      public void call(
          ValidatorResult<BatchValidator> validatorResult) {
        // The login button is enabled only while the combined batch result passes, and is greyed
        // out otherwise.
        if (validatorResult.isPassed()) {
          loginButtonState.onNext(new ButtonState(true, loginText, "#3882F7"));
        } else {
          loginButtonState.onNext(new ButtonState(false, loginText, "#acacac"));
        }
      }
    });

    this.subscriptionList.add(subscription);
  }

  /**
   * Checking enables login only if both fields hold non-empty text; checking with a field empty or
   * null leaves the button unchanged, while unchecking always disables it.
   */
  public void checkAgreement(boolean bln){
    isCheckAgreement = bln;
    if (isCheckAgreement) {
      if (phoneInput.get()!=null&& captchaInput.get() !=null && !phoneInput.get().equals("") && !captchaInput.get().equals("")) {
        loginButtonState.onNext(new ButtonState(true, loginText, "#3882F7"));
      }
    } else {
      loginButtonState.onNext(new ButtonState(false, loginText, "#acacac"));
    }
  }
}
