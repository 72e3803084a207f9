// Stand-in for Baidu TTS's com.baidu.tts.chainofresponsibility.logger.LoggerProxy (not served
// here): whether the SpeechSynthesizer stand-in logs to logcat.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    private static boolean printable;

    public static void printable(boolean printable) {
        LoggerProxy.printable = printable;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
