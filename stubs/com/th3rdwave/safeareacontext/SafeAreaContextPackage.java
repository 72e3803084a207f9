// Stand-in for react-native-safe-area-context's SafeAreaContextPackage (no JS engine here): the
// package that would give the safe-area views; with no JS to use them it gives no modules and no
// view managers.
package com.th3rdwave.safeareacontext;

public class SafeAreaContextPackage extends com.facebook.react.shell.MainReactPackage {}
