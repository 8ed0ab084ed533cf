/*
 * Full-screen consultation overlay for a lesson page that offers two choices: dialing a phone
 * number or opening a consultant route. Each choice records a page-hit tracking event tagged with
 * the lesson id before acting, then dismisses. Touches on the background or the navigator area
 * just dismiss. Views are bound and listeners wired once in init, which every constructor calls.
 * The phone number and lesson id are read from fields at click time, so the setters used by create
 * take effect even though they run after init.
 */
package com.cytevan.education.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.dialog.CommonAddMjbWechatTipsDialog;
import com.cytevan.core.business_center.utils.DialUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.view.activity.LessonDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class LessonConsultantDialog extends Dialog {
    private static final String TAG = "LessonConsultantDialog";
    @BindView(R2.id.dummy_navigator)
    View dummyNavigator;
    @BindView(R2.id.dummy_background)
    View dummyBackground;
    @BindView(R2.id.cl_phone)
    ConstraintLayout clPhone;
    @BindView(R2.id.cl_little_consultant)
    ConstraintLayout clTittleConsultant;
    private String phone;
    private String lessonId;
    private boolean isYanXiShe;
    /**
     * Kept as an Activity because the consultant route needs one, while getContext() on a themed
     * dialog returns a wrapping context.
     */
    private Activity activity;

    public LessonConsultantDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        init();
    }

    public LessonConsultantDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = context;
        init();
    }

    protected LessonConsultantDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity=context;
        init();
    }

    public static LessonConsultantDialog create(Activity context, String lessonId, String phone, boolean isYanXiShe) {

        // Everything is configured before return; the caller still has to show the dialog.
        LessonConsultantDialog dialog = new LessonConsultantDialog(context, R.style.FadeInOutDialogTheme);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Clearing the decor view's padding lets the match-parent layout reach the window edges.
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setPhone(phone);
        dialog.setLessonId(lessonId);
        dialog.setYanXiShe(isYanXiShe);

        return dialog;
    }

    private void init() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lesson_consultant, null, false);
        setContentView(contentView);
        // Binding must precede the listener setup below, since the annotated fields stay null
        // until then.
        ButterKnife.bind(this, contentView);

        dummyBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Background and navigator taps only close the dialog; no tracking is sent for
                // them.
                dismiss();
            }
        });
        dummyNavigator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        clPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LessonDetailActivity.PAGENAME).pageParam(lessonId).action("点击咨询-电话咨询").build());
                EventStatisticsUtil.onUMEvent("clickTelOnLessonDetailPage");
                // Uses the phone stored in the field at click time; if setPhone was never called
                // it is null here.
                DialUtil.startCallActivity(getContext(), phone);
                dismiss();
            }
        });
        clTittleConsultant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(LessonDetailActivity.PAGENAME).pageParam(lessonId).action("点击咨询-课程小助手").build());
                // Opens the route from the stored Activity rather than the dialog context.
                CommonAddMjbWechatTipsDialog.startYanXiSheRoute(activity,"29");
                dismiss();
            }
        });
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setYanXiShe(boolean yanXiShe) {
        isYanXiShe = yanXiShe;
    }
}
