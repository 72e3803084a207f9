// Stand-in for react-native-reanimated's ReanimatedPackage (no JS engine here): the package that
// would give the animation module; with no JS to use them it gives no modules and no view managers.
package com.swmansion.reanimated;

public class ReanimatedPackage extends com.facebook.react.shell.MainReactPackage {}
