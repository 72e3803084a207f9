// Stand-in for React Native's com.facebook.react.modules.core.PermissionListener (no JS engine
// here): hears a permission result; true when it has handled the request.
package com.facebook.react.modules.core;

public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
