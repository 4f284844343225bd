package com.mellator.sell_android_app.tool;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 文字转语音播报，使用手机自带的 TextToSpeech
 */
public class VoiceUtils {
    private TextToSpeech textToSpeech;

    public VoiceUtils(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINESE);
                }
            }
        });
    }

    /**
     * 设置音调
     */
    public void setPitch(float pitch) {
        textToSpeech.setPitch(pitch);
    }

    /**
     * 设置语速
     */
    public void setSpeechRate(float rate) {
        textToSpeech.setSpeechRate(rate);
    }

    /**
     * 播报文字
     */
    public void callTextVoice(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * 停止并释放
     */
    public void closeVoice() {
        textToSpeech.stop();
        textToSpeech.shutdown();
    }
}
