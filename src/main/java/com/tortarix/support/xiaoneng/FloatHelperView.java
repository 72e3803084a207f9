package com.tortarix.support.xiaoneng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortarix.nebula.R;
import com.tortarix.support.sobot.SobotService;

/**
 * Floating help icon that opens the Xiaoneng chat when that backend is selected, otherwise the
 * Sobot chat.
 */
public class FloatHelperView extends RelativeLayout {
    private ImageView mIvHelperIcon;
    private boolean isShowing;
    private Context context;
    /**
     * Static, so every instance overwrites the same size values with the size of its icon from the
     * layout params.
     */
    public static int viewWidth;
    public static int viewHeight;
    public FloatHelperView(Context context) {
        this(context, null);
    }
    public FloatHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public FloatHelperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.float_helper, this);
        mIvHelperIcon = (ImageView) findViewById(R.id.iv_helper_icon);
        // These are layout param values, which may be negative constants such as MATCH_PARENT
        // rather than pixels.
        viewWidth = mIvHelperIcon.getLayoutParams().width;
        viewHeight = mIvHelperIcon.getLayoutParams().height;
        mIvHelperIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpChat();
            }
        });
    }

    public void openHelpChat() {
        if (XiaonengService.isXiaoneng()){
            XiaonengService.startChat(context);
        }else {
            SobotService.startChat(context);
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return isShowing;
    }
}
