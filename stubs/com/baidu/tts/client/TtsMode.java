// Stand-in for Baidu TTS's com.baidu.tts.client.TtsMode (not served here).
package com.baidu.tts.client;

public enum TtsMode { MIX }
