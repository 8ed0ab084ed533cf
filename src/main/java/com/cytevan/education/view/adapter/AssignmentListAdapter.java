/*
 * Feeds a RecyclerView with assignment content, reviews, ratings and reply controls from a list of
 * CombineAssignmentModel items. Each item carries an integer type that picks both the view holder
 * to create and the model getter used to fill it. getItemSubViewType turns that type into a view
 * type, and onCreateSubViewHolder builds the matching holder, giving it the listeners and teacher
 * flag held at that moment. onBindSubViewHolder then switches on the model's type again to hand
 * the right part of the model to the holder. Every created holder is also kept in a list, so
 * playback events keyed by a review id, and touch enabling, can reach them without a rebind.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineAssignmentModel;
import com.cytevan.education.view.adapter.assignment_list.AssignmentDividerViewHolder;
import com.cytevan.education.view.adapter.assignment_list.AssignmentNoAnyCommentViewHolder;
import com.cytevan.education.view.adapter.assignment_list.AssignmentRatingResultViewHolder;
import com.cytevan.education.view.adapter.assignment_list.AssignmentRatingViewHolder;
import com.cytevan.education.view.adapter.assignment_list.AssignmentRecordingListener;
import com.cytevan.education.view.adapter.assignment_list.AssignmentTeacherProfileViewHolder;
import com.cytevan.education.view.adapter.assignment_list.IAssignmentViewHolder;
import com.cytevan.education.view.adapter.assignment_list.LiveLessonAssignmentViewHolder;
import com.cytevan.education.view.adapter.assignment_list.LiveLessonReviewCommentViewHolder;
import com.cytevan.education.view.adapter.assignment_list.LiveLessonReviewRecordingViewHolder;
import com.cytevan.education.view.adapter.assignment_list.SoundsRecordButtonViewHolder;
import com.cytevan.education.view.adapter.assignment_list.SoundsRecordButtonWithOutDividerViewHolder;
import com.cytevan.education.view.adapter.assignment_list.YanXiSheAssignmentContentViewHolder;
import com.cytevan.education.view.adapter.assignment_list.YanXiSheAssignmentImageViewHolder;
import com.cytevan.education.view.adapter.assignment_list.YanXiSheAssignmentViewHolder;
import com.cytevan.education.view.adapter.assignment_list.YanXiSheReviewCommentViewHolder;
import com.cytevan.education.view.adapter.assignment_list.YanXiSheReviewRecordingViewHolder;
import com.cytevan.education.view.adapter.assignment_list.listeners.AssignmentRatingChangedListener;
import com.cytevan.education.view.adapter.assignment_list.listeners.OnSoundsPlayingListener;
import com.cytevan.education.view.adapter.assignment_list.listeners.ReviewCommentDeleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseRecyclerAdapter with the header layout item_assignment_list_header, and adds the
 * sub-type hooks (getItemSubViewType, onCreateSubViewHolder, onBindSubViewHolder) that map each
 * item type to a concrete holder class. Of the two constructors, only the Builder one sets the
 * rating listener. With the six-argument constructor, mRatingChangedListener stays null unless
 * setRatingChangedListener is called before any type-970 holder is created.
 */
public class AssignmentListAdapter extends BaseRecyclerAdapter<CombineAssignmentModel>{
    public static final String TAG = "AssignmentListAdapter";
    /**
     * Kept apart from the base class so that each holder factory in onCreateSubViewHolder can
     * receive it directly.
     */
    private Context context;
    /**
     * Grows by one entry for every holder onCreateSubViewHolder returns, and nothing in this class
     * removes entries. The playback and touch methods therefore walk every holder ever created,
     * including ones that are scrolled off or were recycled and later rebound to a different item.
     */
    private List<IAssignmentViewHolder> viewHolders = new ArrayList();
    /**
     * The four listeners and the teacher flag are read only when a holder is created. Changing
     * them through the setters at the end of the class affects holders created afterwards, not
     * ones that already exist.
     */
    private AssignmentRecordingListener mRecordingListener;
    private OnSoundsPlayingListener mSoundsPlayingListener;
    private ReviewCommentDeleteListener mReviewCommentDeleteListener;
    private AssignmentRatingChangedListener mRatingChangedListener;
    private boolean isTeacherUser;

