/*
 * Drives the password-change screen. onCreate inflates the data-bound layout, builds a
 * PasswordViewModel and binds it, so the three password inputs feed the view model's
 * ObservableFields. onResume wires the update button to PasswordViewModel.updatePassword. It also
 * sends each of the view model's two error-text streams to setError on the matching input, so a
 * validation message appears under the field it concerns.
 */
package com.tortarix.app.buz.password.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding.view.RxView;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.password.vm.PasswordViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.PasswordActivityBinding;

import rx.functions.Action1;

public class PasswordActivity extends BaseActivity {
    private PasswordActivityBinding passwordActivityBinding;
    private PasswordViewModel passwordViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordActivityBinding =
                DataBindingUtil.setContentView(this, R.layout.password_activity);
        // The view model is built after the binding exists and before setPasswordVM, so the layout
        // binds to a non-null instance; retrofit and routeQueueService come from BaseActivity.
        passwordViewModel =
                new PasswordViewModel(retrofit, routeQueueService, this);
        setSupportActionBar(passwordActivityBinding.toolbar);
        passwordActivityBinding.setPasswordVM(passwordViewModel);
        // Title and up arrow are set only when an action bar is present after setSupportActionBar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("修改密码");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        addSubscription(RxView.clicks(passwordActivityBinding.updateButton)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        passwordViewModel.updatePassword(PasswordActivity.this);
                    }
                }));
        // Both streams are BehaviorSubjects, so subscribing here replays the latest message, if
        // any, onto the field straight away.
        addSubscription(passwordViewModel.getPasswordErrorText()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        passwordActivityBinding.newPassword.setError(s);
                    }
                }));
        addSubscription(passwordViewModel.getOldPasswordErrorText()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        passwordActivityBinding.oldPassword.setError(s);
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
