// Stand-in for @react-native-community/masked-view's RNCMaskedViewPackage (no JS engine here): the
// package that would give the masked view; with no JS to use them it gives no modules and no view
// managers.
package org.reactnative.maskedview;

public class RNCMaskedViewPackage extends com.facebook.react.shell.MainReactPackage {}
