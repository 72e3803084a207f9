// Stand-in for react-native-screens' RNScreensPackage (no JS engine here): the package that would
// give the native screen container views; with no JS to use them it gives no modules and no view
// managers.
package com.swmansion.rnscreens;

public class RNScreensPackage extends com.facebook.react.shell.MainReactPackage {}
