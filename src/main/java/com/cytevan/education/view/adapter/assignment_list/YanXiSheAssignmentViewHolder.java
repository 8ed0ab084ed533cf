/*
 * Binds the header row of a period assignment: the submitting user's avatar and nickname, plus the
 * creation time. The factory inflates the row layout and the constructor caches the three views,
 * so onBindView only sets values. The lifecycle and touch callbacks of the shared holder interface
 * do nothing here.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.education.YanXiShePeriodAssignmentModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.education.R;

public class YanXiSheAssignmentViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<YanXiShePeriodAssignmentModel> {
  public static final String TAG = "AssignmentViewHolder";

  private UserAvatarView avatarView;
  private TextView nameView;
  private TextView timeView;
  private Context context;


  public YanXiSheAssignmentViewHolder(View itemView, Context context) {
    super(itemView);

    this.context = context;
    avatarView = (UserAvatarView) itemView.findViewById(R.id.iv_avatar);
    nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
    timeView = (TextView) itemView.findViewById(R.id.tv_create_time);
  }

  public static YanXiSheAssignmentViewHolder create(Context context, ViewGroup parent) {
    return new YanXiSheAssignmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assignment_list_yan_xi_she_assignment, parent, false), context);
  }

  @Override
  public void onBindView(View itemView, final YanXiShePeriodAssignmentModel model) {
    // A missing user clears the row's avatar and name instead of throwing during bind.
    avatarView.setAvatar(model.getUser() != null ? model.getUser().getAvatar().getM().getUrl() : null);
    // The creation timestamp is shown without its year; unlike the avatar and the name, it does
    // not depend on a user being present.
    timeView.setText(XTimeUtil.getTimeStringNoYearFromTimestamp(model.create_time));
    // A null user or nickname leaves the name view empty, because TextView shows null text as an
    // empty string.
    nameView.setText(model.getUser() != null ? model.getUser().getNickname() : null);
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {

  }

  @Override
  public void onDisEnableTouch() {

  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

  }
}
