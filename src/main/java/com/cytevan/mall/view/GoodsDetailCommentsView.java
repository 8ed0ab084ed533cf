/*
 * Shows a product's review summary, made of a review count, a rating percentage and a list of
 * review rows, inside a vertical LinearLayout that inflates its own layout. Every constructor
 * calls initView, which binds the header views and the row container that setData later fills.
 * setData rebuilds the rows on each call: it inflates one item layout per review and fills it
 * through GoodsReviewsAdapter.convert instead of attaching a list adapter.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.GoodsReviewModel;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.mall.R;
import com.cytevan.mall.view.adapter.GoodsReviewBean;
import com.cytevan.mall.view.adapter.GoodsReviewsAdapter;

import java.util.ArrayList;
import java.util.List;

public  class GoodsDetailCommentsView extends LinearLayout{
    /**
     * Container that receives one inflated row per review.
     */
    LinearLayout lyGoodsComments;
    TextView tvGoodsCommentsCount;
    TextView tvGoodsCommentsPercent;
    DrawableCenterTextView tvMoreGoodsComment;
    TextView tvCommentText;
    public GoodsDetailCommentsView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsDetailCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsDetailCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        setOrientation(VERTICAL);
        // The layout is attached to this view, which is why the findViewById calls below can find
        // its children.
        LayoutInflater.from(context).inflate(R.layout.goodsdetail_comments_layout,this,true);
        this.lyGoodsComments = findViewById(R.id.ll_goods_comments);
        this.tvGoodsCommentsCount = findViewById(R.id.tv_goods_comments_count);
        this.tvGoodsCommentsPercent = findViewById(R.id.tv_goods_comments_percent);
        this.tvMoreGoodsComment = findViewById(R.id.tv_more_goods_comments);
        this.tvCommentText = findViewById(R.id.tv_goods_comments_percent_text);
    }

    /**
     * An empty review list hides the whole view and returns without touching the existing rows.
     * Otherwise the same click listener goes to the "more" button and to the percentage text.
     */
    public void setData(List<GoodsReviewModel> goodsComments, String goodsId, String percent, int count, View.OnClickListener onClickListener) {

        if (XUtil.isEmpty(goodsComments)) {
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
        }
        tvMoreGoodsComment.setOnClickListener(onClickListener);
        tvGoodsCommentsPercent.setOnClickListener(onClickListener);
        // Cleared first so that repeated calls replace the rows instead of appending to them.
        lyGoodsComments.removeAllViews();
        tvGoodsCommentsPercent.setText(percent + "");
        // The label beside the percentage is hidden when percent is empty.
        tvCommentText.setVisibility(XTextUtil.isEmpty(percent)?GONE:VISIBLE);
        tvGoodsCommentsCount.setText(XResourcesUtil.getString(R.string.goods_comment_count, count));
        for (GoodsReviewModel comment : goodsComments) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.goodscommentlist_item, null);
            // A review without a reply passes an empty reply string.
            String replyContent = comment.reply != null ? comment.reply.getContent() : "";
            GoodsReviewBean commentBean = new GoodsReviewBean(
                    goodsId,
                    comment.getUser().getUser_name(),
                    comment.getUser().getAvatar(),
                    comment.getUser().getHanging_mark(),
                    comment.getUser().getVip_level(),
                    comment.getRecommended_mark(),
                    comment.getRating(),
                    comment.getContent(),
                    comment.getType(),
                    comment.getReview_time(),
                    comment.getImages(),
                    replyContent);
            // A fresh adapter with an empty list is built for each review only to reuse its
            // convert binding on the standalone row; every row is bound at position 0.
            GoodsReviewsAdapter adapter = new GoodsReviewsAdapter(getContext(), new ArrayList<GoodsReviewBean>(), "商品详情_商品");
            adapter.setId(goodsId);
            adapter.convert(view, commentBean, 0);
            lyGoodsComments.addView(view);
        }
    }


}
