// Stand-in for react-native-charts-wrapper's MPAndroidChartPackage (no JS engine here): the package
// that would give the chart views; with no JS to use them it gives no modules and no view managers.
package com.github.wuxudong.rncharts;

public class MPAndroidChartPackage extends com.facebook.react.shell.MainReactPackage {}
