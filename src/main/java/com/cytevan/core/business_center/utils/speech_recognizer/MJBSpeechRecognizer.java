/*
 * Wraps one lazily created iFlytek SpeechRecognizer for the whole app. Construction makes sure the
 * SDK utility exists, creates the recognizer and applies dictation parameters. A session runs
 * startListening, then handleResult once per partial result the caller receives, and finally
 * fetchResult to join the stored fragments; stopListening and cancelListening end it early. When
 * the recognizer could not be created, the listening methods do nothing or report false.
 */
package com.cytevan.core.business_center.utils.speech_recognizer;

import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.cytevan.core.business_center.utils.speech_recognizer.util.JsonParser;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:语音识别
 */

public final class MJBSpeechRecognizer {
    public static final String TAG = "MJBSpeechRecognizer";


    // 语音识别对象
    private SpeechRecognizer recognizer;

    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * Maps each fragment's sn to its text; insertion order is kept, so fetchResult joins fragments
     * in arrival order, and a repeated sn replaces its text without moving it.
     */
    private HashMap<String, String> results = new LinkedHashMap<String, String>();

    private MJBSpeechRecognizer() {
        // 请勿在“=”与 appid 之间添加空格及空转义符
        SpeechUtility utility = SpeechUtility.getUtility();
        // The SDK utility is created only when none exists yet, using the application context.
        if (utility == null) {
            SpeechUtility.createUtility(AppContextHelper.application(), "appid=" + APP_ID);
        }

        // 初始化语音识别对象
        recognizer = SpeechRecognizer.createRecognizer(AppContextHelper.application(), mInitListener);
        if (recognizer != null) {
            setParam();
        }
    }

    private static MJBSpeechRecognizer instance = null;
    /**
     * Builds the shared instance on first use; the second null check inside the lock stops a
     * thread that waited on the lock from building another.
     */
    public static MJBSpeechRecognizer getInstance() {
        if (instance == null) {
            synchronized (MJBSpeechRecognizer.class) {
                if (instance == null) {
                    instance = new MJBSpeechRecognizer();
                }
            }
        }
        return instance;
    }

    public void cancelListening() {
        if (recognizer != null) recognizer.cancel();
    }

    public String fetchResult() {
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : results.keySet()) {
            resultBuffer.append(results.get(key));
        }
        return resultBuffer.toString();
    }

    /**
     * The result string is read twice: JsonParser extracts the text, and a second parse only reads
     * sn to key it.
     */
    public void handleResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.results.put(sn, text);
    }

    public boolean isListening() {
        if(recognizer == null) return false;
        return recognizer.isListening();
    }

    /**
     * Expects a non-null recognizer; resetting params first keeps settings from an earlier
     * configuration from carrying into the ones below.
     */
    public void setParam() {
        // 清空参数
        recognizer.setParameter("params", null);

        // 设置听写引擎
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // 设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        recognizer.setParameter("accent", "mandarin");

        // 设置语音前端点
        recognizer.setParameter("vad_bos", "3000");
        // 设置语音后端点
        recognizer.setParameter("vad_eos", "3000");
        // 设置标点符号
        recognizer.setParameter("asr_ptt", "0");
    }

    public void startListening(RecognizerListener listener) {
        // Clearing comes before the null check, so even without a recognizer fetchResult starts
        // empty.
        results.clear();

        if(recognizer == null) return;

        int ret = recognizer.startListening(listener);
        if (ret != 0) {
            XToastUtil.showToast("听写失败,错误码：" + ret);
        }  else {
            XToastUtil.showToast("");
        }
    }

    public void stopListening() {
        if(recognizer != null) recognizer.stopListening();
    }

    /**
     * 语音初始化监听器
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // Any nonzero code is shown to the user and logged as an error.
            if (code != 0) {
                String errorText = "语音初始化失败，错误码：" + code;
                XToastUtil.showToast(errorText);
                XLogUtil.log().e(errorText);
            } else {
                XLogUtil.log().i("init speech recognizer success code : " + code);
            }
        }
    };
}
