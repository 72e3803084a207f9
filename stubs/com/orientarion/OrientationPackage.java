// Stand-in for the React Native orientation package com.orientarion.OrientationPackage (no JS
// engine here): the package that would give the screen orientation module; with no JS to use them
// it gives no modules and no view managers.
package com.orientarion;

public class OrientationPackage extends com.facebook.react.shell.MainReactPackage {}
