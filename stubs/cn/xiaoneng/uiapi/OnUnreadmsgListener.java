// Stand-in for Xiaoneng's cn.xiaoneng.uiapi.OnUnreadmsgListener (not served here): told of unread
// customer-service messages.
package cn.xiaoneng.uiapi;

public interface OnUnreadmsgListener {

    void onUnReadMsg(String settingid, String username, String msgcontent, int messagecount);
}
