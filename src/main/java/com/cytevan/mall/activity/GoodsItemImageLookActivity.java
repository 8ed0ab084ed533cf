/*
 * Shows a full-screen, swipeable gallery of goods images, each with a name caption and an
 * index/total counter. onCreate runs three steps in order. initData reads the parcelable
 * GoodsItemImageLookIntent and the goods_id extra, then builds the ImageContentView from the item
 * URLs. initContentView stacks the caption overlay over that pager, and initListeners keeps the
 * caption and counter in step with the selected page. Tapping the images finishes the activity,
 * and page enters, exits and swipes are reported through EventStatisticsUtil, tagged with the
 * goods id.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.GoodsItemImageLookIntent;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.ImageContentView;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemImageLookActivity extends BusinessBaseActivity {

    ImageContentView imageContentView;

    TextView tvTitle;
    TextView tvBottomText;
    /**
     * Items from the launch intent; index i here matches index i of urlList, so one pager position
     * selects both the image and its caption.
     */
    List<GoodsItemImageLookIntent.ImageLookItem> imageLookItems;
    List<String> urlList = new ArrayList<>();

    /**
     * Starting index from the intent, used for the first image and the first caption.
     */
    int position;

    private static String PAGE_NAME = "规格大图";

    String goodsId = "";

    /**
     * Delegates to the four-argument overload with the fixed request code -1000.
     */
    public static void goActivity(Activity activity, GoodsItemImageLookIntent intent, String goodsId) {
        goActivity(activity,intent,goodsId,-1000);
    }

    public static void goActivity(Activity activity, GoodsItemImageLookIntent intent, String goodsId,int requestCode) {
        // These extra keys must match the ones initData reads: goodsItemImageLookIntent and
        // goods_id.
        BaseActivity.startGoActivity(activity,new Intent(activity, GoodsItemImageLookActivity.class).putExtra("goodsItemImageLookIntent", intent).putExtra("goods_id",goodsId),requestCode);
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {

    }

    @Override
    public void initListener() {

    }

    private void initListeners() {
        imageContentView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check skips the update for a page index past the item list. Example:
                // with 4 items and position 2, the caption is the third item's name and the title
                // reads 3/4.
                if (imageLookItems != null && position < imageLookItems.size()) {
                    tvBottomText.setText(imageLookItems.get(position).name);
                    tvTitle.setText((position + 1)+"/"+imageLookItems.size());
                    EventStatisticsUtil.onUMEvent("slideImageOnSpecImagesPage");
                    // Every swipe onto a page logs both a named event and a page hit carrying the
                    // goods id.
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("滑动查看更多").build());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap anywhere on the images closes the viewer.
        imageContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Needs initData to have run first, since it reads imageLookItems and position and adds
     * imageContentView's view.
     */
    View initContentView() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setFitsSystemWindows(false);

        View v = View.inflate(mContext, R.layout.goodsitemimagelook_overview, null);
        tvTitle = (TextView) v.findViewById(R.id.imagelookoverview_title);
        tvBottomText = (TextView) v.findViewById(R.id.imagelookoverview_bottomtext);

        // Fills the overlay for the starting page with the same rules as onPageSelected, because
        // that listener is attached only after this view is built.
        if (imageLookItems != null && position < imageLookItems.size()) {
            tvBottomText.setText(imageLookItems.get(position).name);
            tvTitle.setText((position + 1)+"/"+imageLookItems.size());
        }

        // The pager is added first and the overlay second, so the title and caption draw on top of
        // the images, both at full size.
        frameLayout.addView(imageContentView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return frameLayout;
    }

    public void initData() {
        // Appending an empty string always yields a non-null String; a missing extra becomes the
        // text null.
        goodsId =  getIntent().getStringExtra("goods_id")+"";
        GoodsItemImageLookIntent lookIntent = getIntent().getParcelableExtra("goodsItemImageLookIntent");

        imageLookItems = lookIntent.listImages;
        position = lookIntent.position;

        if (imageLookItems == null) {
            return;
        }

        // urlList keeps the same order as imageLookItems.
        for (GoodsItemImageLookIntent.ImageLookItem item : imageLookItems) {
            urlList.add(item.url);
        }

        // The view is created once, and position selects the first image shown.
        if (imageContentView == null) {
            imageContentView = new ImageContentView(mContext, urlList, position);
        }
        imageContentView.showDeleteView(false);
    }

    @Override
    public int onCreateViewLayoutId() { return 0; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initContentView uses the data and view from initData, and initListeners
        // needs imageContentView to exist.
        initData();
        setContentView(initContentView());
        initListeners();
    }

    @Override
    public boolean setWindowSystemBar(){
        // From Lollipop on, the status bar is made translucent over the content and false is
        // returned; older versions only return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs an enter hit and each pause an out hit, so leaving and returning logs a
        // new pair each time.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(goodsId).action("out").build());
    }
}
