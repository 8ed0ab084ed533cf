/*
 * Shows a list of users: each row gets the user's nickname and avatar, and the row's divider is
 * hidden on the last position only.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

/**
 * 用户信息列表Adapter
 *
 */
public class UsersListAdapter extends BaseRecyclerAdapter<UserModel> {

    public UsersListAdapter(Context mContext, List<UserModel> mDatas) {
        super(mContext, mDatas, R.layout.user_list_adapter_item);
    }

    @Override
    public void convert(View convertView, UserModel item, int position) {
        TextView name = ViewHolder.get(convertView, R.id.name);
        UserAvatarView ivAvatar = ViewHolder.get(convertView, R.id.ivAvatar);
        TextView line = ViewHolder.get(convertView, R.id.line);

        // getCount() - 1 is the last position, so for a list of 3 only position 2 hides the line.
        // The else branch resets visibility on a row view hidden by an earlier binding.
        if (position == getCount() - 1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }

        name.setText(item.getNickname());
        // avatar, getM() and getUrl() are chained with no null checks, so a user without an avatar
        // throws NullPointerException.
        ivAvatar.setAvatar(item.getAvatar().getM().getUrl(),item.getVerified_type(), UserAvatarView.MaskSize.normal);
    }
}
