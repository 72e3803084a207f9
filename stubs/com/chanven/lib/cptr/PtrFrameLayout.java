// Stand-in for com.chanven.lib.cptr.PtrFrameLayout (not served here): ultra-ptr's
// in.srain.cube.views.ptr.PtrFrameLayout, which does the pull to refresh, taking this library's
// PtrHandler. The app turns load-more off, so the load-more switch and footer are taken and not
// used.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chanven.lib.cptr.loadmore.DefaultLoadMoreViewFooter;

public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(final PtrHandler handler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void setLoadMoreEnable(boolean enable) {
    }

    public void setFooterView(DefaultLoadMoreViewFooter footer) {
    }
}
