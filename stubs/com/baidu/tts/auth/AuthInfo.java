// Stand-in for Baidu TTS's com.baidu.tts.auth.AuthInfo (not served here): the answer of the
// SpeechSynthesizer stand-in's licence check, which always refuses.
package com.baidu.tts.auth;

public class AuthInfo {

    private final TtsError ttsError;

    public AuthInfo(TtsError ttsError) {
        this.ttsError = ttsError;
    }

    public boolean isSuccess() {
        return ttsError == null;
    }

    public TtsError getTtsError() {
        return ttsError;
    }

    public static class TtsError {
        private final String detailMessage;

        public TtsError(String detailMessage) {
            this.detailMessage = detailMessage;
        }

        public String getDetailMessage() {
            return detailMessage;
        }
    }
}
