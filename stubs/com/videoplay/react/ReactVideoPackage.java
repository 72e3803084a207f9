// Stand-in for the React Native video package com.videoplay.react.ReactVideoPackage (no JS engine
// here): the package that would give the video player view; with no JS to use them it gives no
// modules and no view managers.
package com.videoplay.react;

public class ReactVideoPackage extends com.facebook.react.shell.MainReactPackage {}
