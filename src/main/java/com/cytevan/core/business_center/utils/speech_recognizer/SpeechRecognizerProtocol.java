/*
 * Defines the contract between the speech input UI and its presenter: the View passes user
 * gestures to the Presenter through its notify methods and receives session progress, volume,
 * results and errors through its on methods, while the Presenter starts, stops and cancels
 * recognition.
 */
package com.cytevan.core.business_center.utils.speech_recognizer;

/**
 * 功能:语音识别View与Presenter协议
 */

public interface SpeechRecognizerProtocol {
    interface View {
        boolean getListeningStatus();
        void notifyTouchCancelRangeChanged(boolean insideCancelRange); // 处于不同取消范围
        void notifyStartListening();// 开始说话
        void notifyStopListening();// 停止说话
        void notifyCancelListening();// 取消说话

        void onStartListening();// 开始说话
        void onStopListening();// 停止说话
        void onCancelListening();// 取消说话
        void onVolumeChanged(int volume);// 音量改变
        void onResultReturn(String result);// 识别返回结果
        void onListeningError(String errorMsg);// 识别错误

        void setDropDownView(android.view.View anchorView, android.view.View offsetView);// 设置自定义的下拉View
    }

    interface Presenter {
        boolean isListening();
        void startListening(); // 开始语音识别
        void stopListening(); // 完成语音识别
        void cancelListening(); // 取消语音识别
    }
}
