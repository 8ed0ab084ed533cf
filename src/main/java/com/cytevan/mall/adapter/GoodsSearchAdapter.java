/*
 * Renders goods search results as one mixed list, where every element is a CombineBean whose tag
 * chooses one of four sub view types. Result and recommended goods use NormalGoodsItemViewHolder.
 * Keyword groups use RecommendKeywordViewHolder with a nested grid adapter, and the recommendation
 * title and empty footer are plain inflated views. Binding happens in onBindSubViewHolder, which
 * checks the holder class. Keyword taps travel from the grid cell through the outer adapter's
 * listener field to OnRelatedKeywordClickListener.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.model.GoodsSearchKeywordModel;
import com.cytevan.mall.model.GoodsSearchResultItemModel;
import com.cytevan.mall.model.KeywordModel;
import com.cytevan.mall.view.adapter.viewholder.NormalGoodsItemViewHolder;

import java.util.List;

public class GoodsSearchAdapter extends BaseRecyclerAdapter<CombineBean<GoodsSearchResultItemModel>> {

    /**
     * The four sub view types are distinct fixed values, so onCreateSubViewHolder can switch on
     * them directly.
     */
    public static final int VIEW_TYPE_SEARCH_RESULT = 90;

    public static final int VIEW_TYPE_SEARCH_KEYWORD = 91;

    public static final int VIEW_TYPE_RECOMMEND_TITLE = 92;

    public static final int VIEW_TYPE_EMPTY_FOOTER = 93;

    public GoodsSearchAdapter(Context context, List<CombineBean<GoodsSearchResultItemModel>> items) {
        super(context, items, R.layout.item_undefined);
    }

    @Override
    public int getItemSubViewType(int position) {
        // Two tags share the result type because both carry goods shown as normal cards. Tags are
        // matched exactly and case-sensitively.
        if ("TYPE_SEARCH_RESULT".equals(getItem(position).tag())
                || "TYPE_GOODS_RECOMMENDS".equals(getItem(position).tag())) {
            return VIEW_TYPE_SEARCH_RESULT;
        } else if ("TYPE_SEARCH_KEYWORD".equals(getItem(position).tag())) {
            return VIEW_TYPE_SEARCH_KEYWORD;
        } else if ("EMPTY_FOOTER".equals(getItem(position).tag())) {
            return VIEW_TYPE_EMPTY_FOOTER;
        } else if ("TYPE_RECOMMENDS_TITLE".equals(getItem(position).tag())) {
            return VIEW_TYPE_RECOMMEND_TITLE;
        }

        // Unknown tags yield 0, which onCreateSubViewHolder does not handle and answers with null.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateMainViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup viewGroup, int subViewType) {
        switch (subViewType) {
            case VIEW_TYPE_SEARCH_RESULT:
                return NormalGoodsItemViewHolder.create(viewGroup);
            case VIEW_TYPE_SEARCH_KEYWORD:
                return new RecommendKeywordViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.goods_search_recommend_keywords_item, viewGroup, false));
            case VIEW_TYPE_EMPTY_FOOTER:
                View footView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_goods_foot, viewGroup, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // static footer, which needs no binding.
                RecyclerView.ViewHolder viewholder = new RecyclerView.ViewHolder(footView) {
                };
                handleLayoutIfStaggeredGridLayout(viewholder);
                return viewholder;
            case VIEW_TYPE_RECOMMEND_TITLE:
                View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_goods_head, viewGroup, false);
                RecyclerView.ViewHolder headerholder = new RecyclerView.ViewHolder(headView) {
                };
                handleLayoutIfStaggeredGridLayout(headerholder);
                return headerholder;

        }
        return null;

    }

    /**
     * Left empty: every sub type is bound in onBindSubViewHolder instead.
     */
    @Override
    public void convert(View convertView, CombineBean<GoodsSearchResultItemModel> item, final int position) {

    }

    @Override
    public void onBindSubViewHolder(final RecyclerView.ViewHolder holder, final CombineBean<GoodsSearchResultItemModel> item, int position) {
        // The superclass runs first. After that, the holder's class, not the item's tag, selects
        // the binding.
        super.onBindSubViewHolder(holder, item, position);

        if (holder instanceof RecommendKeywordViewHolder) {
            RecommendKeywordViewHolder keywordViewHolder = (RecommendKeywordViewHolder) holder;
            // For keyword rows, item.getData() must be non-null. The keyword model it returns may
            // be null, which onBindView skips.
            keywordViewHolder.onBindView(keywordViewHolder.itemView, item.getData().getKeywords(), position);
        }

        if (holder instanceof NormalGoodsItemViewHolder) {
            NormalGoodsItemViewHolder normalGoodsItemViewHolder = (NormalGoodsItemViewHolder) holder;
            // Result rows convert the item's goods into a bean for the card.
            normalGoodsItemViewHolder.onBindView(GoodsBeanKt.toBean(item.getData().goods));

        }
    }


    /**
     * Non-static so it can reach getContext() and, through the nested adapter, the outer click
     * listener.
     */
    public class RecommendKeywordViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<GoodsSearchKeywordModel> {
        TextView titleView;
        GridView keywordGrid;

        public RecommendKeywordViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) XViewUtil.findById(itemView, R.id.tv_title);
            keywordGrid = (GridView) XViewUtil.findById(itemView, R.id.gv_keywords);
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public int getViewType() {
            // This hash is separate from VIEW_TYPE_SEARCH_KEYWORD, which is the value the adapter
            // uses to create this holder.
            return "goods_search_recommend_keyword".hashCode();
        }

        @Override
        public void onBindView(View itemView, GoodsSearchKeywordModel data, int position) {
            if (data == null) {
                return;
            }
            // Rows are the keyword count divided by two, rounded up, so the height assumes two
            // keywords per row. For example, 5 keywords give 5/2+1 = 3 rows, and 4 give 4/2 = 2.
            int rows = 0;
            int rowCount = data.getKeywords().size();
            if (rowCount % 2 != 0) {
                rows = rowCount / 2 + 1;
            } else {
                rows = rowCount / 2;
            }

            titleView.setText(data.getTitle());
            keywordGrid.setAdapter(new GoodsSearchRecommendKeywordAdapter(getContext(), data.getKeywords(),data.getTitle()));
            // The height comes straight from the row count: dp35 per row plus one dp10, so 3 rows
            // give 3×dp35+dp10. getKeywords() must be non-null, since size() is called on it
            // above.
            keywordGrid.getLayoutParams().height = rows * XResourcesUtil.getDimensionPixelSize(R.dimen.dp35) + XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {

        }
    }

    /**
     * One listener serves every nested keyword adapter. It is read at click time, so it can be set
     * after rows are bound.
     */
    private OnRelatedKeywordClickListener onRelatedKeywordClickListener;

    public void setOnRelatedKeywordClick(OnRelatedKeywordClickListener onRelatedKeywordClickListener) {
        this.onRelatedKeywordClickListener = onRelatedKeywordClickListener;
    }

    public class GoodsSearchRecommendKeywordAdapter extends SimpleAdapter<KeywordModel> {

        String groupName;
        /**
         * groupName is the title of the keyword group and is passed back with each tap.
         */
        public GoodsSearchRecommendKeywordAdapter(Context context, List<KeywordModel> data,String groupName) {
            super(context, data, R.layout.item_goods_search_result_attrs);
            this.groupName = groupName;
        }

        @Override
        public View convert(View convertView, final KeywordModel item, int position) {
            TextView btnAttr = ViewHolder.get(convertView, R.id.btn_attrs);
            btnAttr.setText(String.valueOf(item.getTitle()));
            // Reuses the attribute filter's item layout, with its own border style.
            btnAttr.setBackgroundResource(R.drawable.corners_r25_storke_e9e9e9_solid_fff);
            btnAttr.setTextColor(XResourcesUtil.getColor(R.color.black_font));
            // The whole cell is clickable, not just the text button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRelatedKeywordClickListener != null) {
                        onRelatedKeywordClickListener.onRelatedKeywordClick(item,groupName);
                    }
                }
            });
            return convertView;
        }

    }

    public interface OnRelatedKeywordClickListener {
        void onRelatedKeywordClick(KeywordModel item ,String groupName);
    }

}
