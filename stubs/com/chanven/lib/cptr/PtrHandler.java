// Stand-in for com.chanven.lib.cptr.PtrHandler (not served here): ultra-ptr's
// in.srain.cube.views.ptr.PtrHandler for this library's PtrFrameLayout, which hands it on.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
