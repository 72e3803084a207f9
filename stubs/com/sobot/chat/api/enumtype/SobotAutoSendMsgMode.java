// Stand-in for Sobot's com.sobot.chat.api.enumtype.SobotAutoSendMsgMode (not served here): which
// message a chat sends by itself when it opens, and to whom; with no chat server nothing is sent,
// so the type and content are not kept.
package com.sobot.chat.api.enumtype;

public enum SobotAutoSendMsgMode {
    SendToOperator;

    public void setAuto_send_msgtype(int auto_send_msgtype) {
    }

    public void setContent(String content) {
    }
}
