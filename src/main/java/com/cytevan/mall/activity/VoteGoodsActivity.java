/*
 * Shows vote goods one card at a time and lets the user like, unlike or add each one, handing
 * every vote to the presenter. A vote on a card that is not the last queues a delayed message on
 * the handler. That message runs changeGoods, which resets the buttons and slides the card left.
 * When the slide ends, showVoteGoods binds the presenter's next goods. On the last card, the vote
 * triggers loadVoteGoods instead of a slide. The add button first opens a spec popup, and the
 * slide is queued only when that popup is dismissed.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.presenter.VoteGoodsPresenter;
import com.cytevan.mall.presenter.VoteGoodsProtocol;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.mall.util.GoodsSpecHelperKt;
import com.cytevan.mall.view.popup.SelectGoodsSpecPopWindow;
import com.cytevan.mall.view.popup.SelectSpecColorPopWindow;

public class VoteGoodsActivity extends NewBaseMvpActivity<VoteGoodsPresenter> implements View.OnClickListener, VoteGoodsProtocol.View {
    /**
     * Starts this screen through the base class helper, passing saleMode as an intent extra.
     */
    public static void goActivity(Activity activity, String saleMode){
        startGoActivity(activity, new Intent(activity,VoteGoodsActivity.class)
                .putExtra("saleMode",saleMode));
    }

    @BindView(R2.id.iv_un_like) ImageView ivUnLike;
    @BindView(R2.id.iv_like) ImageView ivLike;
    @BindView(R2.id.iv_add) ImageView ivAdd;
    @BindView(R2.id.tv_add) TextView tvAdd;
    @BindView(R2.id.rl_goods) RelativeLayout rlGoods;
    @BindView(R2.id.tv_name) TextView tvName;
    @BindView(R2.id.tv_price_mode) TextView tvPriceMode;
    @BindView(R2.id.tv_sale_price) TextView tvSalePrice;
    @BindView(R2.id.iv_cover) RoundedView ivCover;

    @Override
    protected VoteGoodsPresenter initPresenter() {
        return new VoteGoodsPresenter(this);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);
        setLayoutFullScreenFlag(true);
        getPresenter().loadVoteGoods();
        // The cover height is the screen width minus a 60dp margin, so on a 1080px screen where
        // dp60 is 180px the cover is 900px tall.
        int imgLength = XScreenUtil.getScreenWidth()- XResourcesUtil.getDimensionPixelSize(R.dimen.dp60);
        ivCover.getLayoutParams().height = imgLength;
        // The card width is read 100ms later because before layout the view's width is still 0,
        // which would give a slide of zero distance.
        rlGoods.postDelayed(new Runnable() {
            @Override
            public void run() {
                int goodsWidth = rlGoods.getWidth();
                initAnimation(goodsWidth);
            }
        },100);
    }

    /**
     * The handler is built with a callback, so messages run on the thread that created the
     * activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only MSG_TYPE_CHANGE_GOODS is handled here; returning false for any other code lets
            // the Handler's own handleMessage run.
            boolean consumed = false;
            if(msg.what == MSG_TYPE_CHANGE_GOODS){
                changeGoods();
                consumed = true;
            }
            return consumed;
        }
    });


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // A null token removes every pending change message, so a delayed card change cannot
            // run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    TranslateAnimation animation;
    /**
     * The value passed in is the card's measured width, so the card moves left by exactly its own
     * width in 200ms. One instance is built here and reused for every card change.
     */
    private void initAnimation(int screenWidth) {
        // 切换动画
        animation = new TranslateAnimation(0.0f, -screenWidth,0.0f, 0.0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                XLogUtil.log().d("vote_goods : end");
                // No fillAfter is set, so the card snaps back to its resting place once the slide
                // ends. The next goods are bound at that moment, so the card comes back already
                // showing new content.
                showVoteGoods(getPresenter().getNextGoods());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.vote_goods_activity;
    }

    @Override
    public void showVoteGoods(GoodsModel goods) {
        // A null goods leaves the card as it is. Cancelling the slide first stops a running
        // animation before the new content is bound.
        if(goods != null){
            animation.cancel();
            XLogUtil.log().d("vote_goods : showVoteGoods");
            ivCover.setImageURL(goods.getPreview().getCover());
            // Sale mode 2 is treated as presale: it shows the deposit price label, the order text
            // and the order icon. Any other mode shows the sale price label and the add-to-cart
            // text and icon.
            boolean isPreSale = goods.getSale_mode() == 2;
            tvName.setText(goods.getPreview().getName());
            tvPriceMode.setText(isPreSale?"定金价: ￥":"销售价: ￥");
            tvSalePrice.setText(String.valueOf(XDecimalUtil.fractionDigits(goods.getPreview().getSale_price())));
            String addString = isPreSale? XResourcesUtil.getString(R.string.vote_goods_order) : XResourcesUtil.getString(R.string.vote_goods_add);
            tvAdd.setText(addString);
            ivAdd.setImageResource(isPreSale?R.drawable.vote_order_bg:R.drawable.vote_add_cart_bg);
            // Clearing all three selections reopens this card for voting, because onClick uses
            // these selected flags as its record of a vote already cast.
            ivLike.setSelected(false);
            ivUnLike.setSelected(false);
            ivAdd.setSelected(false);
            //缓存下一个商品图片
            getPresenter().preLoadNextGoodsImg();
        }
    }

    @Override
    @OnClick({R2.id.fl_back,R2.id.iv_un_like,R2.id.iv_like, R2.id.iv_add})
    public void onClick(View v) {
        int id = v.getId();
        // isLast is read once before the vote is sent, so every branch below uses the state from
        // the moment of the click.
        boolean isLast = getPresenter().isLast();
        // Back is handled before the vote guards, so it works even after the last card has been
        // voted on.
        if(id == R.id.fl_back){
            finish();
            return;
        }

        // Once the last card has any vote marked, further taps are ignored until loadVoteGoods
        // replaces it.
        if(isLast && (ivUnLike.isSelected() || ivLike.isSelected() || ivAdd.isSelected())){
            XLogUtil.log().d(" vote_goods :last one");
            return;
        }

        // A like or unlike already marked on this card means its vote was cast, so another like or
        // unlike is ignored until the next card is shown.
        if((id == R.id.iv_un_like || id == R.id.iv_like) && (ivUnLike.isSelected() || ivLike.isSelected())){
            return;
        }

        if(id == R.id.iv_un_like){
            if(!isLast){
                handler.sendEmptyMessageDelayed(MSG_TYPE_CHANGE_GOODS,800);
            }
            ivUnLike.setSelected(true);
            getPresenter().toVoteGoods(false);
        }
        if(id == R.id.iv_like){
            if(!isLast){
                handler.sendEmptyMessageDelayed(MSG_TYPE_CHANGE_GOODS,800);
            }
            ivLike.setSelected(true);
            getPresenter().toVoteGoods(true);
        }

        // Add counts as a like. It does not queue a card change itself; that happens when the spec
        // popup closes.
        if(id == R.id.iv_add){
            ivAdd.setSelected(true);
            getPresenter().toVoteGoods(true);
            //是否选规格
            GoodsModel currentGoods = getPresenter().getCurrentGoods();
            showSpecView(currentGoods);
        }

        // The last card has no next card to slide to, so the presenter is asked to load more goods
        // after the vote.
        if(isLast){
            getPresenter().loadVoteGoods();
        }

    }

    private SelectGoodsSpecPopWindow specSelectPopWindow;
    private SelectSpecColorPopWindow specSelectColorsPopWindow;
    private void showSpecView(GoodsModel currentGoods) {
        if (currentGoods != null){
            // The goods id, order button (status 1 with sale mode 0), buy-limit route, booking
            // stock and the presale kind (sale mode 2) come from the goods as the mapper sets them.
            GoodsSpecHelper.GoodsSpecBean goodsSpecBean = GoodsSpecHelperKt.mapToGoodsSpecBean(currentGoods, 0);

            // Spec select mode 0 uses the plain spec popup. Any other mode uses the color popup,
            // which also receives the color-group flag. Both popups are anchored to the window's
            // content view.
            if (currentGoods.getSpec_select_mode() == 0) {
                specSelectPopWindow = new SelectGoodsSpecPopWindow(mActivity, goodsSpecBean);
                specSelectPopWindow.showAsDropDown(getWindow().findViewById(android.R.id.content));
                specSelectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        XLogUtil.log().d("vote_goods: spec dismiss");
                        // isLast is checked again at dismiss time, since the presenter's position
                        // may have changed while the popup was open.
                        if(!getPresenter().isLast()){
                            handler.sendEmptyMessageDelayed(MSG_TYPE_CHANGE_GOODS,800);
                        }
                    }
                });
            } else {
                specSelectColorsPopWindow = new SelectSpecColorPopWindow(mActivity, goodsSpecBean,currentGoods.isHas_color_spec_group());
                specSelectColorsPopWindow.showAsDropDown(getWindow().findViewById(android.R.id.content));
                specSelectColorsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        XLogUtil.log().d("vote_goods: spec dismiss");
                        if(!getPresenter().isLast()){
                            handler.sendEmptyMessageDelayed(MSG_TYPE_CHANGE_GOODS,800);
                        }
                    }
                });
            }
        }
    }

    /**
     * This is the message code that the handler callback matches to trigger a card change.
     */
    private int MSG_TYPE_CHANGE_GOODS = -9999;
    private void changeGoods() {
        boolean isLast = getPresenter().isLast();
        // isLast is checked again when the delayed message fires. If the card became the last
        // during the 800ms wait, the buttons and the card are left untouched.
        if(!isLast){
            ivLike.setSelected(false);
            ivUnLike.setSelected(false);
            ivAdd.setSelected(false);
        }

        // The animation is null until the 100ms layout post has run, so a change queued before
        // then does nothing.
        if(animation != null){
            if(!isLast){
                rlGoods.startAnimation(animation);
            }
        }
    }
}
