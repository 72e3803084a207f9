// Stand-in for Sobot's com.sobot.chat.api.enumtype.SobotAutoSendMsgMode (not served here): which
// message a chat sends by itself when it opens, and to whom.
package com.sobot.chat.api.enumtype;

public enum SobotAutoSendMsgMode {
    SendToOperator;

    private int auto_send_msgtype;
    private String content;

    public void setAuto_send_msgtype(int auto_send_msgtype) {
        this.auto_send_msgtype = auto_send_msgtype;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
