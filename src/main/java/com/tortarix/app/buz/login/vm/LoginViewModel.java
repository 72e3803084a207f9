/*
 * Drives the login screen: it holds the two input fields bound to the view, checks them on each
 * text change, and publishes validity, error messages and progress through BehaviorSubjects the
 * view subscribes to. A login attempt goes through confirmAuth, which requires the agreement to be
 * accepted, either already or through a dialog, before startAuth posts the credentials on the io
 * scheduler and handles the result on the main thread. On success the returned Action is queued on
 * the route service and the user name is saved to local storage, from which the constructor
 * prefills the next session.
 */
package com.tortarix.app.buz.login.vm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.tortarix.app.buz.login.activity.FastLoginActivity;
import com.tortarix.app.buz.login.api.FastAuthApi;
import com.tortarix.app.buz.login.modle.AuthPostBody;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class LoginViewModel {

    /**
     * Progress of a login request: PROGRESSING while the call runs and DONE once it completes or
     * fails; PENDING appears only as the initial value.
     */
    public enum LoginState {
        PENDING, PROGRESSING, DONE
    }

    private final Retrofit retrofit;
    private final JLocalStorage jLocalStorage;
    private final ObservableField<String> userName;
    private final ObservableField<String> password;
    private final BehaviorSubject<String> userNameErrorText;
    private final BehaviorSubject<String> passwordErrorText;
    private final BehaviorSubject<LoginState> loginState;
    /**
     * Results of the last validation pass; both must be true before the login button is made
     * clickable.
     */
    Boolean userNameValidated;
    Boolean passwordValidated;
    private final BehaviorSubject<Boolean> btnClickable;
    private final FastAuthApi fastAuthApi;
    private final RouteQueueService routeQueueService;
    /**
     * Set by checkAgreement or by the dialog's positive button; confirmAuth reads it before every
     * attempt.
     */
    private boolean isCheckAgreement;

    /**
     * Storage key under which the user name of the last successful login is saved and read back.
     */
    private static String LAST_LOGIN_CACHE_NAME = "last_login";

    public LoginViewModel(Retrofit retrofit, RouteQueueService routeQueueService,JLocalStorage jLocalStorage) {
        this.retrofit = retrofit;
        this.jLocalStorage = jLocalStorage;
        userName = new ObservableField<>("");
        password = new ObservableField<>("");
        userNameErrorText = BehaviorSubject.create();
        passwordErrorText = BehaviorSubject.create();
        // BehaviorSubjects replay their latest value to late subscribers, so loginState and
        // btnClickable start with explicit values while the two error subjects start empty.
        loginState = BehaviorSubject.create(LoginState.PENDING);
        userNameValidated = false;
        passwordValidated = false;
        btnClickable = BehaviorSubject.create(false);
        fastAuthApi = retrofit.create(FastAuthApi.class);
        this.routeQueueService = routeQueueService;

        // Prefill the user name with the last successful login
        jLocalStorage.observableGet(LAST_LOGIN_CACHE_NAME).subscribe(new Action1<String>() {
            @Override
            public void call(String lastLoginName) {
                // A null result means no name was saved, so the empty initial value stays.
                if(lastLoginName!=null){
                    userName.set(lastLoginName);
                }

            }
        });
    }

    /**
     * Both text listeners rerun the full validation, because the button state depends on both
     * fields together.
     */
    public void onUserNameInputChanged(TextViewAfterTextChangeEvent textViewTextChangeEvent) {
        validate();
    }

    public void onPasswordInputChanged(TextViewAfterTextChangeEvent textViewTextChangeEvent) {
        validate();
    }

    public ObservableField<String> getUserName() {
        return userName;
    }

    public ObservableField<String> getPassword() {
        return password;
    }

    public BehaviorSubject<Boolean> getBtnClickable() {
        return btnClickable;
    }

    public BehaviorSubject<String> getUserNameErrorText() {
        return userNameErrorText;
    }

    public BehaviorSubject<LoginState> getLoginState() {
        return loginState;
    }

    public BehaviorSubject<String> getPasswordErrorText() {
        return passwordErrorText;
    }

    public void validate() {
        // Both flags must be updated before tryEnableLoginButton reads them.
        validateUserNameInput();
        validatePasswordInput();
        tryEnableLoginButton();
    }

    public void confirmAuth(FastLoginActivity fastLoginActivity) {
        // Clears messages from a previous failure before a new attempt.
        userNameErrorText.onNext(null);
        passwordErrorText.onNext(null);

        // Without an accepted agreement the dialog is shown, and startAuth then runs only from its
        // positive button.
        if (!isCheckAgreement) {
            showAgreementDialog(fastLoginActivity, this);
        } else {
            startAuth();
        }
    }

    public void startAuth() {
        // Published before the request so the view can show progress at once.
        loginState.onNext(LoginState.PROGRESSING);

        String name = userName.get();
        name.contains("@");
        // Captured now so the name saved on success is the one that was sent, even if the field
        // changes while the request is in flight.
        final String recordUserName=userName.get();
        // The untrimmed field value is sent, since validation trims only for checking;
        // onlyReloadInfo is false and the channel is account.
        AuthPostBody postBody = new AuthPostBody(name, password.get(), false, "account");
        fastAuthApi.auth(postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Action>() {
                    @Override
                    public void onCompleted() {
                        // Both onCompleted and onError set DONE, so the state does not stay
                        // PROGRESSING after the request ends.
                        loginState.onNext(LoginState.DONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "登录失败");
                        loginState.onNext(LoginState.DONE);

                        if (e instanceof HttpException) {
                            HttpException exp = (HttpException) e;
                            Response<?> resp = exp.response();
                            // Only 404 and 450 have their JSON error body read here; any other
                            // HTTP status shows a fixed system message under the user name field.
                            if (resp.code() == 404 || resp.code() == 450) {
                                try {
                                    String err = ((HttpException) e).response().errorBody().string();
                                    JSONObject obj = new JSONObject(err);
                                    // A non-null code key routes the message to the password
                                    // field, otherwise to the user name, e.g.
                                    // {"code":1,"message":"m"} shows m under the password and
                                    // {"message":"m"} under the user name.
                                    if (obj.opt("code") != null) {
                                        passwordErrorText.onNext(obj.get("message").toString());
                                    } else {
                                        userNameErrorText.onNext(obj.get("message").toString());
                                    }

                                } catch (Exception je) {
                                    // Any failure reading or parsing the body, including a missing
                                    // message key, falls back to a fixed message on the user name
                                    // field.
                                    Logger.e(je, "登录异常, 请稍后再试");
                                    userNameErrorText.onNext("登录异常, 请稍后再试");
                                }

                            } else {
                                userNameErrorText.onNext("系统异常, 请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onNext(Action action) {
                        Log.d(">>>>", "action name:" + action.getAction());
                        // The name is saved only here, so a failed attempt never overwrites the
                        // stored last login.
                        routeQueueService.addAction(action);
                        // The boolean result of the save is ignored.
                        jLocalStorage.observableSave(LAST_LOGIN_CACHE_NAME,recordUserName).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {

                            }
                        });
                    }
                });
    }

    /**
     * The that parameter is the view model whose flag the positive button sets; confirmAuth passes
     * itself.
     */
    public void showAgreementDialog(FastLoginActivity fastLoginActivity,
                                    LoginViewModel that) {
        TextView titleView = new TextView(fastLoginActivity);
        titleView.setText("用户协议和隐私政策");
        titleView.setPadding(0, 30, 0, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The negative button has no listener, so declining only closes the dialog and leaves
        // isCheckAgreement false.
        new AlertDialog.Builder(fastLoginActivity).setCustomTitle(titleView).setMessage(Html.fromHtml("\n" +
                "<font color=\"#9195A3\">(1)" +
                "《隐私政策》中关于个人设备用户信息的收集和使用说明。<br>\n" +
                "(2)" +
                "《隐私政策》中与第三方SDK类服务数据共享、相关信息收集和使用说明。<br><br>\n" +
                "\n" +
                "阅读完整的<font color=\"#000000\">用户协议和隐私政策</font>了解详细内容。</font>"))
                .setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Notifies the activity, records acceptance so later attempts skip the
                        // dialog, then starts the login at once without a second press.
                        fastLoginActivity.checked();
                        that.isCheckAgreement = true;
                        that.startAuth();
                    }
                }).setNegativeButton("不同意", null).show();
    }

    /**
     * Valid when the trimmed name is non-empty with no inner space, e.g. "  bob " trims to "bob"
     * and passes, while "bo b" fails and pushes the space error; an empty or null name fails
     * without a message.
     */
    private void validateUserNameInput() {
        String uname = userName.get();
        if (uname != null) {
            String ti = uname.trim();
            if (ti.length() > 0 && !ti.contains(" ")) {
                userNameValidated = true;
                return;
            } else {
                if (ti.contains(" ")) {
                    // This message is only ever pushed here, never cleared; confirmAuth is what
                    // clears it.
                    userNameErrorText.onNext("用户名中不能有空格");
                }
            }
        }

        userNameValidated = false;
    }

    private void validatePasswordInput() {
        String pwd = password.get();
        // A whitespace-only password counts as empty, and no error text is ever set for the
        // password here.
        if (pwd != null && pwd.trim().length() > 0) {
            passwordValidated = true;
            return;
        }
        passwordValidated = false;
    }

    private void tryEnableLoginButton() {
        // Emits on every call, even when the value is unchanged.
        if (userNameValidated && passwordValidated) {
            btnClickable.onNext(true);
        } else {
            btnClickable.onNext(false);
        }
    }

    public void checkAgreement(boolean isCheck) {
        this.isCheckAgreement = isCheck;
        // Re-emits the button state, though the condition reads only the two validation flags.
        tryEnableLoginButton();
    }

    public class ValidateErrorResp {
        public String msg;
    }
}
