/*
 * Shows a goods page's service labels as text rows with a check-mark icon in a wrapping layout,
 * plus an optional member tip row. bindData rebuilds the rows from labels and keeps the same list
 * in allLabel. A click anywhere on the view then sends a tracking event and opens
 * ServiceIntroductionDialog with that list. setShowVipTip separately shows or hides the tip row
 * and wires its own click to a route. Both click handlers cast the context to Activity.
 */
package com.cytevan.mall.view.goods;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cytevan.core.business_center.models.mall.ServiceTagModel;
import com.cytevan.core.business_center.models.mall.VipTipsModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.view.ServiceIntroductionDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-服务说明与标签
 */

public class GoodsServiceLabelView extends RelativeLayout implements View.OnClickListener {

    private AutoWrapLayout llMallLabel;
    /**
     * Labels from the last bindData call, passed to the dialog; cleared on each bind so the rows
     * and the dialog data stay in step.
     */
    private List<ServiceTagModel> allLabel = new ArrayList<>();

    private TextView tvVipTip;
    private RelativeLayout rlVipTips;
    private ImageView ivVipLabel;

    private String goodsId;

    /**
     * One drawable instance, sized once in initView and shared as the left icon of every label
     * row.
     */
    private Drawable leftGoodsLabelDrawable;
    private int drawablePadding;

    public GoodsServiceLabelView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsServiceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsServiceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Returns null for an empty title so the caller can skip it; that label still stays in
     * allLabel.
     */
    private TextView createGoodsLabelView(String title) {
        if (XTextUtil.isEmpty(title)) {
            return null;
        }
        TextView labelTv = new TextView(getContext());
        labelTv.setText(title);
        labelTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_333333));
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        labelTv.setCompoundDrawables(leftGoodsLabelDrawable, null, null, null);
        labelTv.setCompoundDrawablePadding(drawablePadding);
        labelTv.setPadding(0, 0, 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp5));
        return labelTv;
    }

    private void initView(Context context) {
        setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        setPadding(0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp8), 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp8));
        LayoutInflater.from(context).inflate(R.layout.view_goods_service_label, this, true);
        llMallLabel = (AutoWrapLayout) findViewById(R.id.ll_mall_labels);
        rlVipTips = (RelativeLayout) findViewById(R.id.rlSuitVipTips);
        tvVipTip = (TextView) findViewById(R.id.tvSuitVipTip);
        ivVipLabel = (ImageView) findViewById(R.id.ivSuitVipLabel);

        leftGoodsLabelDrawable = XResourcesUtil.getDrawable(R.drawable.ic_check_mark);
        int size = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to a 12 dp
        // square before any label uses it.
        leftGoodsLabelDrawable.setBounds(0, 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp12), size);
        drawablePadding = XResourcesUtil.getDimensionPixelSize(R.dimen.dp5);

        // The whole view is the click target for the service dialog.
        setOnClickListener(this);
    }

    public void bindData(List<ServiceTagModel> serviceTags, List<ServiceTagModel> labels, String goodsId) {

        this.goodsId = goodsId;
        // Clearing first lets bindData be called again without duplicating rows.
        llMallLabel.removeAllViews();
        allLabel.clear();

        // serviceTags only affects visibility here: the view hides when both lists are empty, but
        // rows are built from labels alone.
        if (XUtil.isEmpty(serviceTags) && XUtil.isEmpty(labels)) {
            setVisibility(GONE);
            return;
        }

        if (XUtil.isNotEmpty(labels)) {
            allLabel.addAll(labels);
            for (ServiceTagModel label : labels) {
                TextView labelView = createGoodsLabelView(label.getTitle());
                if (labelView == null) {
                    continue;
                }

                llMallLabel.addView(labelView);
            }
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // There is nothing to show when no labels were bound.
        if (XUtil.isEmpty(allLabel)) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                .pageParam(goodsId)
                .action("点击服务说明")
                .build()
        );

        ServiceIntroductionDialog dialog = new ServiceIntroductionDialog((Activity) getContext(), allLabel);
        dialog.show();
    }

    /**
     * isVisiable false hides the tip row. true with null tips returns and leaves the row as it
     * was.
     */
    public void setShowVipTip(final VipTipsModel tips, boolean isVisiable) {
        if (isVisiable) {
            if (tips == null) {
                return;
            }
            rlVipTips.setVisibility(VISIBLE);
            // The title is parsed as HTML markup. The icon loads only when a URL is present, so an
            // empty one leaves whatever the image view already held.
            tvVipTip.setText(Html.fromHtml(tips.getTitle()));
            if (XTextUtil.isNotEmpty(tips.getIcon())) {
                XImageLoader.get().load(ivVipLabel, tips.getIcon());
            }
            rlVipTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a route the click does nothing, not even tracking.
                    if (XTextUtil.isEmpty(tips.getRoute())) {
                        return;
                    }

                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                            .pageParam(goodsId)
                            .action("点击会员引导")
                            .actionParam("text", tips.getTitle())
                            .isOutpoint("1")
                            .build()
                    );

                    RouteProxy.goActivity((Activity) getContext(), tips.getRoute());
                }
            });
        } else {
            rlVipTips.setVisibility(GONE);
        }
    }
}
