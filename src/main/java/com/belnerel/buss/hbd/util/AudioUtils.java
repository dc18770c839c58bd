/*
 * Keeps one process-wide TextToSpeech engine behind a synchronized singleton. init creates the
 * engine once. onEngineInit either marks it ready and speaks the queued texts in order, or on
 * failure drops the queue and discards the engine. Text passed before init, or after a failed
 * start, is dropped because mSpeech is null.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报：用系统的 TextToSpeech 朗读推送来的订单提醒。
 * The engine starts asynchronously, so text given before it is ready is kept and spoken once
 * it has started.
 */
public class AudioUtils {

    private static AudioUtils instance;

    private TextToSpeech mSpeech;
    private boolean mReady;
    private final List<String> mPending = new ArrayList<String>();

    private AudioUtils() {
    }

    public static synchronized AudioUtils getInstance() {
        if (instance == null) {
            instance = new AudioUtils();
        }
        return instance;
    }

    /**
     * 初始化语音引擎，只在第一次调用时创建
     */
    public synchronized void init(Context context) {
        // This check also stops a second engine from being made while the first is still starting.
        if (mSpeech != null) {
            return;
        }
        mSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineInit(status);
            }
        });
    }

    /**
     * It is synchronized with speakText, so no text can be added to mPending between speaking the
     * queue and clearing it.
     */
    private synchronized void onEngineInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            // The engine could not start; the next init() tries again.
            mPending.clear();
            if (mSpeech != null) {
                mSpeech.shutdown();
                mSpeech = null;
            }
            return;
        }
        mSpeech.setLanguage(Locale.CHINA);
        mReady = true;
        for (String text : mPending) {
            speak(text);
        }
        mPending.clear();
    }

    /**
     * 播报文字
     */
    public synchronized void speakText(String text) {
        if (TextUtils.isEmpty(text) || mSpeech == null) {
            return;
        }
        if (mReady) {
            speak(text);
        } else {
            mPending.add(text);
        }
    }

    private void speak(String text) {
        // QUEUE_ADD plays each announcement after the ones already queued, and nanoTime supplies a
        // fresh utterance id. This four-argument speak needs API level 21 or higher.
        mSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.nanoTime()));
    }
}
