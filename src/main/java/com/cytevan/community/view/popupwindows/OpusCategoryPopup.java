/*
 * Shows a full-screen popup that lists category tags in a grid and opens search results for a
 * tapped tag. The constructor inflates the layout and sets up the window, then calls initTag.
 * initTag seeds six image tags, builds TagsAdapter and a 12-span grid, and calls getTags, which
 * appends tags from StaticDataSource and refreshes the adapter. show sizes the window and places
 * it under an anchor view. A tag click dismisses the popup, routes to the search result screen,
 * calls the optional OnTagClick and logs a statistics event.
 */
package com.cytevan.community.view.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

public class OpusCategoryPopup extends PopupWindow {
    private Context context;
    private View view;
    private TagsAdapter tagsAdapter;
    private RecyclerView rvTags;
    /**
     * The six image tags from initTag sit at positions 0 to 5, and anything from getTags is
     * appended after them; SpacingItemDecoration's column math depends on that order.
     */
    private List<TagModel> tags = new ArrayList<>();

    public void setOnTagClick(OnTagClick onTagClick) {
        this.onTagClick = onTagClick;
    }

    /**
     * Optional. setTagViewClick checks it for null, and only after routing has already happened.
     */
    private OnTagClick onTagClick;

    public OpusCategoryPopup(Context context) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_opus_category, null);

        this.rvTags = view.findViewById(R.id.rv_tags);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        this.setBackgroundDrawable(dw);
        // Only touches that reach the root view's own listener close the popup. Returning false
        // leaves the event unconsumed, so the view's normal handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                OpusCategoryPopup.this.dismiss();

                return false;
            }
        });
        initTag();
    }

    /**
     * Does nothing when the context's Activity is missing or finishing. From Android N on, the
     * height is the visible frame height plus the status bar height, minus the anchor's window y
     * and the anchor's height. For example, 1800 + 60 - 300 - 100 gives 1760 px, and the popup is
     * shown at y 400. Earlier versions use showAsDropDown with the MATCH_PARENT height from the
     * constructor.
     */
    public void show(View anchor) {

        final Activity contextActivity = XViewUtil.getContextActivity(context);
        if (contextActivity == null || contextActivity.isFinishing())
            return;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Fill the visible area below the anchor and place the popup right under it
            int[] anchorLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);
            final int y = anchorLocation[1];
            Rect visibleFrame = new Rect();
            anchor.getWindowVisibleDisplayFrame(visibleFrame);
            int statusHeight = XScreenUtil.getStatusHeight(getContentView().getContext());
            int height = visibleFrame.height() + statusHeight - y - anchor.getHeight();
            this.setHeight(height);
            // y is captured before the post, so the popup goes to the anchor position measured
            // when show was called.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y + anchor.getHeight());
                }
            });
        }else {
            showAsDropDown(anchor);
        }
    }

    /**
     * Each emitted list is appended rather than replacing the current tags, so server tags follow
     * the built-in ones, and every onNext adds its whole list.
     */
    private void getTags() {
        StaticDataSource dataSource = StaticDataSource.Factory.get();
        dataSource.getShareSearchTags().subscribe(new RxSubscriber<List<TagModel>>() {
            @Override
            public void onNext(List<TagModel> data) {
                tags.addAll(data);
                tagsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initTag() {

        tags.add(new TagModel("韩系", R.drawable.tag_korean));
        tags.add(new TagModel("简约", R.drawable.tag_simple));
        tags.add(new TagModel("渐变", R.drawable.tag_gradual_change));
        tags.add(new TagModel("新娘", R.drawable.tag_bride));
        tags.add(new TagModel("法式", R.drawable.tag_french));
        tags.add(new TagModel("手绘", R.drawable.tag_hand_painted));
        tagsAdapter = new TagsAdapter(context, tags);

        // Uses 12 spans. View type 0, which getItemSubViewType returns for tags with a nonzero
        // drawable id, takes 4 spans, giving three per row. Any other type takes 3 spans, giving
        // four per row.
        final GridLayoutManager manager = new GridLayoutManager(context, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(OpusCategoryPopup.this.tagsAdapter.getItemViewType(position) == 0) {
                    return 4;
                }
                return 3;
            }
        });
        rvTags.addItemDecoration(new SpacingItemDecoration());
        rvTags.setLayoutManager(manager);
        rvTags.setNestedScrollingEnabled(false);
        rvTags.setAdapter(tagsAdapter);

        getTags();
    }

    /**
     * For view type 0 items, the spacing is split so that both outer edges and both gaps get one
     * full spacing. With spacing 45 px, column 0 gets left 45 and right 15, column 1 gets 30 and
     * 30, and column 2 gets 15 and 45, so each gap is 15 + 30 = 45. The column is the position
     * modulo 3, which matches the grid only because image tags start at position 0.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        int spacing = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15);

        public SpacingItemDecoration(){

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            int column = itemPosition % 3 ;
            // Only image tags (three per row) get horizontal spacing
            if(parent.getAdapter().getItemViewType(itemPosition) == 0) {
                outRect.left = spacing - (column * spacing / 3);
                outRect.right = (column + 1) * spacing / 3;
            }
        }
    }



    private class TagsAdapter extends BaseRecyclerAdapter<TagModel> {

        TagsAdapter(Context context, List<TagModel> list) {
            super(context, list, R.layout.item_opus_category1);
        }

        /**
         * The order is: dismiss, open the search result for the tag name, notify onTagClick if
         * set, then log clickTagOnOpusSearchIndexPage with the name under the key tag.
         */
        private  void setTagViewClick(View v, final TagModel model){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpusCategoryPopup.this.dismiss();
                    AppRoute.goShareSearchResult((Activity) OpusCategoryPopup.this.context,model.getName());
                    if(onTagClick != null) onTagClick.onClick(model.getName());
                    EventStatisticsUtil.onEvent("clickTagOnOpusSearchIndexPage","tag", model.getName());
                }
            });
        }

        @Override
        public int getItemSubViewType(int position) {
            TagModel model = getItem(position);
            if(model.getDrawable_res_id() != 0) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
            // Only type -1, the text tags, is inflated here from item_opus_category2. Any other
            // type gets null, and convert binds the image layout.
            if(viewType != -1) return null;
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate( R.layout.item_opus_category2, parent, false));
        }

        @Override
        public void onBindSubViewHolder(View convertView, TagModel item, int position) {
            TextView tv_tag = (TextView) ViewHolder.get(convertView, R.id.tv_tag);
            tv_tag.setText("" + item.getName());
            setTagViewClick(tv_tag, item);
        }

        @Override
        public void convert(View v, final TagModel model, int position) {
            ImageView iv_tag = (ImageView) ViewHolder.get(v, R.id.iv_tag);
            iv_tag.setImageResource(model.getDrawable_res_id());
            setTagViewClick(iv_tag, model);
        }
    }

    public interface OnTagClick{
        void onClick(String name);
    }
}
