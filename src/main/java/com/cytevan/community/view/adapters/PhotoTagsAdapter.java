/*
 * Shows a RecyclerView list of photo tags in groups: each title row (type 991) opens a group, and
 * the tag rows (type 992) after it belong to that group until the next title.
 * initGroupIndexAndLimited walks the list once and builds maps keyed by position: each tag's group
 * name, the group's allowed number of checked tags, and each group's set of tag positions. The
 * constructor and setData both call it, so the maps track the current list. A click on a tag flips
 * its state, then rewrites the states of the other tags in its group to 881 checked, 882 unchecked
 * or 883 disabled, and asks for those rows to be redrawn. Title rows pass their description to
 * OnTitleClickListener when clicked, and also once on their own, guarded by a preference flag.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.community.model.CombinePhotoTagBean;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Description: 标签的Adapter
 */
public class PhotoTagsAdapter extends BaseRecyclerAdapter<CombinePhotoTagBean> {
    public static final String TAG = "PhotoTagsAdapter";

    /**
     * Keyed by group name. The values are TreeSets, so a group's tag positions are always iterated
     * in ascending order.
     */
    private HashMap<String, Set<Integer>> mGroupIndex = new HashMap<>();//保存分组信息的索引,方便使用

    private HashMap<String, Integer> mGroupMaxCheckedLimit = new HashMap<>();//保存分组能够被选择的最大Item数

    private HashMap<Integer, String> mFindGroupByPosition = new HashMap<>();//通过位置查找分组信息

    private HashMap<Integer, Integer> mFindCheckedLimitByPositionMap = new HashMap<>();//通过位置查找分组能够被选择的最大Item数

    /**
     * Both caches are keyed by adapter position. initGroupIndexAndLimited clears them, because
     * after the list changes a position can belong to another group.
     */
    private HashMap<Integer, Set<Integer>> mFindSameLevelTagPositionByPositionCacheMap = new HashMap<>();//通过一个位置来找到同一个分组里的所有Item位置;并且排除自己;

    private HashMap<Integer, Set<Integer>> mFindSameLevelAllTagPositionByPositionCacheMap = new HashMap<>();//通过一个位置来找到同一个分组里的所有Item位置(包含自己);

    /**
     * Played on a tag each time it is clicked, whatever the group's limit.
     */
    private Animation mShakeAnim;
    private Animation mAlpha;
    private Animation mAlpha1;

