/*
 * Sets up text-to-speech for a React Native module named Audio. initTTs takes the instance from
 * SpeechSynthesizer.getInstance(), binds it to the current activity, checks authorization in mixed
 * mode and points it at model files under /sdcard/baiduTTS, then sets speaker, volume, speed and
 * pitch before initializing. initPermission asks the user for whichever permissions from a fixed
 * list are not yet granted. copyTtsFile copies the bundled tts assets into the directory the model
 * paths point to. Each of these helpers relies on getCurrentActivity() returning an activity.
 */
package com.tortarix.support.react.model;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.v4xn.app.ActivityCompat;
import android.support.v4xn.content.ContextCompat;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class AudioModule extends ReactContextBaseJavaModule {
    private static String NAME = "Audio";
    /**
     * initTTs passes these absolute paths to the synthesizer, so the files have to exist there
     * already, which is where copyTtsFile writes the tts assets.
     */
    private static final String MODEL_FILENAME = "/sdcard/baiduTTS/bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    private static final String TEXT_FILENAME = "/sdcard/baiduTTS/bd_etts_text.dat";
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    private SpeechSynthesizer mSpeechSynthesizer;


    /**
     * MIX is the only mode set here, and initTTs treats it as online mode, so authorization and
     * the model file parameters run only for it.
     */
    private TtsMode ttsMode = TtsMode.MIX;

    public AudioModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        return NAME;
    }

    private void initTTs() {
        LoggerProxy.printable(true); // 日志打印在logcat中

        boolean isOnLineMode = ttsMode.equals(TtsMode.MIX);
        // 1. 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // getCurrentActivity() returns null when no activity is attached, and the synthesizer
        // context then gets that null.
        mSpeechSynthesizer.setContext(getCurrentActivity());
        if (isOnLineMode) {
            // 1.1 检查授权
            if (!checkAuth()) {
                // On failed authorization the method returns before any parameter is set and
                // before initTts, so the synthesizer is left uninitialized.
                return;
            }
            // 1.2 加载离线模型文件
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
        // 2. 设置发音人

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0"); // 设置发声的人声音

        // 3. 设置 音量、语速、语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的语调

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        Map<String, String> params = new HashMap<>();
        if (isOnLineMode) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
        // 4. 初始化tts
        mSpeechSynthesizer.initTts(ttsMode);
    }

    private void initPermission() {
        String permissions[] = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            // Each permission is checked against the current activity, and only those not yet
            // granted are collected.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getCurrentActivity(), perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        // The array is sized to the list so toArray fills it in place; 123 is the request code
        // that the activity's permission result callback receives.
        String tmpList[] = new String[toApplyList.size()];
        // Nothing is requested when every permission is already granted.
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(getCurrentActivity(), toApplyList.toArray(tmpList), 123);
        }

    }

    private boolean checkAuth() {
        // Authorization is checked for the current mode; on failure the error detail is logged and
        // false is returned, otherwise success is logged and true returned.
        AuthInfo authInfo = mSpeechSynthesizer.auth(ttsMode);

        if (!authInfo.isSuccess()) {
            String errorMsg = authInfo.getTtsError().getDetailMessage();
            print("【error】鉴权失败 errorMsg=" + errorMsg);
            return false;
        } else {
            print("验证通过，离线正式授权文件存在。");
            return true;
        }
    }

    private void print(String msg) {
        Log.i(AudioModule.class.getSimpleName(), msg);
    }

    private void copyTtsFile() throws IOException {
        InputStream is = null;
        try {
            AssetManager assets = getCurrentActivity().getAssets();
            // list returns the names directly under the tts asset folder; a null result is skipped
            // and an empty folder copies nothing.
            String[] list = assets.list("tts");
            if (list != null) {
                for (String file: list) {
                    is = assets.open("tts/" + file);
                    // Each asset keeps its own name under TEMP_DIR; copyInputStreamToFile creates
                    // missing parent directories and overwrites an existing file.
                    File target = new File(TEMP_DIR + "/" + file);
                    FileUtils.copyInputStreamToFile(is, target);
                }
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    @ReactMethod
    public void speak(String text) throws IOException {
    }


}
