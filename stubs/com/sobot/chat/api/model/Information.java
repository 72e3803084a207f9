// Stand-in for Sobot's com.sobot.chat.api.model.Information (not served here): the user and
// routing details of one chat. With no chat server only the service mode, which the app reads
// back, is kept.
package com.sobot.chat.api.model;

import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;

import java.util.Map;

public class Information {

    private int service_mode;

    public void setApp_key(String app_key) {
    }

    public void setParams(Map<String, String> params) {
    }

    public void setPartnerid(String partnerid) {
    }

    public void setUser_nick(String user_nick) {
    }

    public void setService_mode(int service_mode) {
        this.service_mode = service_mode;
    }

    public int getService_mode() {
        return service_mode;
    }

    public void setGroupid(String groupid) {
    }

    public void setAutoSendMsgMode(SobotAutoSendMsgMode autoSendMsgMode) {
    }
}
