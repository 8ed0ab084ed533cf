/*
 * Shows one period of a course: its title, optional subtitle lines, an assignment description and
 * an optional assignment image that can be tapped to preview. newInstance packs a PeriodModel, a
 * lesson title and a teacher flag into the arguments. initView then reads the period back and
 * calls bindPeriod, which fills the Butterknife-bound views. Views are populated only when a
 * period is present. The image's height is set after layout so that it matches the image's aspect
 * ratio at the view's measured width.
 */
package com.cytevan.education.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.presenter.YanXiSheLessonPeriodPresenter;
import com.cytevan.education.presenter.YanXiSheLessonPeriodProtocol;

public class YanXiSheLessonPeriodFragment extends NewBaseMvpFragment<YanXiSheLessonPeriodPresenter> implements YanXiSheLessonPeriodProtocol.View {
    public final static String PAGE_NAME = "研习社课程详情";
    public final static String TAG = "YanXiSheLessonPeriodFragment";

    public final static String KEY_PERIOD = "key_period";
    public final static String KEY_LESSON_TITLE = "key_lesson_title";
    public final static String KEY_IS_TEACHER = "key_is_teacher";

    /**
     * Read from the arguments in initView. If it is null, bindPeriod is never called and the
     * layout keeps its defaults.
     */
    private PeriodModel period;

    //-----小节标题
    @BindView(R.id.ll_subtitle_container) LinearLayout llSubTitleContainer;
    //----小节标题
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tips_left_divider) View vLeftDivider;
    @BindView(R.id.tv_tips) TextView tvTips;
    @BindView(R.id.tips_right_divider) View vRightDivider;

    @BindView(R.id.cl_assignment) ConstraintLayout clAssignment;

    @BindView(R.id.tv_assignment_content) TextView tvContent;
    @BindView(R.id.iv_assignment_cover) ImageView ivCover;

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_yanxishe_lesson_period;
    }

    @Override
    protected YanXiSheLessonPeriodPresenter initPresenter() {
        return new YanXiSheLessonPeriodPresenter(this);
    }

    @Override protected Dialog buildProgressDialog(String loadingText, XAlertDialogUtil.Callback dismissCallback) {
        // Casts the context to Activity, so the fragment must be attached to an Activity host when
        // a loading dialog is shown.
        return XAlertDialogUtil.createTranslucenceDialog(((Activity)(getContext())), loadingText, true,null);
    }

    @Override protected void initView(View view) {

        // Expects arguments built by newInstance; a fragment created any other way has null
        // arguments and throws here.
        period = (PeriodModel) getArguments().getSerializable(KEY_PERIOD);
        if(period==null){
            return;
        }

        initAssignmentViews();

        bindPeriod();
    }

    private void initAssignmentViews() {

    }


    /**
     * 绑定小节信息
     */
    private void bindPeriod() {
        tvTitle.setText(period.getTitle());

        // The subtitle is a list of strings, one line per entry. When XUtil.isNotEmpty accepts it,
        // the tips label and both dividers are shown around the generated lines.
        if(XUtil.isNotEmpty(period.getSubtitle())){
            tvTips.setVisibility(View.VISIBLE);
            vLeftDivider.setVisibility(View.VISIBLE);
            vRightDivider.setVisibility(View.VISIBLE);

            // Cleared first so that binding again does not append a second copy of the lines.
            llSubTitleContainer.removeAllViews();
            for(int i=0; i<period.getSubtitle().size(); i++){
                // Each entry gets its own full-width, centered TextView with a top margin from
                // R.dimen.dp10 and 13sp text in R.color.text_808080.
                TextView itemTV = new TextView(getActivity());

                //布局属性
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp10), 0, 0);
                itemTV.setGravity(Gravity.CENTER);
                itemTV.setLayoutParams(layoutParams);
                itemTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                itemTV.setTextColor(XResourcesUtil.getColor(R.color.text_808080));
                itemTV.setText(period.getSubtitle().get(i));

                llSubTitleContainer.addView(itemTV);
            }
        }else{
            tvTips.setVisibility(View.GONE);
            vLeftDivider.setVisibility(View.GONE);
            vRightDivider.setVisibility(View.GONE);
        }

        clAssignment.setVisibility(View.VISIBLE);
        tvContent.setText(period.getAssignment_description());
        // imageModel is final so the click listener and the posted Runnable below can capture it.
        final ImageModel imageModel = period.assignment_image != null ? period.getAssignment_image().getM() : null;
        if(period.assignment_image!=null){
            ivCover.setVisibility(View.VISIBLE);
            //预览
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-screen image viewer with only this image's URL.
                    ImageLookActivity.goActivity(getActivity(),new ImageLookIntent(ImageLookActivity.ImageLookType.images,imageModel.getUrl()));
                }
            });
            //图片处理
            ivCover.post(new Runnable() {
                @Override
                public void run() {
                    // rate is height over width. For example, a 0.5 rate on a view measured 600 px
                    // wide gives a height of 300 px.
                    double rate = (imageModel.getHeight()) / (imageModel.getWidth());
                    // Despite its name, width holds the computed view height.
                    double width = ivCover.getMeasuredWidth() * rate;
                    ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
                    layoutParams.height = (int) width;
                    ivCover.setLayoutParams(layoutParams);

                    // The image is loaded only after the height is set, so it is drawn into the
                    // resized view.
                    XImageLoader.get().load(ivCover,imageModel.getUrl());
                }
            });
        }else{
            ivCover.setVisibility(View.GONE);
        }
    }


    /**
     * The period goes in via putSerializable, so PeriodModel must be Serializable. The lesson
     * title and teacher flag travel in the same bundle under their own keys.
     */
    public static YanXiSheLessonPeriodFragment newInstance(String lessonTitle,PeriodModel period, boolean isTeacher) {
        YanXiSheLessonPeriodFragment fragment = new YanXiSheLessonPeriodFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PERIOD, period);
        args.putString(KEY_LESSON_TITLE,lessonTitle);
        args.putBoolean(KEY_IS_TEACHER,isTeacher);
        fragment.setArguments(args);
        return fragment;
    }

}
