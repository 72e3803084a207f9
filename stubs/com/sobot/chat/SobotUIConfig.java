// Stand-in for Sobot's chat UI settings com.sobot.chat.SobotUIConfig (not served here): the
// resource ids that the chat screen would use for its title bar.
package com.sobot.chat;

public class SobotUIConfig {

    public static int sobot_titleBgColor;
    public static int sobot_titleTextColor;
    public static int sobot_moreBtnImgId;
}