    public PhotoTagsAdapter(Context context, List<CombinePhotoTagBean> objects) {
        super(context, objects, R.layout.photo_tags_item);
        if (objects != null) {
            initGroupIndexAndLimited(objects);
        }
        mShakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_y);
        mAlpha = AnimationUtils.loadAnimation(context, R.anim.tag_bg_alpha);
        mAlpha1 = AnimationUtils.loadAnimation(context, R.anim.tag_bg_alpha1);
    }

    @Override
    public void convert(View convertView, CombinePhotoTagBean combinePhotoTagBean, final int position) {
        // Only tag rows are bound here. Title rows are bound in onBindSubViewHolder.
        if (combinePhotoTagBean.getType() == 992) {
            initTagLayout(convertView, combinePhotoTagBean, position);
        }
    }

    @Override
    public int getItemSubViewType(int position) {
        CombinePhotoTagBean combinePhotoTagBean = getItem(position);
        // Tag rows report view type 0, and every other row reports its own type code. A title row
        // reports 991, which onCreateSubViewHolder inflates with the title layout.
        return combinePhotoTagBean.getType() == 992 ? 0 : combinePhotoTagBean.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 991:
                return new RecyclerArrayAdapter.MyHolder(this.getInflater().inflate(R.layout.photo_tags_title_item, parent, false));
            default:
                break;
        }
        // Any view type other than 991 gets null from this method.
        return null;
    }

    @Override
    public void onBindSubViewHolder(View convertView, final CombinePhotoTagBean item, final int position) {
        // The base binding runs first, then the title-specific setup.
        super.onBindSubViewHolder(convertView, item, position);

        switch (item.getType()) {
            case 991:
                initTitleLayout(convertView, item, position);
                break;
        }
    }

    private void initTagLayout(View convertView, final CombinePhotoTagBean combinePhotoTagBean, final int position) {

        final CheckedTextView tvTag = ViewHolder.get(convertView, R.id.tv_tag);
        tvTag.setText(combinePhotoTagBean.getText());

        // Status 883 greys the tag to 30% and makes it unclickable, so a group that has reached
        // its limit cannot take more checked tags.
        switch (combinePhotoTagBean.getTagStatus()) {
            case 881:
                //选中
                tvTag.setChecked(true);
                tvTag.setClickable(true);
                tvTag.setEnabled(true);
                tvTag.setAlpha(1.0f);
                break;
            case 882:
                //未选中
                tvTag.setChecked(false);
                tvTag.setClickable(true);
                tvTag.setEnabled(true);
                tvTag.setAlpha(1.0f);
                break;
            case 883:
                //隐藏
                tvTag.setChecked(false);
                tvTag.setClickable(false);
                tvTag.setEnabled(false);
                tvTag.setAlpha(0.3f);
                break;
        }

        // The listener keeps the position from bind time, so the position maps must describe the
        // list as it is when the click happens.
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing needs this position to have been recorded by initGroupIndexAndLimited.
                // Only 992 rows are recorded, from the constructor's list or from setData.
                int maxChecked = mFindCheckedLimitByPositionMap.get(position);
                XLogUtil.log().d("maxChecked : " + maxChecked);
                if (maxChecked == 1) {
                    //如果只能选择一个item,则切换本身,把同级别的其余的item全部取消
                    combinePhotoTagBean.setChecked(combinePhotoTagBean.isChecked() ? 882 : 881);
                    tvTag.startAnimation(mShakeAnim);

                    tvTag.toggle();

                    // With a limit of 1 and tags at 5, 6 and 7, where 5 is checked, a click on 6
                    // checks 6 and then sets 5 and 7 to 882 and redraws them.
                    Set<Integer> sameLevelTagsIndexSet = findSameLevelTagsIndexByPosition(position);
                    for (int index : sameLevelTagsIndexSet) {
                        PhotoTagsAdapter.this.getItem(index).setChecked(882);
                        PhotoTagsAdapter.this.notifyItemChanged(index);
                    }

                } else {

                    combinePhotoTagBean.setChecked(combinePhotoTagBean.isChecked() ? 882 : 881);
                    tvTag.startAnimation(mShakeAnim);

                    tvTag.toggle();


                    // The count is taken after the flip, so the clicked tag is counted in its new
                    // state.
                    int checkedSize = findCheckedSetByPosition(position).size();
                    Set<Integer> unCheckedIndexSet = findUnCheckedSetByPosition(position);//没有被选中的所有索引;


                    // With a limit of 3, four tags and two already checked, checking a third gives
                    // 3 == 3, and the one remaining unchecked tag is set to 883.
                    if (checkedSize == maxChecked) {
                        //已达到最大选择值
                        for (int index : unCheckedIndexSet) {
                            PhotoTagsAdapter.this.getItem(index).setChecked(883);
                            PhotoTagsAdapter.this.notifyItemChanged(index);
                        }
                    } else {
                        // Below the limit, every unchecked tag is set back to 882. This re-enables
                        // tags that were disabled when the group was full, and it includes the
                        // clicked tag if it was just unchecked.
                        for (int index : unCheckedIndexSet) {
                            PhotoTagsAdapter.this.getItem(index).setChecked(882);
                            PhotoTagsAdapter.this.notifyItemChanged(index);
                        }
                    }


                }


            }
        });
    }

    private void initTitleLayout(View convertView, final CombinePhotoTagBean combinePhotoTagBean, int position) {
        final TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        ImageView ivCampaignIcon = ViewHolder.get(convertView, R.id.iv_campaign_icon);
        ImageView ivArrow = ViewHolder.get(convertView, R.id.iv_arrow);

        // The icon and the arrow are visible only for server data.
        ivCampaignIcon.setVisibility(combinePhotoTagBean.isServerData() ? View.VISIBLE : View.GONE);
        ivArrow.setVisibility(combinePhotoTagBean.isServerData() ? View.VISIBLE : View.GONE);

        tvTitle.setText(combinePhotoTagBean.getText());

        //set listener
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescPopup(combinePhotoTagBean, tvTitle);
            }
        });

        // The flag defaults to true. The first title bound clears it, even when showDescPopup does
        // nothing because the description is empty or no listener is set, so later binds never
        // open the popup on their own.
        if (XSharePreferencesUtil.getBoolean("PreferencesKey_PhotoTagCampaignTips", true)) {
            showDescPopup(combinePhotoTagBean, tvTitle);
            XSharePreferencesUtil.putBoolean("PreferencesKey_PhotoTagCampaignTips", false);
        }
    }

    private void showDescPopup(CombinePhotoTagBean combinePhotoTagBean, TextView tvTitle) {
        // Nothing is shown unless there is a description and a listener has been set.
        if (!TextUtils.isEmpty(combinePhotoTagBean.getDesc()) && mOnTitleClickListener != null) {
            mOnTitleClickListener.onTitleClicked(combinePhotoTagBean.getDesc(), combinePhotoTagBean.isServerData(), tvTitle);
        }
    }


    public boolean isTitleItem(int position) {
        CombinePhotoTagBean item = getItem(position);
        return item.getType() == 991;
    }


    public void setData(List<CombinePhotoTagBean> objects) {
        // The indexes are rebuilt before the notify, so the rows bound next read maps that match
        // the new list.
        this.mObjects = objects;
        initGroupIndexAndLimited(mObjects);
        notifyDataSetChanged();
    }

    public void initGroupIndexAndLimited(List<CombinePhotoTagBean> combinePhotoTagBeanList) {

        mGroupIndex.clear();
        mGroupMaxCheckedLimit.clear();
        mFindGroupByPosition.clear();
        mFindCheckedLimitByPositionMap.clear();
        mFindSameLevelTagPositionByPositionCacheMap.clear();
        mFindSameLevelAllTagPositionByPositionCacheMap.clear();
        // groupName starts empty, so a tag row placed before any title looks up a group that does
        // not exist. The list is expected to start with a title row.
        String groupName = "";
        int maxCheckedLimit = 0;
        for (int position = 0; position < combinePhotoTagBeanList.size(); position++) {
            CombinePhotoTagBean tagBean = combinePhotoTagBeanList.get(position);
            if (tagBean.getType() == 991) {
                groupName = tagBean.getText();

                if (mGroupIndex.containsKey(groupName)) {
                    // A repeated title gets "_ex" appended, so "Sport" seen a second time becomes
                    // "Sport_ex" and its tags stay in a group of their own.
                    groupName += "_ex";
                }

                mGroupIndex.put(groupName, new TreeSet<Integer>());
                // The title's limit is carried by every tag row that follows it, until the next
                // title.
                maxCheckedLimit = tagBean.getMaxCheckedLimit();
                mGroupMaxCheckedLimit.put(groupName, maxCheckedLimit);
            } else if (tagBean.getType() == 992) {
                mGroupIndex.get(groupName).add(position);
                mFindGroupByPosition.put(position, groupName);
                mFindCheckedLimitByPositionMap.put(position, maxCheckedLimit);
            }
        }
    }


    /**
     * 找出对应位置的标签;所在的组的其余同级别
     */
    private Set<Integer> findSameLevelTagsIndexByPosition(int position) {
        // Works on a copy, so removing the row's own position leaves mGroupIndex unchanged. The
        // result is cached for each position.
        Set<Integer> samePositionSet;
        if (mFindSameLevelTagPositionByPositionCacheMap.get(position) != null) {
            XLogUtil.log().d("use position to position cache!");
            samePositionSet = mFindSameLevelTagPositionByPositionCacheMap.get(position);
        } else {
            String groupName = mFindGroupByPosition.get(position);
            Set<Integer> comboSet = mGroupIndex.get(groupName);
            samePositionSet = new TreeSet<>();
            samePositionSet.addAll(comboSet);
            samePositionSet.remove(position);//排除自己
            mFindSameLevelTagPositionByPositionCacheMap.put(position, samePositionSet);
        }

        return samePositionSet;
    }


    /**
     * 查找当前位置所属组的所有位置;包括自己
     */
    private Set<Integer> findSameLevelAllTagsIndexByPosition(int position) {
        Set<Integer> samePositionSet;

        if (mFindSameLevelAllTagPositionByPositionCacheMap.get(position) != null) {
            XLogUtil.log().d("use position to position cache!");
            samePositionSet = mFindSameLevelAllTagPositionByPositionCacheMap.get(position);
        } else {
            String groupName = mFindGroupByPosition.get(position);
            // Returns the group's own set from mGroupIndex, not a copy, so any change to the
            // result also changes the group index.
            samePositionSet = mGroupIndex.get(groupName);
            mFindSameLevelAllTagPositionByPositionCacheMap.put(position, samePositionSet);
        }

        return samePositionSet;
    }

    /**
     * Holds the most recent result of findCheckedSetByPosition. Each call replaces it with a new
     * set.
     */
    Set<Integer> mTempCheckedSet;

    /**
     * 查找位置所在的组已经选中的所有position
     */
    private Set<Integer> findCheckedSetByPosition(int position) {
        // The set is rebuilt from the beans' current isChecked() values on every call and is never
        // cached, because states change with each click.
        mTempCheckedSet = new TreeSet<>();
        String groupName = mFindGroupByPosition.get(position);
        Set<Integer> comboSet = mGroupIndex.get(groupName);
        for (Integer index : comboSet) {
            CombinePhotoTagBean tag = getItem(index);
            if (tag.isChecked()) {
                mTempCheckedSet.add(index);
            }
        }
        return mTempCheckedSet;
    }

    Set<Integer> mTempUnCheckedSet;

    /**
     * 查找位置所在的组没有被选中的所有position
     */
    private Set<Integer> findUnCheckedSetByPosition(int position) {
        mTempUnCheckedSet = new TreeSet<>();
        String groupName = mFindGroupByPosition.get(position);
        Set<Integer> comboSet = mGroupIndex.get(groupName);
        for (Integer index : comboSet) {
            CombinePhotoTagBean tag = getItem(index);
            if (!tag.isChecked()) {
                mTempUnCheckedSet.add(index);
            }
        }
        return mTempUnCheckedSet;
    }


    private OnTitleClickListener mOnTitleClickListener;

    /**
     * The listener is optional. While it is null, title descriptions are never shown.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public interface OnTitleClickListener {
        /**
         * Receives the description, the server-data flag and the title TextView that was clicked
         * or bound.
         */
        void onTitleClicked(String desc, boolean isServerData, View textView);
    }
}
