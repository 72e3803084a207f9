// Stand-in for react-native-svg's com.horcrux.svg.SvgPackage (no JS engine here): the package that
// would give the SVG views; with no JS to use them it gives no modules and no view managers.
package com.horcrux.svg;

public class SvgPackage extends com.facebook.react.shell.MainReactPackage {}
