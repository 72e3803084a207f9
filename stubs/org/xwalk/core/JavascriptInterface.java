// Stand-in for Crosswalk's org.xwalk.core.JavascriptInterface (not served here): the marker of a
// method that pages may call. The XWalkView stand-in is an android.webkit.WebView, which reads
// android.webkit.JavascriptInterface; the code marks its bridge methods with both.
package org.xwalk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