    /**
     * Mutable fluent builder: each setter stores one value and returns the same instance, so calls
     * can be chained before build(). Any value left unset is null, or false for teacherUser, when
     * the adapter constructor reads it.
     */
    public static class Builder{
        private Context context;
        private List<CombineAssignmentModel> data;
        private AssignmentRecordingListener recordingListener;
        private OnSoundsPlayingListener soundsPlayingListener;
        private ReviewCommentDeleteListener reviewCommentDeleteListener;
        private AssignmentRatingChangedListener ratingChangedListener;
        private boolean teacherUser;

        /**
         * The getters below exist for the AssignmentListAdapter(Builder) constructor, which copies
         * each value once at construction time.
         */
        public Context getContext() {
            return context;
        }

        public List<CombineAssignmentModel> getData() {
            return data;
        }

        public AssignmentRecordingListener getRecordingListener() {
            return recordingListener;
        }

        public OnSoundsPlayingListener getSoundsPlayingListener() {
            return soundsPlayingListener;
        }

        public ReviewCommentDeleteListener getReviewCommentDeleteListener() {
            return reviewCommentDeleteListener;
        }

        public AssignmentRatingChangedListener getRatingChangedListener() {
            return ratingChangedListener;
        }

        public boolean isTeacherUser() {
            return teacherUser;
        }

        /**
         * Returns a fresh builder with every field unset; new Builder() does the same.
         */
        public static Builder newBuilder(){
            return new Builder();
        }

        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        /**
         * The list reference is handed straight to the base adapter constructor by build();
         * nothing here copies it.
         */
        public Builder setData(List<CombineAssignmentModel> data){
            this.data = data;
            return this;
        }

        public Builder setRecordingListener(AssignmentRecordingListener recordingListener){
            this.recordingListener = recordingListener;
            return this;
        }

        public Builder setSoundsPlayingListener(OnSoundsPlayingListener soundsPlayingListener){
            this.soundsPlayingListener = soundsPlayingListener;
            return this;
        }

        public Builder setReviewCommentDeleteListener(ReviewCommentDeleteListener reviewCommentDeleteListener){
            this.reviewCommentDeleteListener = reviewCommentDeleteListener;
            return this;
        }

        public Builder setRatingChangedListener(AssignmentRatingChangedListener ratingChangedListener) {
            this.ratingChangedListener = ratingChangedListener;
            return this;
        }

        /**
         * Setter despite its name. It overloads the no-argument isTeacherUser() getter above, and
         * the argument count decides which one is called.
         */
        public Builder isTeacherUser(boolean isTeacherUser){
            this.teacherUser = isTeacherUser;
            return this;
        }

        /**
         * Each call makes a new adapter from the builder's current values, so one builder can
         * produce several adapters.
         */
        public AssignmentListAdapter build(){
            return new AssignmentListAdapter(this);
        }
    }

    /**
     * Passes context and data to the base class along with the header layout, then copies all five
     * remaining builder values into the adapter's fields.
     */
    public AssignmentListAdapter(Builder builder){
        super(builder.getContext(), builder.getData(), R.layout.item_assignment_list_header);
        this.context = builder.getContext();
        this.mRecordingListener = builder.getRecordingListener();
        this.mSoundsPlayingListener = builder.getSoundsPlayingListener();
        this.mReviewCommentDeleteListener = builder.getReviewCommentDeleteListener();
        this.mRatingChangedListener = builder.getRatingChangedListener();
        this.isTeacherUser = builder.isTeacherUser();
    }

    /**
     * Sets every field except mRatingChangedListener. Adapters made this way need
     * setRatingChangedListener before type-970 rows are created, or those holders receive null.
     */
    public AssignmentListAdapter(Context context,
                                 List<CombineAssignmentModel> data,
                                 AssignmentRecordingListener recordingListener,
                                 OnSoundsPlayingListener soundsPlayingListener,
                                 ReviewCommentDeleteListener reviewCommentDeleteListener,
                                 boolean isTeacherUser) {
        super(context, data, R.layout.item_assignment_list_header);
        this.context = context;
        this.mRecordingListener = recordingListener;
        this.mSoundsPlayingListener = soundsPlayingListener;
        this.mReviewCommentDeleteListener = reviewCommentDeleteListener;
        this.isTeacherUser = isTeacherUser;
    }

