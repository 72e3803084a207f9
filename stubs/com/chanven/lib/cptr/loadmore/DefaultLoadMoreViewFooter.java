// Stand-in for com.chanven.lib.cptr.loadmore.DefaultLoadMoreViewFooter (not served here): the
// load-more footer the app hands to PtrFrameLayout.setFooterView; with load-more off it shows
// nothing, so it has no members.
package com.chanven.lib.cptr.loadmore;

public class DefaultLoadMoreViewFooter {
}
