/*
 * Default View that builds its own presenter and popup, passes gesture notifications to the
 * presenter and shows the popup once speech begins. The popup follows the volume unless the finger
 * is in the cancel range, where the cancel image is shown instead. Stop, cancel, result and error
 * all end by dismissing the popup; the recognized text is not used here.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.view;

import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.utils.speech_recognizer.SpeechRecognizerProtocol;
import com.cytevan.core.business_center.utils.speech_recognizer.presenter.SpeechRecognizerPresenter;
import com.cytevan.core.support.utils.XLogUtil;

public class DefaultSpeechRecognizerView implements SpeechRecognizerProtocol.View {
    private Context context;
    private SpeechRecognizerProtocol.Presenter presenter;

    private SpeechRecognizerPopup mPopup;// 提示弹框
    private boolean mInsideCancelRange;// 处于取消范围

    public DefaultSpeechRecognizerView(Context context) {
        this.context = context;
        this.presenter = new SpeechRecognizerPresenter(context, this);
        this.mPopup = new SpeechRecognizerPopup(this.context);
    }
    
    public void dismissDialog() {
        // Dismisses only a popup that is showing, so repeated finishing calls do nothing more.
        if (this.mPopup != null && this.mPopup.isShowing()) {
            this.mPopup.dismiss();
        }
    }

    @Override
    public boolean getListeningStatus() {
        return this.presenter.isListening();
    }

    @Override
    public void notifyTouchCancelRangeChanged(boolean insideCancelRange) {
        mInsideCancelRange = insideCancelRange;
        // Leaving the cancel range resets the shown volume to 0 until the next volume update.
        if (mInsideCancelRange) {
            this.mPopup.setListeningCancelImage();
        } else {
            this.mPopup.setRecognizeVolume(0);
        }
    }

    @Override
    public void notifyStartListening() {
        this.presenter.startListening();
    }

    @Override
    public void notifyStopListening() {
        this.presenter.stopListening();
    }

    @Override
    public void notifyCancelListening() {
        this.presenter.cancelListening();
    }

    @Override
    public void onStartListening() {
        mPopup.setRecognizeVolume(0);
        // Every session starts outside the cancel range, so volume updates are shown.
        mInsideCancelRange = false;
        // An anchor from setDropDownView places the popup relative to it with the offset view;
        // otherwise the popup attaches to the root view.
        if (mDropDownAnchorView != null) {
            mPopup.showAsDropDownWithOffset(mDropDownAnchorView, mDropDownOffsetView);
        } else {
            mPopup.showAttachRootView();
        }
    }

    @Override
    public void onStopListening() {
        onFinally();
    }

    @Override
    public void onCancelListening() {
        onFinally();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // 如果处于取消范围内
        if (mInsideCancelRange) {
            XLogUtil.log().d("mIsInsideCancelRange = true , volume return ~");
            return;
        }
        this.mPopup.setRecognizeVolume(volume);
    }

    @Override
    public void onResultReturn(String result) {
        onFinally();
    }

    @Override
    public void onListeningError(String error) {
        onFinally();
    }

    public void onFinally() {
        dismissDialog();
    }

    /**
     * Both stay null until setDropDownView is called, which selects the root-view popup in
     * onStartListening.
     */
    private View mDropDownAnchorView;
    private View mDropDownOffsetView;

    @Override
    public void setDropDownView(View anchorView, View offsetView) {
        this.mDropDownAnchorView = anchorView;
        this.mDropDownOffsetView = offsetView;
    }
}
