/*
 * Holds the state and logic of the password-change screen. Three ObservableFields receive the
 * typed passwords through data binding, and two BehaviorSubjects carry validation messages back to
 * the activity. updatePassword checks the input locally and, if every check passes, asks for
 * confirmation in a dialog. Only the positive button calls confirmUpdatePassword, which sends the
 * request through PasswordApi on the io scheduler and handles results on the main thread. Returned
 * Actions are queued on RouteQueueService, completion shows a success dialog that finishes the
 * activity, and HTTP errors show the server's message.
 */
package com.tortarix.app.buz.password.vm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.tortarix.app.buz.password.activity.PasswordActivity;
import com.tortarix.app.buz.password.api.PasswordApi;
import com.tortarix.nebula.R;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;
import com.orhanobut.logger.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class PasswordViewModel {
    private final Retrofit retrofit;
    private final ObservableField<String> oldPassword;
    private final ObservableField<String> newPassword;
    private final ObservableField<String> repeatPassword;
    /**
     * A BehaviorSubject keeps its last message, so a subscriber that arrives later still receives
     * the most recent error.
     */
    private final BehaviorSubject<String> passwordErrorText;
    private final BehaviorSubject<String> oldPasswordErrorText;
    Boolean passwordValidated;
    private final PasswordApi passwordApi;
    private final RouteQueueService routeQueueService;
    /**
     * The owning activity, finished when the user accepts the success dialog.
     */
    private final PasswordActivity context;
    public PasswordViewModel(Retrofit retrofit, RouteQueueService routeQueueService, PasswordActivity passwordActivity) {
        this.retrofit = retrofit;
        oldPassword = new ObservableField<>("");
        newPassword = new ObservableField<>("");
        repeatPassword = new ObservableField<>("");
        passwordErrorText = BehaviorSubject.create();
        oldPasswordErrorText = BehaviorSubject.create();
        passwordValidated = false;
        // The API proxy is created once per view model from the given Retrofit instance.
        passwordApi = retrofit.create(PasswordApi.class);
        this.routeQueueService = routeQueueService;
        this.context = passwordActivity;
    }

    public ObservableField<String> getOldPassword() {
        return oldPassword;
    }

    public ObservableField<String> getNewPassword() {
        return newPassword;
    }

    public ObservableField<String> getRepeatPassword() {
        return repeatPassword;
    }

    public BehaviorSubject<String> getPasswordErrorText() {
        return passwordErrorText;
    }

    public BehaviorSubject<String> getOldPasswordErrorText() {
        return oldPasswordErrorText;
    }

    public void updatePassword(final PasswordActivity passwordActivity) {
        String oldPwd = oldPassword.get();
        String newPwd = newPassword.get();
        String repeatPwd = repeatPassword.get();
        // Checks run in order and stop at the first failure, so one tap emits at most one message.
        // An empty old password goes to the old-password stream; an empty new password or a
        // mismatch goes to the new-password stream. Example: old "a", new "b", repeat "c" passes
        // the first two checks and fails the third. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(oldPwd)) {
            oldPasswordErrorText.onNext("原密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            passwordErrorText.onNext("新密码不能为空");
            return;
        }
        // newPwd is known to be non-empty here, so equals is called on a non-null value; a null or
        // different repeat value counts as a mismatch.
        if (!newPwd.equals(repeatPwd)) {
            passwordErrorText.onNext("两次输入密码不一致");
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(passwordActivity);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setTitle("提示");
        dialog.setMessage("确定修改密码?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                confirmUpdatePassword(passwordActivity);
            }
        });
        // A null listener makes the negative button only dismiss the dialog, leaving the fields as
        // typed.
        dialog.setNegativeButton("取消", null);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
    /**
     * Reads the field values again at the moment the confirmation is accepted, and sends them.
     */
    private void confirmUpdatePassword(final PasswordActivity passwordActivity) {
        passwordApi.updatePassword(oldPassword.get(), newPassword.get())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Action>() {
                    @Override
                    public void onCompleted() {
                        // setCancelable(false) means the dialog can only be closed through its
                        // button, whose handler finishes the activity.
                        AlertDialog alertDialog = new AlertDialog.Builder(passwordActivity)
                                .setTitle("提示")
                                .setMessage("密码修改成功")
                                .setCancelable(false)
                                .setIcon(R.mipmap.ic_launcher)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        context.finish();
                                    }
                                }).create();
                        alertDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For an HTTP error, the error body is parsed as JSON into
                        // ValidateErrorResp and its message is shown. If reading or parsing
                        // throws, a fixed retry message is shown instead.
                        if(e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            final Response<?> response = httpException.response();
                            Gson gson = new Gson();
                            try {
                                // A null error body or malformed JSON throws here and lands in the
                                // catch branch.
                                ValidateErrorResp resp = gson.fromJson(response.errorBody().string(), ValidateErrorResp.class);
                                Logger.i("MSG: %s", resp.message);
                                AlertDialog.Builder dialog = new AlertDialog.Builder(passwordActivity);
                                dialog.setTitle("提示");
                                dialog.setMessage(resp.message);
                                dialog.setPositiveButton("是",null);
                                dialog.show();
                            } catch (Exception e1) {
                                Logger.e(e1, ", 请稍后再试");
                                AlertDialog.Builder dialog = new AlertDialog.Builder(passwordActivity);
                                dialog.setTitle("提示");
                                dialog.setMessage("密码修改异常,请稍后再试");
                                dialog.setPositiveButton("是", null);
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onNext(Action action) {
                        Logger.i(">>>>，action name" + action.getAction());
                        routeQueueService.addAction(action);
                    }
                });
    }

    /**
     * Shape of the JSON error body; Gson fills message by matching the field name.
     */
    public class ValidateErrorResp {
        public String message;
    }
}
