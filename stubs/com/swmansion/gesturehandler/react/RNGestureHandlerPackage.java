// Stand-in for react-native-gesture-handler's RNGestureHandlerPackage (no JS engine here): the
// package that would give the gesture handler module and root view; with no JS to use them it gives
// no modules and no view managers.
package com.swmansion.gesturehandler.react;

public class RNGestureHandlerPackage extends com.facebook.react.shell.MainReactPackage {}
