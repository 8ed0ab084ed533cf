/*
 * Shows a grid of search tags on top of the search screen provided by BaseSearchOpusFragment.
 * initView seeds six local tags that carry drawables, sets up a 4-column grid, then requests more
 * tags from StaticApi and appends them when they arrive. The adapter gives tags with a drawable
 * view type 0 and a span of 2 columns, and gives other tags type -1 and a span of 1. Tapping a
 * tag's text opens ShareSearchResultActivity with that tag name and records a statistics event.
 */
package com.cytevan.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.activity.ShareSearchResultActivity;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindOpusFragment extends BaseSearchOpusFragment {

    @BindView(R.id.rv_tags)
    RecyclerView ryTags;

    private List<TagModel> tags = new ArrayList<>();
    TagsAdapter tagsAdapter;

    /**
     * Both empty-view hooks are left empty, so calls to them have no effect in this fragment.
     */
    @Override
    public void showEmptyView(){

    }

    @Override
    public void hideEmptyView(){

    }

    @Override
    public String getSort() {
        return null;
    }

    @Override
    public void initView(View view){
        super.initView(view);
        // Clearing first keeps a repeated initView from adding the six local tags twice.
        tags.clear();
        initTags();
        tagsAdapter=new TagsAdapter(mActivity,tags);
        // Example: in 4 columns, the six local tags (type 0, span 2) fill three rows of two; tags
        // of type -1 (span 1) fit four per row.
        GridLayoutManager manager=new GridLayoutManager(mActivity, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return tagsAdapter.getItemViewType(position) == 0? 2: 1;
            }
        });
        ryTags.setLayoutManager(manager);
        ryTags.setNestedScrollingEnabled(false);
        ryTags.setAdapter(tagsAdapter);
        // Called after tagsAdapter exists, because addTags notifies that adapter.
        getTags();
    }

    private void initTags(){
        tags.add(new TagModel("韩式",R.drawable.tag_french));
        tags.add(new TagModel("简约",R.drawable.tag_hand_painted));
        tags.add(new TagModel("渐变",R.drawable. tag_gradual_change));
        tags.add(new TagModel("新娘",R.drawable.tag_carving));
        tags.add(new TagModel("法式",R.drawable.tag_pure_color));
        tags.add(new TagModel("手绘",R.drawable.tag_light_therapy));
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_find_opus;
    }

    private void getTags(){
        StaticApi.getShareSearchTags(new StaticApi.OnStaticJsonListener() {
            @Override
            public void success(Object object) {
                // The result is cast unchecked to List<TagModel>; any other type would fail here
                // or when items are later read.
                addTags((List<TagModel>) object);
            }
        });
    }

    private void addTags(List<TagModel> tags){
        // Fetched tags are appended after the six local ones, and each success appends again
        // without removing earlier results.
        this.tags.addAll(tags);
        tagsAdapter.notifyDataSetChanged();
    }

    /**
     * The layout passed to super is the one convert fills, using its image and text views.
     */
    public class TagsAdapter extends BaseRecyclerAdapter<TagModel> {
        public TagsAdapter(Context context, List<TagModel> datas) {
            super(context, datas, R.layout.findshare_tag_adapter_item1);
        }

        @Override
        public void convert(View convertView, final TagModel data,int position) {
            TextView textView=ViewHolder.get(convertView,R.id.tv_tag);
            ImageView imageView=ViewHolder.get(convertView,R.id.iv_tag);
            imageView.setImageResource(data.getDrawable_res_id());
            initTvTagView(textView,data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup viewGroup, int viewType) {
            View view=null;
            // Only type -1 inflates the text-only layout here; for any other type this method
            // returns null.
            if(viewType == -1){
                view = this.getInflater().inflate(R.layout.findshare_tag_adapter_item, viewGroup, false);
                return new RecyclerArrayAdapter.MyHolder(view);
            }else {
                return null;
            }
        }
        @Override
        public void onBindSubViewHolder(View convertView, TagModel data, int position) {
            TextView textView=ViewHolder.get(convertView,R.id.tv_findshare_tag_adapter_item);

            initTvTagView(textView,data);
        }
        @Override
        public int getItemSubViewType(int position) {
            TagModel data= getItem(position);
            // A tag with a drawable id of 0 becomes type -1 and spans 1 column; any other id gives
            // type 0 and spans 2.
            return data.getDrawable_res_id()!=0? 0: -1;
        }

        private void initTvTagView(final TextView tag_tv, TagModel tagModel){
            final String tagName = tagModel.getName();
            // Concatenating with "" means a null name is shown as the text "null" instead of
            // throwing.
            tag_tv.setText(""+tagName);
            tag_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result screen is opened first, then the click is logged with the tag
                    // name under the "tag" key.
                    ShareSearchResultActivity.goActivity(mActivity,tagName);
                    EventStatisticsUtil.onEvent("clickTagOnOpusSearchIndexPage","tag",tagName);
                }
            });
        }
    }

}
