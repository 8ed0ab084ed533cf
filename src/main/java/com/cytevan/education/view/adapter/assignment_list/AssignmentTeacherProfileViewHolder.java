/*
 * Row holder that shows a teacher's avatar and name at the top of the assignment list. The two
 * views are found once in the constructor and filled on each bind from a TeacherModel; the touch,
 * recycle and destroy hooks do nothing.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.education.R;

public class AssignmentTeacherProfileViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<TeacherModel> {

    public static final String TAG = "AssignmentTeacherProfileViewHolder";

    private Context context;
    private UserAvatarView avatarView;
    private TextView nameView;

    /**
     * The view comes before the context here, the reverse of the argument order in the other
     * assignment-list holders.
     */
    public AssignmentTeacherProfileViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
    }


    /**
     * Inflates the profile layout against the parent without attaching it, then builds the holder.
     */
    public static AssignmentTeacherProfileViewHolder create(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assignment_list_teacher_profile, viewGroup, false);
        return new AssignmentTeacherProfileViewHolder(itemView, context);
    }


    @Override
    public void onBindView(View convertView, TeacherModel teacherModel) {
        // A null model skips the bind, so a recycled view keeps the avatar and name from its
        // previous row.
        if (teacherModel == null) {
            return;
        }
        // Uses the getM() variant of the teacher's avatar.
        avatarView.setAvatar(teacherModel.getAvatar().getM().getUrl());
        nameView.setText(teacherModel.getName());
    }

    @Override
    public void onDisEnableTouch() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onEnableTouch() {

    }

}
