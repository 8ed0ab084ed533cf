/*
 * Binds each view field of MainSearchActivity to its view in the inflated layout and clears those
 * fields again on unbind. A binding is made by one of the two constructors, which looks up every
 * id under a root view and stores the cast result on the activity. unbind then sets the same
 * fields back to null. The binding holds the activity until unbind, and only one unbind per
 * binding is allowed.
 */
package com.cytevan.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerLayout;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;

public class MainSearchActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private MainSearchActivity target;

    /**
     * Uses the window's decor view as the lookup root. The activity's content view must already be
     * set when this runs, or the required lookups find nothing and throw.
     */
    @UiThread
    public MainSearchActivity_ViewBinding(MainSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each id under source. Butter Knife's findRequiredViewAsType throws an
     * IllegalStateException naming the quoted field when an id is absent or its view is not of the
     * given class. A layout change that drops or retypes one of these views therefore fails here
     * at bind time.
     */
    @UiThread
    public MainSearchActivity_ViewBinding(MainSearchActivity target, View source) {
        this.target = target;

        target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", ConstraintLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.clSpeechRecognizer = Utils.findRequiredViewAsType(source, R.id.cl_speech_recognizer, "field 'clSpeechRecognizer'", ConstraintLayout.class);
        target.btnSpeechRecognizer = Utils.findRequiredViewAsType(source, R.id.btn_speech_recognizer, "field 'btnSpeechRecognizer'", SpeechRecognizerLayout.class);
        target.svSearchData = Utils.findRequiredViewAsType(source, R.id.sv_search_data, "field 'svSearchData'", ScrollView.class);
        target.flMasking = Utils.findRequiredViewAsType(source, R.id.fl_masking, "field 'flMasking'", FrameLayout.class);
        target.tvSpeechResult = Utils.findRequiredViewAsType(source, R.id.tv_speech_result, "field 'tvSpeechResult'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.speech_loading_anim, "field 'ivLoading'", ImageView.class);
        target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'clLoading'", ConstraintLayout.class);
        target.tvOpusSearchEntrance = Utils.findRequiredViewAsType(source, R.id.tv_opus_entrance, "field 'tvOpusSearchEntrance'", TextView.class);
        target.tvTutorialEntrance = Utils.findRequiredViewAsType(source, R.id.tv_tutorial_entrance, "field 'tvTutorialEntrance'", TextView.class);
        target.tvTopicEntrance = Utils.findRequiredViewAsType(source, R.id.tv_topic_entrance, "field 'tvTopicEntrance'", TextView.class);
        target.tvGoodsEntrance = Utils.findRequiredViewAsType(source, R.id.tv_goods_entrance, "field 'tvGoodsEntrance'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.awSearch = Utils.findRequiredViewAsType(source, R.id.awl_search_history, "field 'awSearch'", AutoWrapLayout.class);
        target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
        // Bound with findRequiredView, so only presence is checked and the view is stored as a
        // plain View with no type cast. The same holds for tvSpace below.
        target.mDummyDivider = Utils.findRequiredView(source, R.id.dummy_divider, "field 'mDummyDivider'");
        target.tvClearAllHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_all_history, "field 'tvClearAllHistory'", TextView.class);
        target.ivSpeechTips = Utils.findRequiredViewAsType(source, R.id.iv_speech_recognizer_tips, "field 'ivSpeechTips'", ImageView.class);
        target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        target.awlHomeHotKeyWord = Utils.findRequiredViewAsType(source, R.id.awlHomeHotKeyWord, "field 'awlHomeHotKeyWord'", AutoWrapLayout.class);
        target.llHomeHotKeyGroup = Utils.findRequiredViewAsType(source, R.id.llHomeHotKeyGroup, "field 'llHomeHotKeyGroup'", LinearLayout.class);
        target.tvSpace = Utils.findRequiredView(source, R.id.tvSpace, "field 'tvSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainSearchActivity target = this.target;
        // The local copy is read before this.target is cleared. A second call finds null and
        // throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views. Code that runs
        // after unbind and touches them sees null.
        target.clSearch = null;
        target.etSearch = null;
        target.clSpeechRecognizer = null;
        target.btnSpeechRecognizer = null;
        target.svSearchData = null;
        target.flMasking = null;
        target.tvSpeechResult = null;
        target.ivLoading = null;
        target.clLoading = null;
        target.tvOpusSearchEntrance = null;
        target.tvTutorialEntrance = null;
        target.tvTopicEntrance = null;
        target.tvGoodsEntrance = null;
        target.tvCancel = null;
        target.awSearch = null;
        target.tvSearchTitle = null;
        target.mDummyDivider = null;
        target.tvClearAllHistory = null;
        target.ivSpeechTips = null;
        target.ivClean = null;
        target.awlHomeHotKeyWord = null;
        target.llHomeHotKeyGroup = null;
        target.tvSpace = null;
    }
}
