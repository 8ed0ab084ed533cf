/*
 * Lists lessons in a RecyclerView inside a bottom sheet. Tapping a row logs a page-hit event
 * tagged with the school id, opens that lesson's detail page and dismisses the sheet. The adapter
 * is built over the dialog's own lessons list. show(List) refills that list in place and notifies
 * the adapter instead of creating a new one, so callers pass data through show(List) rather than
 * the plain show().
 */
package com.cytevan.education.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.dialog.AbsBottomSheetDialog;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.view.activity.LessonDetailActivity;
import com.cytevan.education.view.viewholder.SchoolInfoDetailLessonViewModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of a school's lessons, shown when the school has more than one; a row opens the
 * lesson and closes the sheet.
 */
public class SchoolInfoCourseDialog extends AbsBottomSheetDialog {

    private final Activity activity;
    private final String schoolId;
    /**
     * Shared with LessonAdapter by reference and never reassigned, only cleared and refilled, so
     * the adapter always reads the current rows.
     */
    private final List<SchoolInfoDetailLessonViewModel> lessons = new ArrayList<>();
    private final LessonAdapter adapter;

    public SchoolInfoCourseDialog(@NonNull Activity activity, String schoolId) {
        super(activity);
        this.activity = activity;
        this.schoolId = schoolId;
        // The sheet's height is the dp422 dimension converted to pixels for the current screen
        // density.
        setContentView(R.layout.dialog_school_info_course, activity.getResources().getDimensionPixelSize(R.dimen.dp422));
        RecyclerView rvCourses = findViewById(R.id.rv_courses);
        adapter = new LessonAdapter();
        rvCourses.setLayoutManager(new LinearLayoutManager(activity));
        rvCourses.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null list gives an empty sheet. A non-null list has its elements copied into lessons, so
     * later changes to the caller's list do not reach the adapter.
     */
    public void show(List<SchoolInfoDetailLessonViewModel> data) {
        lessons.clear();
        if (data != null) lessons.addAll(data);
        // The adapter is notified before the sheet is shown, so it binds the new rows rather than
        // the previous ones.
        adapter.notifyDataSetChanged();
        show();
    }

    private class LessonAdapter extends BaseRecyclerAdapter<SchoolInfoDetailLessonViewModel> {

        /**
         * Safe to reference lessons and activity here: the field initializer for lessons and the
         * activity assignment both run before the constructor creates this adapter.
         */
        LessonAdapter() {
            super(activity, lessons, R.layout.item_school_info_detail_course);
        }

        @Override
        public void convert(View itemView, final SchoolInfoDetailLessonViewModel item, int pos) {
            XImageLoader.get().load((ImageView) ViewHolder.get(itemView, R.id.ivCover), item.getCover(), GrayPlaceHolderOption.get());
            ((TextView) ViewHolder.get(itemView, R.id.tvTitle)).setText(item.getTitle());
            ((TextView) ViewHolder.get(itemView, R.id.tvTarget)).setText(item.getTarget());
            ((TextView) ViewHolder.get(itemView, R.id.tvPrice)).setText(item.getPrice());
            // The listener is replaced on every bind, so a recycled row opens the lesson it now
            // shows through the captured final item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("学校详情")
                            .pageParam(schoolId).action("点击课程").build());
                    LessonDetailActivity.goActivity(activity, item.getLessonId());
                    // The sheet is dismissed after the lesson page is started, not before.
                    dismiss();
                }
            });
        }
    }
}
