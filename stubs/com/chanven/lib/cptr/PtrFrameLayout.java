// Stand-in for com.chanven.lib.cptr.PtrFrameLayout (not served here): ultra-ptr's
// in.srain.cube.views.ptr.PtrFrameLayout, which does the pull to refresh, taking this library's
// PtrHandler, plus load-more: when it is on, a footer is set and the content is a RecyclerView
// whose adapter is a RecyclerAdapterWithHF, the footer's view is added to that adapter, and
// reaching the end of the list (or a tap on the footer) calls the OnLoadMoreListener once until
// loadMoreComplete.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chanven.lib.cptr.loadmore.DefaultLoadMoreViewFooter;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean hasMore = true;
    private DefaultLoadMoreViewFooter footer;
    private View footerView;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView attachedList;
    private RecyclerAdapterWithHF attachedAdapter;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        this.loadMoreEnable = enable;
        updateLoadMore();
    }

    public void setFooterView(DefaultLoadMoreViewFooter footer) {
        this.footer = footer;
        updateLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void loadMoreComplete(boolean hasMore) {
        this.loadingMore = false;
        this.hasMore = hasMore;
        if (footer != null && footerView != null) {
            if (hasMore) {
                footer.showNormal();
            } else {
                footer.showNoMore();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateLoadMore();
    }

    private void updateLoadMore() {
        if (attachedList != null) {
            attachedList.removeOnScrollListener(endListener);
            attachedAdapter.removeFooter(footerView);
            attachedList = null;
            attachedAdapter = null;
        }
        View content = getContentView();
        if (!loadMoreEnable || footer == null || !(content instanceof RecyclerView)) return;
        RecyclerView list = (RecyclerView) content;
        if (!(list.getAdapter() instanceof RecyclerAdapterWithHF)) return;
        footerView = footer.createView(list);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        attachedList = list;
        attachedAdapter = (RecyclerAdapterWithHF) list.getAdapter();
        attachedAdapter.addFooter(footerView);
        list.addOnScrollListener(endListener);
    }

    private void loadMore() {
        if (attachedList == null || loadingMore || !hasMore || onLoadMoreListener == null) return;
        loadingMore = true;
        footer.showLoading();
        onLoadMoreListener.loadMore();
    }
}
