/*
 * Wraps the chat SDK behind static state shared by the whole app. init sets the chat title styling
 * and starts the SDK with the app key from resources. login stores the user and organization
 * settings and builds the Information used by startChat. startChat fills in the app key and opens
 * the chat. login must therefore run before startChat, and each login replaces the earlier values.
 */
package com.tortarix.support.sobot;

import android.content.Context;

import com.tortarix.nebula.R;
import com.tortarix.support.auth.model.ContextInfo;
import com.tortarix.support.auth.model.OrganizationConfiguration;
import com.sobot.chat.SobotApi;
import com.sobot.chat.SobotUIConfig;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

import java.util.HashMap;
import java.util.Map;

public class SobotService {

    public static Information info;
    public static OrganizationConfiguration config;
    public static String userId;
    public static String username;

    public static void init(Context applicationContext) {
        // 初始化配置
        SobotUIConfig.sobot_titleBgColor = R.color.colorPrimary;
        SobotUIConfig.sobot_titleTextColor = com.chinaums.pppay.R.color.white;
        SobotUIConfig.sobot_moreBtnImgId = R.drawable.more;

        SobotApi.initSobotSDK(applicationContext, applicationContext.getResources().getString(R.string.sobot_appkey), "");
        SobotApi.setChatTitleDisplayMode(applicationContext, SobotChatTitleDisplayMode.Default, "", true);
    }

    public static void startChat(Context context) {
        info.setApp_key(context.getResources().getString(R.string.sobot_appkey));
        SobotApi.startSobotChat(context, info);
    }

    /**
     * Three fields from the context info go into custom params. The user argument becomes the
     * partner id and the username becomes the nickname.
     */
    public static void login(String user, String username, OrganizationConfiguration config, ContextInfo contextInfo) {
        SobotService.userId = user;
        SobotService.username = username;
        SobotService.config = config;
        
        Information information = new Information();

        Map<String, String> customer = new HashMap<String, String>();
        customer.put("customField1", contextInfo.getUser().getNo());
        customer.put("customField3", contextInfo.getOrg().getCode());
        customer.put("customField4", contextInfo.getOrg().getName());
        information.setParams(customer);

        information.setPartnerid(SobotService.userId);
        information.setUser_nick(SobotService.username);

        // The reception model picks the service mode: only_robot gives 1, only_person gives 2,
        // robot_first gives 3, and any other value gives 4. equals is called on the configured
        // value, so a null model throws.
        if (SobotService.config.getCustomerServiceReceptionModel().equals("only_robot")) {
            information.setService_mode(1);
            information.setGroupid(SobotService.config.getPersonCustomerServiceGroupId());
        } else if (SobotService.config.getCustomerServiceReceptionModel().equals("only_person")) {
            information.setService_mode(2);
            information.setGroupid(SobotService.config.getPersonCustomerServiceGroupId());
        } else if (SobotService.config.getCustomerServiceReceptionModel().equals("robot_first")) {
            information.setService_mode(3);
            information.setGroupid(SobotService.config.getCustomerServiceRobotId());
            information.setGroupid(SobotService.config.getPersonCustomerServiceGroupId());
        } else {
            information.setService_mode(4);
            information.setGroupid(SobotService.config.getCustomerServiceRobotId());
            information.setGroupid(SobotService.config.getPersonCustomerServiceGroupId());
        }
        // The new Information is assigned last, replacing the one from any earlier login.
        info = information;
    }
}
