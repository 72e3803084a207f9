// Stand-in for Sobot's com.sobot.chat.api.model.Information (not served here): the user and
// routing details of one chat.
package com.sobot.chat.api.model;

import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;

import java.util.Map;

public class Information {

    private String app_key;
    private Map<String, String> params;
    private String partnerid;
    private String user_nick;
    private int service_mode;
    private String groupid;
    private SobotAutoSendMsgMode autoSendMsgMode;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setService_mode(int service_mode) {
        this.service_mode = service_mode;
    }

    public int getService_mode() {
        return service_mode;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setAutoSendMsgMode(SobotAutoSendMsgMode autoSendMsgMode) {
        this.autoSendMsgMode = autoSendMsgMode;
    }
}
