// Stand-in for React Native's com.facebook.react.modules.core.PermissionAwareActivity (no JS engine
// here): an activity that asks for permissions on behalf of React modules.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
