// Stand-in for react-native-webview's RNCWebViewPackage (no JS engine here): the package that would
// give the web view; with no JS to use them it gives no modules and no view managers.
package com.reactnativecommunity.webview;

public class RNCWebViewPackage extends com.facebook.react.shell.MainReactPackage {}
