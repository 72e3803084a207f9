// Stand-in for Baidu TTS's com.baidu.tts.client.SpeechSynthesizer (not served here): there is no
// licence here, so auth always refuses and initTts answers -1; the context and parameters it is
// given are not kept.
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    private static final SpeechSynthesizer instance = new SpeechSynthesizer();

    public static SpeechSynthesizer getInstance() {
        return instance;
    }

    public void setContext(Context context) {
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        String message = "no TTS licence for mode " + mode;
        if (LoggerProxy.isPrintable()) Log.i("SpeechSynthesizer", message);
        return new AuthInfo(new AuthInfo.TtsError(message));
    }

    public int initTts(TtsMode mode) {
        return auth(mode).isSuccess() ? 0 : -1;
    }
}
