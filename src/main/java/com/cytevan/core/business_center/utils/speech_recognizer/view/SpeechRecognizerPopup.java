/*
 * A focusable, full-width popup that shows a speech-recognition prompt image, switched between
 * volume levels and a cancel icon. The constructor inflates the layout, configures the window and
 * measures the content once with unspecified specs to keep its natural size. Both show methods
 * cast the context to Activity, skip a finishing activity and post the actual show onto a view's
 * message queue. The drop-down variant uses the measured height to shift the popup against another
 * view.
 */
package com.cytevan.core.business_center.utils.speech_recognizer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XResourcesUtil;

public class SpeechRecognizerPopup extends PopupWindow {
    /*******************************************************************************************
     *
     *    逻辑对象
     *
     *******************************************************************************************/
    public static final String TAG = "SpeechRecognizerPopup";
    /**
     * Inflated without a parent, then set as the popup's content in initPopup.
     */
    private View mRootView;
    /**
     * Measured once in initPopup and used as the popup-height term in the drop-down offset.
     */
    private int mPopHeight;
    private int mPopWidth;
    /**
     * Cast to Activity by both show methods, so it has to be an Activity.
     */
    private Context mContext;


    /*******************************************************************************************
     *
     *    构造
     *
     *******************************************************************************************/
    public SpeechRecognizerPopup(Context context) {
        super(context);
        mContext = context;
        mRootView = View.inflate(context, R.layout.speech_recognizer_dialog, null);
        initPopup();
    }


    /*******************************************************************************************
     *
     *    初始化
     *
     *******************************************************************************************/
    private void initPopup() {
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // Focusable lets the popup take key events such as back while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimFade);
        setBackgroundDrawable(new ColorDrawable(XResourcesUtil.getColor(R.color.transparent)));

        // measure(0, 0) passes UNSPECIFIED specs, since 0 encodes mode UNSPECIFIED with size 0, so
        // the result is the content's wrap size before any window exists.
        mRootView.measure(0, 0);
        mPopWidth = mRootView.getMeasuredWidth();
        mPopHeight = mRootView.getMeasuredHeight();
    }


    /*******************************************************************************************
     *
     *    动作方法
     *
     *******************************************************************************************/
    public void setListeningCancelImage() {
        ((ImageView)mRootView.findViewById(R.id.iv_volume_tips)).setImageResource(R.drawable.speech_recognize_cancel);
    }

    /**
     * Maps volume to seven images in steps of three: 0 or less gives level 0, 1–3 gives 1, 4–6
     * gives 2, 7–9 gives 3, 10–12 gives 4, 13–15 gives 5 and anything above 15 gives 6. For
     * example, 8 selects speech_recognize_volume_3.
     */
    public void setRecognizeVolume(int volume) {
        ((ImageView)mRootView.findViewById(R.id.iv_volume_tips)).setImageResource(
                volume <= 0 ?
                        R.drawable.speech_recognize_volume_0 :
                        volume > 0&&volume <= 3 ?
                                R.drawable.speech_recognize_volume_1 :
                                volume > 3&&volume <= 6 ?
                                        R.drawable.speech_recognize_volume_2 :
                                        volume > 6&&volume <= 9 ?
                                                R.drawable.speech_recognize_volume_3 :
                                                volume > 9&&volume <= 12 ?
                                                        R.drawable.speech_recognize_volume_4 :
                                                        volume > 12&&volume <= 15 ?
                                                                R.drawable.speech_recognize_volume_5 :
                                                                R.drawable.speech_recognize_volume_6);
    }

    public void showAsDropDownWithOffset(final View anchor,final View offsetView) {
        // Posting defers the show to the anchor's message queue instead of showing it inline.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    // The vertical offset is half the difference between offsetView's height and
                    // the popup's: with offsetView at 120 px and the popup at 200 px, yoff is -40,
                    // so the popup starts 40 px above the anchor's bottom edge.
                    showAsDropDown(anchor, 0, (offsetView.getMeasuredHeight() - mPopHeight) / 2);
                }
            });
        }
    }

    public void showAttachRootView() {
        // The activity's content view serves as the parent for showAtLocation, and it is looked up
        // again when the posted show runs.
        final View rootView = ((Activity) mContext).getWindow().findViewById(android.R.id.content);

        if (rootView != null && !((Activity) mContext).isFinishing()) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation((View) ((Activity) mContext).getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                }
            });
        }
    }
}
