/*
 * Shows a list of groups, marks the one whose name was passed in, and returns the tapped group to
 * the caller as an activity result. initAllXData reads the passed name and turns off
 * pull-to-refresh and load-more. It then loads the groups once through TopicDataSource. Each
 * emission refills mGroupList and sets a new GroupAdapter, which compares every row's name with
 * the passed name to show or hide the mark icon. Tapping a row sets RESULT_OK with a
 * CreateTopicIntent extra and closes the screen. The refresh, load-more and click callbacks are
 * left empty.
 */
package com.cytevan.community.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.community.content.intents.CreateTopicIntent;
import com.cytevan.core.business_center.activity.base.BaseListViewActivity;
import com.cytevan.core.business_center.data.repository.community.TopicDataSource;
import com.cytevan.core.business_center.model.pojo.community.GroupPojo;
import com.cytevan.core.business_center.models.community.GroupModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

//选择圈子界面
public class SelectGroupActivity extends BaseListViewActivity implements View.OnClickListener, IXListViewListener {
    private List<GroupPojo> mGroupList = new ArrayList<GroupPojo>();
    private String selectGroupName;

    public static void goActivity(Activity activity, String groupName) {
        // Overload for callers that don't pass a request code; -1000 is passed in its place.
        goActivity(activity, groupName, -1000);
    }

    public static void goActivity(Activity activity, String groupName, int requestCode) {
        Intent intent = new Intent(activity, SelectGroupActivity.class);
        // Read back in initAllXData as selectGroupName, which decides which row shows the mark
        // icon.
        intent.putExtra("name", groupName);
        startGoActivity(activity, intent, requestCode);
    }

    @Override
    public void findXViewByIds() {
    }

    @Override
    public void initXListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupModel groupModel = (GroupModel) mListView.getItemAtPosition(position);
                // A position with no item is ignored, and the screen stays open.
                if (groupModel != null) {
                    // The caller gets the group's id, name and icon packed into one
                    // CreateTopicIntent under the key "createTopicIntent".
                    setResult(Activity.RESULT_OK, new Intent().putExtra("createTopicIntent",
                            new CreateTopicIntent(groupModel.getGroup_id(), groupModel.getName(), groupModel.getIcon())));
                    finish();
                }
            }
        });
    }

    @Override
    public void initAllXData() {
        // Null when no name was passed, and then convert marks no row, because equals(null) is
        // false.
        selectGroupName = getIntent().getStringExtra("name");
        getSupportActionBar().setTitle("选择圈子");
        // Both pull gestures are disabled, so getGroupList below is the only load of the list.
        mListView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        mListView.setOnXListViewListener(this);
        getGroupList();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void getGroupList() {
        // Only onNext is overridden, so errors and completion are left to RxSubscriber's own
        // handling.
        Subscription subscription = TopicDataSource.Factory.get().getGroups(null, false, false).subscribe(new RxSubscriber<List<GroupPojo>>(){
            @Override
            public void onNext(List<GroupPojo> data) {
               showGroups(data);
            }

            private void showGroups(List<GroupPojo> groupPojoList){
                // Cleared before refilling, so a second emission replaces the rows instead of
                // appending duplicates.
                mGroupList.clear();
                mGroupList.addAll(groupPojoList);
                mListView.setAdapter(new GroupAdapter(mActivity, mGroupList));
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * An inner class, so convert can read the activity's selectGroupName directly.
     */
    public class GroupAdapter extends SimpleAdapter<GroupPojo> {

        public GroupAdapter(Context mContext, List<GroupPojo> dataSource) {
            super(mContext, dataSource, R.layout.select_group_adapter_item);
        }

        @Override
        public void itemPosition(View convertView, PositionType positionTypey) {
            super.itemPosition(convertView, positionTypey);
            TextView lineView = ViewHolder.get(convertView, R.id.tv_select_group_adapter_line);
            // The separator is hidden for the one and last position types and shown for every
            // other type, so each row must set it explicitly.
            switch (positionTypey) {
                case one:
                    lineView.setVisibility(View.GONE);
                    break;
                case last:
                    lineView.setVisibility(View.GONE);
                    break;
                default:
                    lineView.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public View convert(View convertView, GroupPojo groupPojo, int position) {
            ImageView iconView = ViewHolder.get(convertView, R.id.iv_select_group_adapter_item);
            TextView textView = ViewHolder.get(convertView, R.id.tv_select_group_adapter_item);
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            textView.setText(groupPojo.getName() + "");
            // Both branches set visibility because rows are recycled. INVISIBLE keeps the icon's
            // space, so text lines up on marked and unmarked rows.
            if (!groupPojo.getName().equals(selectGroupName)) {
                iconView.setVisibility(View.INVISIBLE);
            } else {
                iconView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
