// Stand-in for React Native's com.facebook.react.uimanager.annotations.ReactProp (no JS engine
// here): marks the setter of a view property that JS sets by name.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {

    /**
     * It lacks React Native's customType and default value elements.
     */
    String name();
}
