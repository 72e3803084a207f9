// Stand-in for Xiaoneng's customer-service SDK entry cn.xiaoneng.uiapi.Ntalker (not served here):
// no chat server, so it only keeps the state it is given. initSDK answers 0 with a context and a
// site id, else 1; login answers 0, 1 before initSDK, or 2 when that user is already logged in;
// startChat records the chat that was asked for (0, or 1 before initSDK) and shows nothing. The
// unread-message listener is kept; no message ever arrives.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Ntalker {

    private static final Ntalker baseInstance = new Ntalker();
    private static final Extend extendInstance = new Extend();

    private boolean debug;
    private Context context;
    private String siteId;
    private String userId;
    private String userName;
    private int userLevel;
    private String chatSettingId;
    private String chatGroupName;

    public static Ntalker getBaseInstance() {
        return baseInstance;
    }

    public static Extend getExtendInstance() {
        return extendInstance;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        if (context == null || TextUtils.isEmpty(siteId)) return 1;
        this.context = context.getApplicationContext();
        this.siteId = siteId;
        return 0;
    }

    public int login(String userId, String userName, int userLevel) {
        if (context == null || TextUtils.isEmpty(userId)) return 1;
        if (userId.equals(this.userId)) return 2;
        this.userId = userId;
        this.userName = userName;
        this.userLevel = userLevel;
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, Object chatParams) {
        if (this.context == null) return 1;
        this.chatSettingId = settingId;
        this.chatGroupName = groupName;
        return 0;
    }

    public int logout() {
        userId = null;
        userName = null;
        chatSettingId = null;
        chatGroupName = null;
        return 0;
    }

    public static class Extend {
        private final Settings settings = new Settings();
        private final ExtensionArea extensionArea = new ExtensionArea();
        private final Message message = new Message();

        public Settings settings() {
            return settings;
        }

        public ExtensionArea extensionArea() {
            return extensionArea;
        }

        public Message message() {
            return message;
        }
    }

    public static class Settings {
        private boolean showCard;

        public void setShowCard(boolean showCard) {
            this.showCard = showCard;
        }
    }

    public static class ExtensionArea {
        private final List<EPlusFunctionType> plusFunctions = new ArrayList<>();

        public void addPlusFunction(EPlusFunctionType type) {
            if (!plusFunctions.contains(type)) plusFunctions.add(type);
        }
    }

    public static class Message {
        private OnUnreadmsgListener onUnreadmsgListener;

        public void setOnUnreadmsgListener(OnUnreadmsgListener listener) {
            this.onUnreadmsgListener = listener;
        }
    }
}
