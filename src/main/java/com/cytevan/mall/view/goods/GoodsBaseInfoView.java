/*
 * Shows the top block of a goods detail page: name, description, price area, a sales, comment or
 * stock line, a VIP tip strip, an activity banner and a row of bundled recommendations.
 * bindData(GoodsModel) copies the model into a fresh GoodsBaseInfoBean. While doing so it decides
 * the presale fields, whether the price block shows and whether the banner is usable. It then
 * calls the private bindData(), which pushes that bean into the child views looked up once in
 * initView. The bean is the shared state every click handler reads at click time, so clicks log
 * and route with the most recently bound goods.
 */
package com.cytevan.mall.view.goods;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.data.pojo.mall.GoodsPricePojo;
import com.cytevan.core.business_center.data.pojo.mall.MallPromotionPojo;
import com.cytevan.core.business_center.model.pojo.mall.GoodsActivityTipPojo;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.VipTipsModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.support.image.Options;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.view.adapter.viewholder.RecommendGoodsSuitHelper;
import com.cytevan.mall.view.widget.AlignTextView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GoodsBaseInfoView extends LinearLayout {

    /**
     * Threshold for comment counts: above 100000 the number is replaced by the fixed label 10万+.
     */
    private static int COMMENT_MAX_COUNT = 10 * 10000;
    /**
     * Divisor and threshold for sales: above 10000 sold, the count is shown in units of 10000 with
     * integer division, e.g. 25999 becomes 2万+, while exactly 10000 is still printed in full.
     */
    private static int MAX_COUNT = 10000;

    private TextView tvName;
    private AlignTextView tvDesc;
    private TextView tvCount2;
    private ConstraintLayout clPrice;
    private TextView tvVipPrice;
    private TextView tvSalePrice;
    private TextView tvFinalPaymentPrice;
    private TextView tvPreTotalPrice;
    private TextView tvPreEndTime;
    private View vSpace;

    private GoodsBaseInfoBean bean;
    private TextView tvPriceLabel;
    private TextView tvPreDailyPrice;

    private TextView tvSuitMallPrice;

    /**
     * Flat snapshot of the GoodsModel values this view needs, built anew on every
     * bindData(GoodsModel) so nothing from an earlier goods carries over, and read later by the
     * click listeners.
     */
    public static class GoodsBaseInfoBean{

        public String name; //商品：名称
        public String desc; //商品：商品描述
        public String rating;   //商品：评分
        public int commentCount;  //商品：评论数
        public long soldCount;   //商品：销量
        public String salePrice;    //优惠价
        public String salePriceLabel; //优惠价文字描述
        /**
         * Unlike salePrice and mallPrice, this is stored with a leading ￥ by bindData(GoodsModel),
         * so rendering only prepends the 会员价 text.
         */
        public String vipPrice;     //商品：会员价
        public String mallPrice;        //原价 - 划线价
        public String depositPrice;     //定金
        public String finalPaymentPrice;    //尾款
        public String preTotalPrice;    //预售到手价
        public boolean isSuit;  // 是否是搭配购商品 （绑定套装）
        public String preEndTime;   //预售 -- 尾款支付时间
        public boolean showPriceLayout; //商品：是否显示价格界面 （因为存在会员价，需要标记）
        public boolean showVipTips; //商品：是否显示VipTips
        public boolean showIsNewIcon;
        public VipTipsModel vipTips;
        public long stock; //商品库存
        public String goodsId;; //商品id
        public int saleMode; //销售模式 0:普通销售 1:现货 2:预售
        public String descAppRoute; //商品：商品描述跳转链接
        public String promotionId;//活动id
        public String promotionType;//活动类型
        public boolean showActivityTip;// 是否显示活动横幅（商品详情页面的活动图片条）
        public GoodsActivityTipPojo activityTip;
    }

    /**
     * All three constructors call initView, so the children are looked up before either bind
     * method can run.
     */
    public GoodsBaseInfoView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsBaseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Two alternative VIP strips inside flVipTipsLayout: rlVipTips with tvVipTip for a user who is
     * already SVIP, and clNoVip with tvNoVipTip and ivNoVip otherwise; bindData() shows exactly
     * one of them.
     */
    private ConstraintLayout clNoVip;
    private TextView tvNoVipTip;
    private TextView tvVipTip;
    private RelativeLayout rlVipTips;
    private FrameLayout flVipTipsLayout;
    private ImageView ivNoVip;

    /**
     * Inflates view_goods_base_info with this view as parent and attachToRoot true, so every
     * findViewById below searches the inflated children; it must run before any bind.
     */
    private void initView(Context context){
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_goods_base_info, this, true);
        tvName = findViewById(R.id.tv_goods_name);
        tvDesc = findViewById(R.id.tv_goods_desc);
        // Only an initial colour; bindData() sets it again on each bind depending on whether the
        // description has a route.
        tvDesc.setTextColor(XResourcesUtil.getColor(R.color.main_color));
        tvCount2 = findViewById(R.id.tv_count2);
        tvSalePrice = findViewById(R.id.tvSalePrice);
        clPrice = findViewById(R.id.clPrice);
        tvFinalPaymentPrice = findViewById(R.id.tvFinalPaymentPrice);
        tvPreDailyPrice = findViewById(R.id.tvPreDailyPrice);
        tvPreTotalPrice = findViewById(R.id.tvPreTotalPrice);
        tvVipPrice = findViewById(R.id.tvVipPrice);
        tvPreEndTime = findViewById(R.id.tv_pre_payment_end_time);
        vSpace = findViewById(R.id.v_stock_bar_space);
        rlVipTips = findViewById(R.id.rlVipTips);
        flVipTipsLayout = findViewById(R.id.flVipTipsLayout);
        ivNoVip = findViewById(R.id.ivNoVip);
        clNoVip = findViewById(R.id.clNoVip);
        tvNoVipTip = findViewById(R.id.tvNoVipTip);
        tvVipTip = findViewById(R.id.tvVipTip);
        tvPriceLabel = findViewById(R.id.tvPriceLabel);
        // OR-ing in the strike-through flag keeps the paint's existing flags instead of replacing
        // them.
        tvPreDailyPrice.getPaint().setFlags(tvPreDailyPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        tvSuitMallPrice = findViewById(R.id.tvSuitMallPrice);
        tvSuitMallPrice.getPaint().setFlags(tvSuitMallPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线

        hsvRecommendGoods = findViewById(R.id.hsvRecommendGoods);
        llRecommendGoods = findViewById(R.id.llRecommendGoods);
        ivActivityTip = findViewById(R.id.ivActivityTip);
        // Registered once, but it reads bean at click time, so it acts on the latest bound goods.
        flVipTipsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without tips or with an empty route the tap does nothing and no event is logged.
                if(bean.vipTips == null || XTextUtil.isEmpty(bean.vipTips.getRoute())) return;
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                        .pageParam(bean.goodsId)
                        .action("点击会员引导")
                        .actionParam("text", bean.vipTips.getTitle())
                        .isOutpoint("1")
                        .build());
                // The view's context is cast to Activity, so this view has to be created with an
                // Activity context.
                RouteProxy.goActivity((Activity) getContext(),bean.vipTips.getRoute());
            }
        });
    }

    /**
     * Builds a rating string, a sales string and a comment-or-stock string, then shows one of them
     * in tvCount2. The sales string alone decides visibility: with no sales the view is hidden and
     * the rest is skipped. Traced through the shifts below, the text shown is the sales string
     * when a rating exists, and the stock or comment string when it does not.
     */
    private void setCountView(){
        if(bean == null) return;
        String commentStr = "";
        String countStr = "";
        String ratingStr = "";
        if(XTextUtil.isNotEmpty(bean.rating)){
            ratingStr = XResourcesUtil.getString(R.string.goods_rating,bean.rating+"");
        }
        // Strictly above 10000: 10001 gives 1万+, while 10000 is shown as 10000.
        if(bean.soldCount-MAX_COUNT>0){
            countStr = XResourcesUtil.getString(R.string.base_info_sold_count,bean.soldCount/MAX_COUNT+"万+");
        }
        else if(bean.soldCount>0){
            countStr =  XResourcesUtil.getString(R.string.base_info_sold_count,bean.soldCount+"");
        }
        //现货显示库存，其他显示评论
        if(bean.saleMode == 1){
            // Sale mode 1 shows stock instead of comments; zero or negative stock leaves the
            // string empty.
            if(bean.stock>0){
                commentStr =  XResourcesUtil.getString(R.string.base_info_stock,bean.stock+"");
            }
        }else {
            // Above 100000 comments the exact number is dropped for the fixed 10万+ text.
            if(bean.commentCount-COMMENT_MAX_COUNT>0){
                commentStr =  XResourcesUtil.getString(R.string.base_info_comment_count,"10万+");
            }
            else if(bean.commentCount>0){
                commentStr =  XResourcesUtil.getString(R.string.base_info_comment_count,bean.commentCount+"");
            }
        }
        //让字符串按评分、销量、评价的顺序出现
        if(XTextUtil.isEmpty(countStr)){
            tvCount2.setVisibility(GONE);
            return;
        }
        tvCount2.setVisibility(VISIBLE);
        String commentText = countStr;
        String ratingText = ratingStr;
        String stockText = commentStr;

        // With no rating, each string moves one slot to the left: sales becomes the first slot and
        // comment or stock the middle one.
        if(XTextUtil.isEmpty(ratingText) && XTextUtil.isNotEmpty(commentText)){
            ratingText = commentText;
            commentText = stockText;
            stockText = "";
        }
        if(XTextUtil.isEmpty(ratingText) && XTextUtil.isEmpty(commentText) && XTextUtil.isNotEmpty(stockText)){
            ratingText = stockText;
            stockText = "";
        }
        // Only the middle slot is displayed; it takes the third string when the middle one is
        // empty but both neighbours are set.
        String centerText = commentText;
        if(XTextUtil.isNotEmpty(ratingText)
                && XTextUtil.isEmpty(commentText)
                && XTextUtil.isNotEmpty(stockText)){
            centerText = stockText;
        }
        tvCount2.setText(centerText);
    }




    /**
     * Fills the price block for presale goods (sale mode 2). The deposit becomes the main price
     * under a 定金￥ label, with final payment, the end-time text, the struck-through daily price and
     * the total price shown as extra lines. Called only from bindData().
     */
    private void setPreBaseInfoView() {

        if(bean == null) return;
        clPrice.setVisibility(VISIBLE);
        tvVipPrice.setVisibility(GONE);
        XViewUtil.setVisibility(VISIBLE, tvPreTotalPrice, tvPreEndTime, tvFinalPaymentPrice, tvPreDailyPrice);
        // The presale strings are shown exactly as the model formatted them; only labels and the ￥
        // sign are added here.
        tvFinalPaymentPrice.setText("尾款"+ "￥"+ bean.finalPaymentPrice);
        tvPriceLabel.setText("定金￥");
        tvSalePrice.setText(bean.depositPrice);
        tvPreEndTime.setText(bean.preEndTime);
        tvPreDailyPrice.setText("日常价 "+"￥"+bean.mallPrice);
        tvPreTotalPrice.setText("到手价 "+"￥"+bean.preTotalPrice);
    }

    private HorizontalScrollView hsvRecommendGoods;
    private LinearLayout llRecommendGoods;
    private ImageView ivActivityTip;

    /**
     * Entry point for one goods: copies model data into a new bean, then renders it. getPreview()
     * is dereferenced without a check, and so is getPresale_info() when the sale mode is 2, so
     * both must be present in those cases.
     */
    public void bindData(GoodsModel model){
        bean = new GoodsBaseInfoBean();
        bean.saleMode = model.getSale_mode();

        //region 获取价格信息。。。。。。。
        GoodsPricePojo GoodsPricePojo = model.getPrice_info();
        if (GoodsPricePojo !=null) {
            // Missing prices become empty strings rather than null, which the rendering treats as
            // not shown through its isNotEmpty checks.
            bean.salePrice = GoodsPricePojo.getSalePrice()!=null?XDecimalUtil.priceString(GoodsPricePojo.getSalePrice()):"";
            bean.vipPrice = GoodsPricePojo.getVipPrice()!=null?"￥"+XDecimalUtil.priceString(GoodsPricePojo.getVipPrice()):"";
            bean.mallPrice = GoodsPricePojo.getMallPrice()!=null?XDecimalUtil.priceString(GoodsPricePojo.getMallPrice()):"";
            // Only the first price tag is used, as the label in front of the suit price; a null or
            // empty text is normalised to an empty string.
            if(XUtil.isNotEmpty(GoodsPricePojo.getPriceTags())) {
                bean.salePriceLabel = GoodsPricePojo.getPriceTags().get(0).getText();
                if(XTextUtil.isEmpty(bean.salePriceLabel))bean.salePriceLabel = "";
            }
        }
        //endregion

        bean.goodsId = model.getGoods_id();
        bean.name = model.getPreview().getName();
        bean.desc = model.getPreview().getDesc();
        bean.rating = model.getCommentPercent();
        bean.commentCount = model.getGood_comment_count();
        bean.soldCount = model.getPreview().getSold_count();
        bean.stock = model.getPreview().getStock();
        bean.vipTips = model.getVip_tips();
        bean.isSuit = model.isSuit();
        // Tip visibility depends only on the tips object being present; its route is checked only
        // when the strip is tapped.
        bean.showVipTips = bean.vipTips != null;
        bean.showIsNewIcon = model.getNew();
        //预售相关
        if(model.getSale_mode() == 2){
            bean.depositPrice = model.getPresale_info().getDepositPriceString();
            bean.finalPaymentPrice = model.getPresale_info().getFinalPaymentPriceString();
            bean.preTotalPrice =model.getPresale_info().getTotalPriceString();
            // Both final-payment times are formatted as MM月dd日 HH:mm and inserted into the
            // final_payment_time string resource.
            bean.preEndTime = XResourcesUtil.getString(R.string.final_payment_time,
                    XTimeUtil.getStringFromTime(model.getPresale_info().getFinal_payment_start_time(),"MM月dd日 HH:mm"),
                    XTimeUtil.getStringFromTime(model.getPresale_info().getFinal_payment_end_time(),"MM月dd日 HH:mm"));
        }

        //有推荐活动时，根据商品状态、活动时间和价格类型决定是否显示价格控件
        bean.showPriceLayout = true;
        // Only goods in sale mode 0 or 1 with a recommended promotion enter here. A non-empty
        // promotion description replaces the goods description, and the promotion route later
        // makes that description clickable.
        if (model.getPromotion_info()!=null && model.getPromotion_info().getRecommendPromotion()!=null && (model.getSale_mode() == 0 || model.getSale_mode() == 1)) {
            MallPromotionPojo mallPromotionPojo = model.getPromotion_info().getRecommendPromotion();
            bean.descAppRoute = model.getPromotion_info().getRecommendPromotion().getRoute();
            bean.promotionType = model.getPromotion_info().getRecommendPromotion().getSettlementLabel();
            if(XTextUtil.isNotEmpty(model.getPromotion_info().getRecommendPromotion().getDescription())){
                bean.desc = model.getPromotion_info().getRecommendPromotion().getDescription()+"";
            }
            bean.promotionId = model.getPromotion_info().getRecommendPromotion().getId()+"";
            // Current time in seconds, so the comparison below treats the promotion start and end
            // times as seconds.
            long systemTime = System.currentTimeMillis()/1000;
            boolean offeredFlag = model.getStatus() == 4;
            // Strictly between start and end: a promotion whose end equals the current second
            // counts as not in progress.
            boolean isInProgress = mallPromotionPojo.getEndTime() - systemTime > 0 && mallPromotionPojo.getStartTime() - systemTime < 0; //活动中
            boolean hasVIPPrice = GoodsPricePojo != null && (GoodsPricePojo.getPriceType() == 5 || GoodsPricePojo.getPriceType() == 2)  && isInProgress;
            // The price block shows if the status is 4, or the promotion is not running and its
            // type is not 3, or there is no price of type 5 or 2 during the promotion. Example: a
            // running promotion, price type 5 and any status but 4 give hasVIPPrice true and hide
            // the block.
            bean.showPriceLayout =  offeredFlag || (!isInProgress && mallPromotionPojo.getType() != 3) || !hasVIPPrice;
        }

        //活动tip条
        bean.showActivityTip = false;
        if(model.getActivityTips() != null
           && model.getActivityTips().getImage() != null
           && XTextUtil.isNotEmpty(model.getActivityTips().getImage().getUrl())
           && model.getActivityTips().getImage().getWidth() > 0
           &&  model.getActivityTips().getImage().getHeight() > 0){
            bean.showActivityTip = true;
            bean.activityTip = model.getActivityTips();
        }

        bindData();
    }

    /**
     * Renders the bean. Each section sets its views both visible and gone, so rebinding another
     * goods hides what the previous one showed.
     */
    private void bindData(){
        if(bean == null) return;

        // Failures while setting name and description are printed and swallowed, so the remaining
        // sections still render.
        try {
            if(bean.showIsNewIcon){
                tvName.setText(XFacesUtil.replace("[新品] " + bean.name, 0,
                        (int)XResourcesUtil.getDimension(R.dimen.dp2),
                        (int)XResourcesUtil.getDimension(R.dimen.dp19)));
            }
            else {
                tvName.setText(bean.name);
            }
            boolean hasDesc = XTextUtil.isNotEmpty(bean.desc);
            tvDesc.setVisibility(hasDesc?VISIBLE:GONE);
            if(hasDesc){
                tvDesc.setTextColor(XResourcesUtil.getColor(
                        (bean.descAppRoute != null && !bean.descAppRoute.isEmpty()) ?R.color.main_color:R.color.text_color_666666));
                tvDesc.setText(bean.desc);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(bean.showVipTips){
                flVipTipsLayout.setVisibility(VISIBLE);
                if(bean.vipTips.isIs_svip()){ //已是SVIP
                    rlVipTips.setVisibility(View.VISIBLE);
                    clNoVip.setVisibility(View.GONE);
                    tvVipTip.setText(Html.fromHtml(bean.vipTips.getTitle()));
                }else {
                    rlVipTips.setVisibility(View.GONE);
                    clNoVip.setVisibility(View.VISIBLE);
                    // The left margin is screen width / 2 minus screen width / 6 with integer
                    // division, e.g. 1080 px gives 540 - 180 = 360. It is applied only when the
                    // params are ConstraintLayout params.
                    ViewGroup.LayoutParams layoutParams = tvNoVipTip.getLayoutParams();
                    if (layoutParams instanceof ConstraintLayout.LayoutParams){
                        ((ConstraintLayout.LayoutParams)layoutParams).leftMargin = XScreenUtil.getScreenWidth()/2-XScreenUtil.getScreenWidth()/6;
                    }
                    tvNoVipTip.setLayoutParams(layoutParams);
                    tvNoVipTip.setText(Html.fromHtml(bean.vipTips.getTitle()));
                    XImageLoader.get().load(ivNoVip,R.drawable.ic_goods_vip_tip_big, null);
                }
        }
        else {
            flVipTipsLayout.setVisibility(GONE);
        }

        // A new listener is set on every bind; clearing it in the else branch stops a description
        // without a route from reacting to taps.
        if(XTextUtil.isNotEmpty(bean.descAppRoute)){
            tvDesc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                            .pageParam(bean.goodsId)
                            .action("点击商品描述")
                            .actionParam("promotion_id",bean.promotionId)
                            .actionParam("type",bean.promotionType)
                            .actionParam("app_route",bean.descAppRoute)
                            .isOutpoint("1")
                            .build());
                    RouteProxy.goActivity((Activity) getContext(),bean.descAppRoute);
                }
            });
        } else {
            tvDesc.setOnClickListener(null);
        }

        //是否预售
        if(bean.saleMode == 2){
            setPreBaseInfoView();
        }else {
            // Hides every optional price line first, so leftovers from a previous bind disappear,
            // then shows the VIP and original price only where they apply.
            clPrice.setVisibility(VISIBLE);
            XViewUtil.setVisibility(GONE, tvVipPrice, tvPreDailyPrice, tvFinalPaymentPrice, tvPreTotalPrice, tvPreEndTime, tvSuitMallPrice);
            tvSalePrice.setText(bean.salePrice);
            tvPriceLabel.setText("￥");
            if(XTextUtil.isNotEmpty(bean.vipPrice)){
                tvVipPrice.setVisibility(VISIBLE);
                tvVipPrice.setText("会员价"+bean.vipPrice);
            }
            if(XTextUtil.isNotEmpty(bean.mallPrice)){
                if (bean.isSuit) {
                    // Suit goods show the first price tag before ￥, and always show the full mall
                    // price as a struck-through 单买价 line, whatever its value.
                    tvPriceLabel.setText(String.format("%s￥", bean.salePriceLabel != null ? bean.salePriceLabel : ""));
                    tvSuitMallPrice.setVisibility(VISIBLE);
                    tvSuitMallPrice.setText(String.format("单买价 ￥%s", bean.mallPrice));
                } else {
                    try {
                        // The original price appears only when it is strictly higher, e.g. sale 89
                        // against mall 99. An unparsable sale price such as an empty string lands
                        // in the catch and hides the line.
                        if (Double.valueOf(bean.salePrice) < Double.valueOf(bean.mallPrice)) {
                            tvSuitMallPrice.setVisibility(VISIBLE);
                            tvSuitMallPrice.setText(String.format("原价 ￥%s", bean.mallPrice));
                        } else {
                            tvSuitMallPrice.setVisibility(GONE);
                        }
                    } catch (NumberFormatException e) {
                        tvSuitMallPrice.setVisibility(GONE);
                    }
                }
            }
        }
        // Overrides the VISIBLE set above. For presale goods showPriceLayout stays true, because
        // the promotion check runs only for sale modes 0 and 1.
        clPrice.setVisibility(bean.showPriceLayout ? VISIBLE : GONE);
        if(!bean.showPriceLayout){//显示销量
            // With the price block hidden, the count line shows only sales, using the same 10000
            // rule as setCountView.
            String countStr = "";
            if(bean.soldCount-MAX_COUNT>0){
                countStr = XResourcesUtil.getString(R.string.base_info_sold_count,bean.soldCount/MAX_COUNT+"万+");
            }
            else if(bean.soldCount>0){
                countStr =  XResourcesUtil.getString(R.string.base_info_sold_count,bean.soldCount+"");
            }
            tvCount2.setVisibility(XTextUtil.isEmpty(countStr) ? GONE : VISIBLE);
            tvCount2.setText(countStr);
        }
        else {
            setCountView();
        }

        // The banner width is this view's measured width, or the screen width before the first
        // layout pass. The height keeps the image ratio: a 750 x 150 image on a 1080 px width is
        // 216 px tall.
        if(bean.showActivityTip && bean.activityTip != null && bean.activityTip.getImage() != null){
            ivActivityTip.setVisibility(VISIBLE);
            double width = bean.activityTip.getImage().getWidth();
            double height = bean.activityTip.getImage().getHeight();
            int screenWidth = getMeasuredWidth();
            if (screenWidth <= 0) {
                screenWidth = XScreenUtil.getScreenWidth();
            }
            int itemWidth = screenWidth;
            int itemHeight = (int)((height/width) * itemWidth);
            ViewGroup.LayoutParams layoutParams = ivActivityTip.getLayoutParams();
            layoutParams.width  = itemWidth;
            layoutParams.height = itemHeight;
            ivActivityTip.setLayoutParams(layoutParams);
            ivActivityTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteProxy.goActivity((Activity) getContext(),bean.activityTip.getAppRoute());
                }
            });

            String showUrl = bean.activityTip.getImage().getUrl();
            // The last loaded URL is kept as a view tag, so rebinding with the same image skips
            // the reload; the early return skips nothing else because loading is the final step.
            Object tag = getTag(R.id.tag_display_url);
            if (tag != null) {
                String url = tag.toString();
                if (url.equals(showUrl)) {
                    return;
                }
            }
            setTag(R.id.tag_display_url, showUrl);
            XImageLoader.get().show(ivActivityTip, showUrl, Options.getCenterCrop());
        }
        else {
            ivActivityTip.setVisibility(GONE);
        }

    }

    /**
     * 绑定搭配购商品数据
     */
    public void bindSuitRecommendData(String title, List<GoodsModel> recommendGoodsList) {
        // The strip and its spacer show only for a non-empty list; a null or empty list hides
        // both.
        if (recommendGoodsList != null && !recommendGoodsList.isEmpty()) {
            hsvRecommendGoods.setVisibility(VISIBLE);
            vSpace.setVisibility(VISIBLE);

            // The helper builds the item views in llRecommendGoods and calls this function when
            // one is tapped. The handler reads bean.goodsId, so bindData(GoodsModel) must have run
            // before an item is tapped.
            RecommendGoodsSuitHelper.INSTANCE.initRecommendGoodsSuitView(llRecommendGoods, title, recommendGoodsList, new Function1<GoodsModel, Unit>() {
                @Override
                public Unit invoke(GoodsModel goodsModel) {
                    Activity activity = XViewUtil.getViewActivity(GoodsBaseInfoView.this);
                    // Without an Activity behind this view the tap is ignored and nothing is
                    // logged.
                    if (activity == null) {
                        return null;
                    }
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                            .pageParam(bean.goodsId)
                            .action("点击推荐商品")
                            .actionParam("goods_id", goodsModel.getGoods_id()) //推荐商品id
                            .isOutpoint("1")
                            .build());

                    // A route carried by the tapped goods takes precedence; otherwise the goods
                    // detail page is opened by its id.
                    String route = goodsModel.getApp_route();
                    if (XTextUtil.isNotEmpty(route)) {
                        RouteProxy.goActivity(activity, route);
                    } else {
                        RouteUtil.Companion.gotoGoodsDetail(activity, goodsModel.getGoods_id(), "", 0, "");
                    }
                    return null;
                }
            });
        } else {
            hsvRecommendGoods.setVisibility(GONE);
            vSpace.setVisibility(GONE);
        }
    }
}
