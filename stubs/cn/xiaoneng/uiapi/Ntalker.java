// Stand-in for Xiaoneng's customer-service SDK entry cn.xiaoneng.uiapi.Ntalker (not served here):
// no chat server, so it keeps only what its answers need. initSDK answers 0 with a context and a
// site id, else 1; login answers 0, 1 before initSDK, or 2 when that user is already logged in;
// startChat answers 0 (1 before initSDK) and shows nothing. No unread message ever arrives.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.text.TextUtils;

public class Ntalker {

    private static final Ntalker baseInstance = new Ntalker();
    private static final Extend extendInstance = new Extend();

    private Context context;
    private String userId;

    public static Ntalker getBaseInstance() {
        return baseInstance;
    }

    public static Extend getExtendInstance() {
        return extendInstance;
    }

    public void enableDebug(boolean debug) {
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        if (context == null || TextUtils.isEmpty(siteId)) return 1;
        this.context = context.getApplicationContext();
        return 0;
    }

    public int login(String userId, String userName, int userLevel) {
        if (context == null || TextUtils.isEmpty(userId)) return 1;
        if (userId.equals(this.userId)) return 2;
        this.userId = userId;
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, Object chatParams) {
        return this.context == null ? 1 : 0;
    }

    public int logout() {
        userId = null;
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
        public void setShowCard(boolean showCard) {
        }
    }

    public static class ExtensionArea {
        public void addPlusFunction(EPlusFunctionType type) {
        }
    }

    public static class Message {
        public void setOnUnreadmsgListener(OnUnreadmsgListener listener) {
        }
    }
}
