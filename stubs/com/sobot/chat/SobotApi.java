// Stand-in for Sobot's customer-service SDK entry com.sobot.chat.SobotApi (not served here): no
// chat server, so it keeps the app key, the title settings and the last chat asked for (with its
// Information), and shows nothing. A chat is only taken after initSobotSDK.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {

    private static String appKey;
    private static String partnerId;
    private static SobotChatTitleDisplayMode titleDisplayMode;
    private static String titleContent;
    private static boolean titleShown;
    private static Information lastChat;

    public static void initSobotSDK(Context context, String appkey, String partnerid) {
        appKey = appkey;
        partnerId = partnerid;
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content, boolean isShowTitle) {
        titleDisplayMode = mode;
        titleContent = content;
        titleShown = isShowTitle;
    }

    public static void startSobotChat(Context context, Information info) {
        if (context == null || info == null || appKey == null) return;
        lastChat = info;
    }
}
