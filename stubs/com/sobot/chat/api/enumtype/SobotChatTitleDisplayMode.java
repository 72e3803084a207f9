// Stand-in for Sobot's com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode (not served here).
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode { Default }
