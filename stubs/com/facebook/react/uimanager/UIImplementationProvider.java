// Stand-in for React Native's com.facebook.react.uimanager.UIImplementationProvider (no JS engine
// here): the builder takes one and nothing renders JS views, so it holds nothing.
package com.facebook.react.uimanager;

public class UIImplementationProvider {
}
