/*
 * Holds a button's enabled flag, text and optional color string, and bindTo subscribes to a stream
 * of these states, applying each one to the given button on the Android main thread.
 */
package com.tortarix.support.viewhelper.button;

import android.graphics.Color;
import android.widget.Button;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ButtonState {

    private Boolean enable;
    private String buttonText;
    private String buttonColor;

    /**
     * Unsubscribing the returned Subscription stops further updates to the button.
     */
    public static  Subscription bindTo(Observable<ButtonState> ob, final Button button) {

        return ob.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ButtonState>() {
                    @Override
                    public void call(ButtonState buttonState) {
                        button.setText(buttonState.buttonText);
                        // The Boolean is unboxed here, so each emitted state needs a non-null
                        // enable value.
                        button.setEnabled(buttonState.enable);
                        // The two-argument constructor leaves the color null, which keeps the
                        // button's current background; a non-null value must be a string
                        // Color.parseColor accepts, such as "#FF0000".
                        if (buttonState.buttonColor != null) {
                            button.setBackgroundColor(Color.parseColor(buttonState.buttonColor));
                        }
                    }
                });
    }

    public ButtonState(Boolean enable, String buttonText) {
        this.enable = enable;
        this.buttonText = buttonText;
    }

    public ButtonState(Boolean enable, String buttonText, String buttonColor) {
        this.enable = enable;
        this.buttonText = buttonText;
        this.buttonColor = buttonColor;
    }
}
