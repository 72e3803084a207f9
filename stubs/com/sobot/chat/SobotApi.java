// Stand-in for Sobot's customer-service SDK entry com.sobot.chat.SobotApi (not served here): no
// chat server, so it keeps nothing of what it is given and shows nothing.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {

    public static void initSobotSDK(Context context, String appkey, String partnerid) {
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content, boolean isShowTitle) {
    }

    public static void startSobotChat(Context context, Information info) {
    }
}