    /**
     * The base adapter asks for a sub view type per position. The model's own type is used
     * unchanged except for the one remapped value. For example, an item of type 941 yields 941,
     * which onCreateSubViewHolder turns into a YanXiSheReviewRecordingViewHolder.
     */
    @Override
    public int getItemSubViewType(int position) {
        // getItem comes from the base class. The item must be non-null here, since getType() is
        // called on it right away.
        CombineAssignmentModel item = getItem(position);
        // type 910 is mapped to the header view type
        return item.getType() == 910 ? 0 : item.getType() ;
    }

    /**
     * Reports the flag currently stored. Holders created earlier keep whatever value they were
     * given at creation.
     */
    public boolean isTeacherUser(){
        return this.isTeacherUser;
    }

    /**
     * Builds one holder per view type and records each in viewHolders before returning it. Several
     * factories also receive the current listener or teacher flag, so those values are fixed for
     * the holder's life.
     */
    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 930:            //老师介绍
                AssignmentTeacherProfileViewHolder teacherProfileViewHolder = AssignmentTeacherProfileViewHolder.create(context, parent);
                viewHolders.add(teacherProfileViewHolder);
                return teacherProfileViewHolder;
            case 921:       //直播课程作业头
                LiveLessonAssignmentViewHolder liveLessonAssignmentViewHolder = LiveLessonAssignmentViewHolder.create(this.context, parent);
                viewHolders.add(liveLessonAssignmentViewHolder);
                return liveLessonAssignmentViewHolder;
            case 922:         //课程作业头
                YanXiSheAssignmentViewHolder yanXiSheAssignmentViewHolder = YanXiSheAssignmentViewHolder.create(context, parent);
                viewHolders.add(yanXiSheAssignmentViewHolder);
                return yanXiSheAssignmentViewHolder;
            case 923:   //课程作业图片
                YanXiSheAssignmentImageViewHolder yanXiSheAssignmentImageViewHolder = YanXiSheAssignmentImageViewHolder.create(context, parent);
                viewHolders.add(yanXiSheAssignmentImageViewHolder);
                return yanXiSheAssignmentImageViewHolder;
            case 924: //课程作业文字
                YanXiSheAssignmentContentViewHolder yanXiSheAssignmentContentViewHolder = YanXiSheAssignmentContentViewHolder.create(context, parent);
                viewHolders.add(yanXiSheAssignmentContentViewHolder);
                return yanXiSheAssignmentContentViewHolder;
            case 960:            //声音按钮
                // Types 960 and 961 share mRecordingListener and differ only in the holder class
                // used.
                SoundsRecordButtonViewHolder soundsRecordButtonViewHolder = SoundsRecordButtonViewHolder.create(context, parent, mRecordingListener);
                viewHolders.add(soundsRecordButtonViewHolder);
                return soundsRecordButtonViewHolder;
            case 961:            //声音按钮（无分隔线）
                SoundsRecordButtonWithOutDividerViewHolder soundsRecordButtonWithOutDividerViewHolder = SoundsRecordButtonWithOutDividerViewHolder.create(context, parent, mRecordingListener);
                viewHolders.add(soundsRecordButtonWithOutDividerViewHolder);
                return soundsRecordButtonWithOutDividerViewHolder;
            case 990:              //无任何评论
                AssignmentNoAnyCommentViewHolder assignmentNoAnyCommentViewHolder = AssignmentNoAnyCommentViewHolder.create(context, parent);
                viewHolders.add(assignmentNoAnyCommentViewHolder);
                return assignmentNoAnyCommentViewHolder;
            case 1000:                     //分隔线
                AssignmentDividerViewHolder assignmentDividerViewHolder = AssignmentDividerViewHolder.create(context, parent);
                viewHolders.add(assignmentDividerViewHolder);
                return assignmentDividerViewHolder;
            case 940:  //直播课程 - 语音回复
                // Recording holders take mSoundsPlayingListener and isTeacherUser at creation.
                // They are the only holder types the playback broadcast methods below look for.
                LiveLessonReviewRecordingViewHolder liveLessonReviewRecordingViewHolder =
                        LiveLessonReviewRecordingViewHolder.create(context, parent, mSoundsPlayingListener, isTeacherUser);
                viewHolders.add(liveLessonReviewRecordingViewHolder);
                return liveLessonReviewRecordingViewHolder;
            case 942:   //课程 - 语音回复无分隔线
                // Same holder class as case 941, with an extra trailing true argument. This is
                // what separates view type 942 from 941, since both bind identically in
                // onBindSubViewHolder.
                YanXiSheReviewRecordingViewHolder yanXiSheReviewRecordingViewHolder2 =
                        YanXiSheReviewRecordingViewHolder.create(context, parent, mSoundsPlayingListener, isTeacherUser, true);
                viewHolders.add(yanXiSheReviewRecordingViewHolder2);
                return yanXiSheReviewRecordingViewHolder2;
            case 941:   //课程 - 语音回复
                YanXiSheReviewRecordingViewHolder yanXiSheReviewRecordingViewHolder =
                        YanXiSheReviewRecordingViewHolder.create(context, parent, mSoundsPlayingListener, isTeacherUser);
                viewHolders.add(yanXiSheReviewRecordingViewHolder);
                return yanXiSheReviewRecordingViewHolder;
            case 950: //直播课程 - 文字回复内容
                LiveLessonReviewCommentViewHolder liveLessonReviewCommentViewHolder =
                        LiveLessonReviewCommentViewHolder.create(context, parent, mReviewCommentDeleteListener, isTeacherUser);
                viewHolders.add(liveLessonReviewCommentViewHolder);
                return liveLessonReviewCommentViewHolder;
            case 952: //课程 - 文字回复内容无分隔线
                YanXiSheReviewCommentViewHolder yanXiSheReviewCommentViewHolder2 =
                        YanXiSheReviewCommentViewHolder.create(context, parent, mReviewCommentDeleteListener, isTeacherUser, true);
                viewHolders.add(yanXiSheReviewCommentViewHolder2);
                return yanXiSheReviewCommentViewHolder2;
            case 951: //课程 - 文字回复内容
                YanXiSheReviewCommentViewHolder yanXiSheReviewCommentViewHolder =
                        YanXiSheReviewCommentViewHolder.create(context, parent, mReviewCommentDeleteListener, isTeacherUser);
                viewHolders.add(yanXiSheReviewCommentViewHolder);
                return yanXiSheReviewCommentViewHolder;
            case 970:       //作业点评星级评分
                // Receives mRatingChangedListener as it stands now. If that is null at creation,
                // this holder gets null.
                AssignmentRatingViewHolder assignmentRatingViewHolder =
                        AssignmentRatingViewHolder.create(context, parent, mRatingChangedListener);
                viewHolders.add(assignmentRatingViewHolder);
                return assignmentRatingViewHolder;
            case 980:    //作业点评星级结果
                AssignmentRatingResultViewHolder assignmentRatingResultViewHolder =
                        AssignmentRatingResultViewHolder.create(context, parent);
                viewHolders.add(assignmentRatingResultViewHolder);
                return assignmentRatingResultViewHolder;
        }

        // Reached for any view type without a case above, including 0. Item types must stay within
        // the listed values for a holder to be produced.
        return null;
    }

    /**
     * 监听播放操作 - 播放操作回调
     */
    public void onPlayingStart(final String data){
        // Scans every recorded holder. Only the two recording holder classes are examined, and
        // each one whose review id equals data switches its playing view to the started state. The
        // loop does not stop at the first match, so several rows showing the same review id all
        // update. A null data never matches, because equals(null) is false.
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingStartLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingStartLayout();
                }
            }
        }
    }

    /**
     * Same scan as onPlayingStart, but matching rows draw the prepare-finished layout.
     */
    public void onPrepareFinished(final String data){
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPrepareFinishedLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPrepareFinishedLayout();
                }
            }
        }
    }

    public void onProgressChange(float progress){

    }

    /**
     * 监听播放操作 - 播放操作回调
     */
    public void onPlayingStop(final String data){
        // Same id-matched scan over both recording holder classes; matching rows draw their
        // stopped layout.
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingStopLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingStopLayout();
                }
            }
        }
    }

    /**
     * 监听播放操作 - 播放操作回调
     */
    public void onPlayingResume(final String data){
        // Matching rows draw the resumed layout. Calling this for an id no holder carries changes
        // nothing.
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingResumeLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingResumeLayout();
                }
            }
        }
    }

    /**
     * 监听播放操作 - 播放操作回调
     */
    public void onPlayingPause(final String data){
        // Matching rows draw the paused layout, with the same matching rules as onPlayingStart.
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingPauseLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingPauseLayout();
                }
            }
        }
    }

    /**
     * Only the rows whose review id equals data receive errorMsg, which is passed unchanged to
     * their playing view's error layout.
     */
    public void onPlayingError(final String data, final String errorMsg){
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingErrorLayout(errorMsg);
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingErrorLayout(errorMsg);
                }
            }
        }
    }

    /**
     * 监听播放操作 - 播放操作回调
     */
    public void onPlayingRelease(final String data){
        // Matching rows draw the released layout. Holders of other types are skipped by the
        // instanceof checks.
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingReleaseLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingReleaseLayout();
                }
            }
        }
    }

    /**
     * Matching rows draw the completed layout, using the same id comparison and full list scan as
     * the other playback callbacks.
     */
    public void onPlayingCompleted(final String data){
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingCompletedLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingCompletedLayout();
                }
            }
        }
    }

    /**
     * Matching rows draw the reset layout. Like the other callbacks, it only touches holders
     * already created and stored in viewHolders.
     */
    public void onPlayingReset(final String data){
        for(IAssignmentViewHolder holder : viewHolders){
            if(holder instanceof LiveLessonReviewRecordingViewHolder){
                LiveLessonReviewRecordingViewHolder temp = (LiveLessonReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingResetLayout();
                }
            }else if(holder instanceof YanXiSheReviewRecordingViewHolder){
                YanXiSheReviewRecordingViewHolder temp = (YanXiSheReviewRecordingViewHolder) holder;
                if(temp.getReviewId().equals(data)){
                    temp.getSoundsPlayingView().drawPlayingResetLayout();
                }
            }
        }
    }


    /**
     * Applies to every holder ever created, not only visible ones. true calls onEnableTouch and
     * false calls onDisEnableTouch on each. With no holders created yet, it does nothing.
     */
    public void setViewHoldersEnable(boolean isEnable){
        for(IAssignmentViewHolder holder : viewHolders){
            if(isEnable){
                holder.onEnableTouch();
            }else{
                holder.onDisEnableTouch();
            }
        }
    }

    /**
     * Fills the header-style item view: it finds tv_sub_title inside itemView and sets the
     * assignment description. An empty description leaves whatever text the view already had, so a
     * reused view can keep an older value.
     */
    @Override
    public void convert(View itemView, CombineAssignmentModel item, final int position) {
        // itemView must contain tv_sub_title whenever the description is non-empty, because
        // setText is called on the lookup result without a null check.
        TextView tv_sub_title = (TextView) itemView.findViewById(R.id.tv_sub_title);
        if(!XTextUtil.isEmpty(item.getAssignmentDesc())){
            tv_sub_title.setText(item.getAssignmentDesc());
        }
    }

    /**
     * Lets the base class bind first, then routes part of the model to the holder according to
     * model.getType(). Each branch checks the holder's class before casting. If the holder does
     * not match the type, the branch skips binding quietly and does not throw.
     */
    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, CombineAssignmentModel model, int position) {
        super.onBindSubViewHolder(holder, model, position);
        // Switches on the model's raw type rather than the view type, so type 910 has no case here
        // and is left entirely to super.
        switch (model.getType()){
            case 930:            //老师介绍
                if(holder instanceof AssignmentTeacherProfileViewHolder){
                    ((AssignmentTeacherProfileViewHolder)holder).onBindView(holder.itemView, model.getTeacherProfile());
                }
                break;
            case 921:       //直播课程作业头
                if(holder instanceof LiveLessonAssignmentViewHolder){
                    ((LiveLessonAssignmentViewHolder)holder).onBindView(holder.itemView, model.getLiveLessonAssignment());
                }
                break;
            case 922:         //课程作业头
                if(holder instanceof YanXiSheAssignmentViewHolder){
                    ((YanXiSheAssignmentViewHolder)holder).onBindView(holder.itemView, model.getYanXiShePeriodAssignment());
                }
                break;
            case 923:   //课程作业图片
                if(holder instanceof YanXiSheAssignmentImageViewHolder){
                    ((YanXiSheAssignmentImageViewHolder)holder).onBindView(holder.itemView, model.getAssignmentImage());
                }
                break;
            case 924: //课程作业文字
                if(holder instanceof YanXiSheAssignmentContentViewHolder){
                    ((YanXiSheAssignmentContentViewHolder)holder).onBindView(holder.itemView, model.getAssignmentContent());
                }
                break;
            // Both record-button types bind only the assignment id; the listener was fixed at
            // creation.
            case 961:          //声音回复（无分隔线）
                if(holder instanceof SoundsRecordButtonWithOutDividerViewHolder){
                    ((SoundsRecordButtonWithOutDividerViewHolder)holder).onBindView(holder.itemView, model.getAssignmentId());
                }
                break;
            case 960:          //声音回复
                if(holder instanceof SoundsRecordButtonViewHolder){
                    ((SoundsRecordButtonViewHolder)holder).onBindView(holder.itemView, model.getAssignmentId());
                }
                break;
            case 990:              //无任何评论
                if(holder instanceof AssignmentNoAnyCommentViewHolder){
                    ((AssignmentNoAnyCommentViewHolder)holder).onBindView(holder.itemView, null);
                }
                break;
            // Divider rows need no data, so there is nothing to bind.
            case 1000:                     //分隔线
                break;
            case 940:  //直播课程 - 语音回复
                if(holder instanceof LiveLessonReviewRecordingViewHolder){
                    ((LiveLessonReviewRecordingViewHolder)holder).onBindView(holder.itemView, model.getLiveLessonRecordReview());
                }
                break;
            // Types 942 and 941 fall through to one branch, because both create the same holder
            // class and read the same recorded review.
            case 942:
            case 941:   //课程 - 语音回复
                if(holder instanceof YanXiSheReviewRecordingViewHolder){
                    ((YanXiSheReviewRecordingViewHolder)holder).onBindView(holder.itemView, model.getYanXiSheRecordReview());
                }
                break;
            case 950: //直播课程 - 文字回复内容
                if(holder instanceof LiveLessonReviewCommentViewHolder){
                    ((LiveLessonReviewCommentViewHolder)holder).onBindView(holder.itemView, model.getLiveLessonContentReview());
                }
                break;
            // Types 952 and 951 share this branch for the same reason: one holder class reading
            // getYanXiSheContentReview.
            case 952: //课程 - 文字回复内容
            case 951: //课程 - 文字回复内容
                if(holder instanceof YanXiSheReviewCommentViewHolder){
                    ((YanXiSheReviewCommentViewHolder)holder).onBindView(holder.itemView, model.getYanXiSheContentReview());
                }
                break;
            case 980: //作业点评星级结果
                if(holder instanceof AssignmentRatingResultViewHolder){
                    ((AssignmentRatingResultViewHolder)holder).onBindView(holder.itemView, model.getRatingResult());
                }
                break;
            case 970: //作业点评星级评分
                // The star-rating input is bound with just the assignment id. The rating callback
                // comes from the listener passed at creation.
                if(holder instanceof AssignmentRatingViewHolder){
                    ((AssignmentRatingViewHolder)holder).onBindView(holder.itemView, model.getAssignmentId());
                }
                break;
        }
    }

    /**
     * Calls the base recycle handling first, then gives holders that implement
     * IAssignmentViewHolder their own cleanup hook. The holder stays in viewHolders afterwards.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof IAssignmentViewHolder){
            ((IAssignmentViewHolder)holder).onViewRecycled(holder);
        }
    }

    /**
     * Takes effect only for type-970 holders created after this call, because existing holders
     * keep the listener they were built with.
     */
    public void setRatingChangedListener(AssignmentRatingChangedListener ratingChangedListener) {
        this.mRatingChangedListener = ratingChangedListener;
    }

    /**
     * Affects record-button holders (960, 961) created from now on; existing ones keep their
     * earlier listener.
     */
    public void setRecordingListener(AssignmentRecordingListener recordingListener) {
        this.mRecordingListener = recordingListener;
    }

    /**
     * Affects comment holders (950, 951, 952) created after this call only.
     */
    public void setReviewCommentDeleteListener(ReviewCommentDeleteListener reviewCommentDeleteListener) {
        this.mReviewCommentDeleteListener = reviewCommentDeleteListener;
    }

    /**
     * Affects recording holders (940, 941, 942) created after this call only; playback redraws
     * still reach all of them through viewHolders.
     */
    public void setSoundsPlayingListener(OnSoundsPlayingListener soundsPlayingListener) {
        this.mSoundsPlayingListener = soundsPlayingListener;
    }

    /**
     * Changes what isTeacherUser() reports and what new review holders receive. Holders already
     * created keep the value they were given.
     */
    public void setTeacherUser(boolean teacherUser) {
        isTeacherUser = teacherUser;
    }
}
