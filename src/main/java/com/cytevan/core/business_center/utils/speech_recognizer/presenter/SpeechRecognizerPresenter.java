/*
 * Connects a View to the shared MJBSpeechRecognizer. startListening refuses to run offline, drops
 * any queued stop and starts a session whose listener forwards volume, speech start, the joined
 * final result and errors to the view. stopListening delays the real stop by 300 ms through a
 * Handler, keeping at most one queued stop in pendingStop, while cancelListening acts at once.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.cytevan.core.business_center.utils.speech_recognizer.MJBSpeechRecognizer;
import com.cytevan.core.business_center.utils.speech_recognizer.SpeechRecognizerProtocol;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XNetUtil;

public class SpeechRecognizerPresenter implements SpeechRecognizerProtocol.Presenter {
    private Context context;
    private SpeechRecognizerProtocol.View view;
    /**
     * The Handler is made on the first stop and uses that thread's looper; pendingStop holds the
     * stop still queued on it, or null once it ran or was removed.
     */
    private Handler stopHandler;
    private Runnable pendingStop;

    public SpeechRecognizerPresenter(Context context, SpeechRecognizerProtocol.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void cancelListening() {
        MJBSpeechRecognizer.getInstance().cancelListening();
        this.view.onCancelListening();
    }

    @Override
    public boolean isListening() {
        return MJBSpeechRecognizer.getInstance().isListening();
    }

    @Override
    public void startListening() {
        if(!XNetUtil.isNetworkAvailable(context)) {
            this.view.onListeningError("没有网络哦，请检查网络连接");
            return;
        }

        // A quick restart removes the queued stop so it cannot end the new session 300 ms later.
        if (stopHandler != null && pendingStop != null) {
            stopHandler.removeCallbacks(pendingStop);
            pendingStop = null;
        }

        MJBSpeechRecognizer.getInstance().startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {// 音量改变
                XLogUtil.log().d("当前正在说话，音量大小：" + volume);
                view.onVolumeChanged(volume);
            }

            @Override
            public void onBeginOfSpeech() {// 开始说话
                view.onStartListening();
            }

            @Override
            public void onEndOfSpeech() {// 结束说话
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {// 识别返回结果
                MJBSpeechRecognizer.getInstance().handleResult(results);

                // Each partial result is stored, but the view hears only after the last one; an
                // empty joined text is reported as an error, not a result.
                if (isLast) {
                    String finalResult = MJBSpeechRecognizer.getInstance().fetchResult();
                    XLogUtil.log().d("onResult: " + finalResult);
                    if (TextUtils.isEmpty(finalResult)) {
                        view.onListeningError("你好像没有说话哦");
                    } else {
                        view.onResultReturn(finalResult);
                    }
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onError(SpeechError speechError) {
                view.onListeningError(speechError.getPlainDescription(false));
            }
        });
    }

    @Override
    public void stopListening(){
        // 延迟0.3s
        if (stopHandler == null) {
            stopHandler = new Handler();
        }
        // Repeated stops replace the queued one, so a single stop fires 300 ms after the latest
        // call.
        if (pendingStop != null) {
            stopHandler.removeCallbacks(pendingStop);
        }
        pendingStop = new Runnable() {
            @Override
            public void run() {
                // Cleared first so startListening never tries to remove a stop that has already
                // run.
                pendingStop = null;
                MJBSpeechRecognizer.getInstance().stopListening();
                view.onStopListening();
            }
        };
        stopHandler.postDelayed(pendingStop, 300);
    }
}
