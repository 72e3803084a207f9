// Stand-in for com.chanven.lib.cptr.loadmore.OnLoadMoreListener (not served here): asked for the
// next items when the list of a PtrFrameLayout reaches its end.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    void loadMore();
}
