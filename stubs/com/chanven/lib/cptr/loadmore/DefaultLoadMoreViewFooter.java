// Stand-in for com.chanven.lib.cptr.loadmore.DefaultLoadMoreViewFooter (not served here): the
// footer row under a list with load-more, a centred text that tells whether more can be loaded,
// is loading, or there is no more.
package com.chanven.lib.cptr.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DefaultLoadMoreViewFooter {

    private TextView textView;

    public View createView(ViewGroup parent) {
        textView = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showNormal();
        return textView;
    }

    public void showNormal() {
        textView.setText("点击加载更多");
    }

    public void showLoading() {
        textView.setText("正在加载…");
    }

    public void showNoMore() {
        textView.setText("没有更多了");
    }
}
