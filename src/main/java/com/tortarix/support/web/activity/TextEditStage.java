/*
 * Shows a text editor filled with a title and content from the launching intent and returns the
 * edited content to the caller. Confirm sets RESULT_OK with a "content" extra, and cancel sets
 * RESULT_CANCELED. Both hide the keyboard and then close the screen through delayFinish. Tapping
 * the container focuses the content view and forces the soft keyboard open.
 */
package com.tortarix.support.web.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.WebTextEditBinding;
import com.tortarix.support.web.vm.TextInputViewModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TextEditStage extends BaseActivity {

    WebTextEditBinding webTextEditBinding;
    TextInputViewModel textInputVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String initialTitle = "测试title";
        String initialText = "测试text";
        // Each placeholder value stays in use when the intent has no extras or lacks the "title"
        // or "content" key.
        if (intent != null && intent.getExtras() != null){
            initialTitle = intent.getExtras().getString("title", "测试title");
            initialText = intent.getExtras().getString("content", "测试text");
        }

        // The view model is built before binding so setTextInput gives the layout the initial
        // title and text.
        textInputVM = new TextInputViewModel(initialTitle, initialText);

        webTextEditBinding = DataBindingUtil.setContentView(this, R.layout.web_text_edit);
        setSupportActionBar(webTextEditBinding.toolbar);
        webTextEditBinding.setTextInput(textInputVM);
        webTextEditBinding.toolbar.setTitle(textInputVM.getTitle());
        setSupportActionBar(webTextEditBinding.toolbar);

        webTextEditBinding.TextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });

        webTextEditBinding.TextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

        webTextEditBinding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webTextEditBinding.contentView.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard even though the tap was on the container rather
                // than the text field.
                imm.showSoftInput(webTextEditBinding.contentView, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    void onCancelClicked(){
        setResult(Activity.RESULT_CANCELED);
        InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, and this check avoids calling
        // getWindowToken on null.
        if(getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }
        delayFinish();
    }

    void onConfirmClicked(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }
        Intent intent = new Intent();
        // The view model holds the edited text, so this returns what the user typed rather than
        // the initial content.
        intent.putExtra("content", textInputVM.getContent().get());
        // The result is set before delayFinish so the caller receives it once the activity closes.
        setResult(Activity.RESULT_OK, intent);
        delayFinish();
    }

    void delayFinish(){
        // finish runs asynchronously after a 100-microsecond delay rather than directly inside the
        // click handler.
        Observable.just(true)
                .delay(100, TimeUnit.MICROSECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        TextEditStage.this.finish();
                    }
                });
    }
}
