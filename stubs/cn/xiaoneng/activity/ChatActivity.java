// Stand-in for Xiaoneng's chat screen cn.xiaoneng.activity.ChatActivity (not served here): an
// empty activity, the target that XPush notifications are set to open.
package cn.xiaoneng.activity;

import android.app.Activity;

public class ChatActivity extends Activity {
}
