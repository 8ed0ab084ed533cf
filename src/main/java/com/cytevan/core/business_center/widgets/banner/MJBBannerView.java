/*
 * Banner view fixed to BannerModel items. It starts hidden and becomes visible on the first
 * non-empty updateData. Constructors run readAttrs before initData, so the showTitle attribute is
 * set by the time initData builds the adapter; the one-argument constructor skips readAttrs,
 * leaving showTitle true. initData picks the 3D or plain adapter once, using the inherited 3D flag
 * and radius. Clicks and selections are mapped back to the item at that position for the optional
 * listeners.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MJBBannerView extends BaseBannerView {

    private OnBannerItemClickListener onItemClickListener;
    private OnBannerItemSelectedListener onItemSelectedListener;
    /**
     * The same list object goes to the adapter's constructor, and updateData refills it in place
     * rather than replacing it.
     */
    private List<BannerModel> bannerList = new ArrayList<>();
    private BaseBannerPagerAdapter mjbBannerAdapter;

    /**
     * Also the value used when the view is built without attributes.
     */
    private boolean showTitle = true;

    public MJBBannerView(@NonNull Context context) {
        super(context);
        if (isInEditMode()) return;

        initData();
    }

    public MJBBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;

        readAttrs(context, attrs);
        initData();
    }

    public MJBBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;

        readAttrs(context, attrs);
        initData();
    }

    private void initData() {
        if (isInEditMode()) return;

        // Hidden until updateData receives at least one item.
        setVisibility(GONE);

        // The adapter type is fixed here; changing the 3D flag later does not rebuild the adapter.
        if (isOpen3DEffect()) {
            mjbBannerAdapter = new MJB3DBannerAdapter(bannerList);
        } else {
            // showTitle and radius are read at this point, so later changes to them do not reach
            // this adapter.
            mjbBannerAdapter = new MJBBannerAdapter(bannerList, showTitle, radius);
        }

        setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Positions beyond the current item count call no listener. With 2 items, position
                // 2 is dropped.
                if (onItemClickListener != null && position < bannerList.size()) {
                    onItemClickListener.onItemClick(bannerList.get(position), position);
                }
            }
        });
        addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same bounds check as the click path.
                if (onItemSelectedListener != null && position < bannerList.size()) {
                    onItemSelectedListener.onItemSelected(bannerList.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void readAttrs(Context context, AttributeSet attributeSet) {
        // Reads only the MJBBannerView styleable; radius and showIndicator are inherited and are
        // only logged here.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MJBBannerView);
        showTitle = typedArray.getBoolean(R.styleable.MJBBannerView_showTitle, true);

        XLogUtil.log().d("radius: " + radius + " showIndicator: "  + showIndicator + ", showTitle: " + showTitle);
        // TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    public void onDestroy() {
        pause();
    }

    public void pauseAuto() {
        pause();
    }

    public void resumeAuto() {
        pause();
        start();
    }

    @Override
    public void setCanLoop(boolean canLoop) {
        super.setCanLoop(canLoop);
        // Reaches whichever adapter initData built, since the adapter is always set after
        // construction outside edit mode.
        if (mjbBannerAdapter != null) mjbBannerAdapter.setCanLoop(canLoop);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBannerItemSelectedListener(OnBannerItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setViewpagerBottomMargin(int bottomMargin) {
        ViewGroup viewPager = getViewPager();
        if (viewPager == null) return;
        // The cast requires FrameLayout params, and the margin is changed on the existing params
        // object.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
    }

    public void setWidthHeightProportion(float height) {
        // The value acts as the width term over a height of 1. For example, 1.5 on a 900 px screen
        // gives a height of 600.
        setWidthHeightProportion(height, 1);
    }

    public void setWidthHeightProportion(double width, double height) {
        // Height is the screen width times height / width, truncated to int. For example, 3:1 on
        // 1080 px gives 360.
        setViewPagerWidthHeight(XScreenUtil.getScreenWidth(), (int) (XScreenUtil.getScreenWidth() * (height / width)));
        invalidate();
    }

    public void setWidthHeightRatio(double width, double height) {
        setViewPagerWidthHeight(width, height);
        invalidate();
    }

    @Override
    public void showIndicator(boolean showIndicator) {
        super.showIndicator(showIndicator);
    }

    public void updateData(@NonNull List<BannerModel> dataList) {
        if (dataList == null) return;

        // An empty list keeps whatever visibility the view already has, including the initial
        // GONE.
        if (dataList.size() != 0) setVisibility(VISIBLE);

        bannerList.clear();
        bannerList.addAll(dataList);
        // The adapter already holds bannerList, so notifying it is enough for it to see the new
        // items before setPages reinstalls it.
        mjbBannerAdapter.notifyDataSetChanged();
        setPages(mjbBannerAdapter);
        pause();
        start();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(BannerModel bannerModel, int position);
    }

    public interface OnBannerItemSelectedListener {
        void onItemSelected(BannerModel bannerModel, int position);
    }
}
