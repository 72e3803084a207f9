// Stand-in for Xiaoneng's cn.xiaoneng.uiapi.EPlusFunctionType (not served here): the extra
// functions of the chat window.
package cn.xiaoneng.uiapi;

public enum EPlusFunctionType { DEFAULT_VIDEO }
