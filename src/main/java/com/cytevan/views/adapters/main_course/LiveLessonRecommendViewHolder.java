/*
 * Shows a header with a horizontal list of live lessons and a "more" text button, and passes both
 * kinds of taps to listeners the owner sets. One factory titles the section from online config.
 * The other takes a caller-given title and button text and hides the subtitle. No listener is
 * required: a tap with none set does nothing. Each bind copies the given lessons into the list the
 * adapter was built with and redraws.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.views.adapters.LiveLessonRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public final class LiveLessonRecommendViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<LiveLessonModel>> {

    public final static String TAG = "LiveLessonRecommendViewHolder";

    private Context context;

    private LiveLessonRecommendAdapter lessonAdapter;

    /**
     * onBindView changes this list in place rather than reassigning it, so the reference handed to
     * the adapter in initRecommendList is the one that is updated.
     */
    private List<LiveLessonModel> lessons = new ArrayList<>();

    public interface OnMoreButtonClickedListener{
        void onMoreButtonClicked();
    }

    public interface OnTeacherProfileItemClickedListener{
        void onTeacherProfileItemClicked(LiveLessonModel lessonModel, int position);
    }

    /**
     * Stays null until setOnMoreButtonClickedListener is called; the click handler checks for
     * null.
     */
    private OnMoreButtonClickedListener moreButtonListener;

    private OnTeacherProfileItemClickedListener teacherProfileListener;

    private LiveLessonRecommendViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        initRecommendList(itemView);

        updateTitleWithOnlineParameters(itemView);
    }

    /**
     * Used by createWithDefinedTitle; the list setup is the same, and only the header text differs
     * from the config-driven constructor.
     */
    private LiveLessonRecommendViewHolder(View itemView, Context context,String definedTitle,String definedButtonText) {
        super(itemView);
        this.context = context;

        initRecommendList(itemView);

        initDefinedTitle(itemView,definedTitle,definedButtonText);
    }

    public static LiveLessonRecommendViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_lesson_recommend_header, parent, false);
        return new LiveLessonRecommendViewHolder(view, context);
    }

    /**
     * A null or empty title or button text, as judged by XTextUtil.isNotEmpty, leaves that view's
     * layout text unchanged.
     */
    public static LiveLessonRecommendViewHolder createWithDefinedTitle(Context context, ViewGroup parent,String definedTitle,String definedButtonText) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_lesson_recommend_header, parent, false);
        return new LiveLessonRecommendViewHolder(view, context,definedTitle,definedButtonText);
    }

    public void setOnMoreButtonClickedListener(OnMoreButtonClickedListener listener){
        this.moreButtonListener = listener;
    }

    public void setOnTeacherProfileItemClickedListener(OnTeacherProfileItemClickedListener listener){
        this.teacherProfileListener = listener;
    }

    private void initRecommendList(View itemView){
        RecyclerView rvRecommendLessons = (RecyclerView) itemView.findViewById(R.id.rv_recommend_lessons);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_my_participate_live_lesson);
        lessonAdapter = new LiveLessonRecommendAdapter(context, lessons);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommendLessons.setLayoutManager(linearLayoutManager);
        rvRecommendLessons.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int firstDecoration = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12);
                int normalDecoration = XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp9);
                // Only the first item gets a left dp12 offset. Every item gets dp9 on the right,
                // so gaps between items are dp9. Top and bottom are dp12 for all items.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = firstDecoration;
                }
                outRect.top = firstDecoration;
                outRect.bottom = firstDecoration;
                outRect.right = normalDecoration;
            }
        });
        lessonAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(teacherProfileListener!=null){
                    // The item comes from the adapter at the clicked position, and the same
                    // position is passed on.
                    teacherProfileListener.onTeacherProfileItemClicked(lessonAdapter.getItem(position),position);
                }
            }
        });
        rvRecommendLessons.setAdapter(lessonAdapter);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreButtonListener!=null){
                    moreButtonListener.onMoreButtonClicked();
                }
            }
        });
    }

    // 定制化 title
    private void updateTitleWithOnlineParameters(View itemView) {
        try{
            TextView subTitle = (TextView) itemView.findViewById(com.cytevan.lame.R.id.tv_sub_title);
            TextView title = (TextView) itemView.findViewById(R.id.tv_live_lesson_recommend_title);
            // Takes element 1 of each comma-separated config value, so "A,B" gives "B". The other
            // section reads element 0 of the same keys. Any exception is logged, and both views
            // keep their layout text.
            String t = OnlineConfigUtil.getParams(context, "course_navigator_title", "名师线上课堂").split(",")[1];
            String st =  OnlineConfigUtil.getParams(context, "course_navigator_sub_title", "零距离的实时互动课").split(",")[1];
            title.setText(t);
            subTitle.setText(st);
        }catch (Exception e){XLogUtil.log().e("updateTitleWithOnlineParameters error : " + e.getLocalizedMessage());}
    }

    // 自定义 title
    private void initDefinedTitle(View view, String definedTitle, String definedButtonText) {
        TextView subTitle = (TextView) view.findViewById(com.cytevan.lame.R.id.tv_sub_title);
        TextView title = (TextView) view.findViewById(R.id.tv_live_lesson_recommend_title);
        // TextView.setTextSize(float) takes scaled pixels, so this is 15sp.
        title.setTextSize(15);
        if (XTextUtil.isNotEmpty(definedTitle)) title.setText(definedTitle);
        TextView moreButton = (TextView) view.findViewById(R.id.tv_my_participate_live_lesson);
        if (XTextUtil.isNotEmpty(definedButtonText)) moreButton.setText(definedButtonText);
        subTitle.setVisibility(View.GONE); //直接隐藏
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onBindView(View footView, List<LiveLessonModel> list, boolean isForceRefresh) {
        // There is no null check here, so list must be non-null because addAll throws on null. An
        // empty list clears the row.
        lessons.clear();
        lessons.addAll(list);
        lessonAdapter.notifyDataSetChanged();
    }

}
