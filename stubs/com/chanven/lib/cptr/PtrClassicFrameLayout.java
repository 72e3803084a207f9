// Stand-in for com.chanven.lib.cptr.PtrClassicFrameLayout (not served here): this library's
// PtrFrameLayout with ultra-ptr's classic header (in.srain.cube.views.ptr.PtrClassicDefaultHeader),
// as ultra-ptr's own PtrClassicFrameLayout has it.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
