/*
 * Shows a full-screen guide in a `PopupWindow`, with one stretched `ImageView` per resource id
 * inside a `ViewPager`. A single button either moves to the next page or, on the last page, closes
 * the popup and notifies the listener. The page-change listener keeps `currentPage` updated, and
 * the click handler and button label both depend on it. The context must be an `Activity`, because
 * it is cast to one when the adapter is built.
 */
package com.cytevan.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.activity.R;
import com.cytevan.views.adapters.StartAppViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonGuideViewPager {

    private PopupWindow popupWindow;
    private Context context;
    private View contentView;
    /**
     * Changed only in `onPageSelected`, and the click handler compares it with the last page
     * index.
     */
    private int currentPage = 0;
    private ViewPager viewPager;
    private RelativeLayout rootLayout;
    private TextView nextButton;
    private ImageView[] pageIndicators;
    private List<View> pageViews;
    private int[] imageResIds;
    private OnDismissListener dismissListener;

    public CommonGuideViewPager(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;

        contentView = LayoutInflater.from(this.context)
                .inflate(R.layout.common_viewpager_main, null);

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so key events such as back still reach the window underneath.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Needs `contentView` and `imageResIds` to be set first, since it looks up views and
        // builds one page per id.
        initViews();
    }

    private void initViews() {
        nextButton = (TextView) contentView.findViewById(R.id.myView_bg);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp);

        pageViews = new ArrayList<>();

        // An empty array gives no pages; the last index is then -1, which `currentPage` never
        // equals, so the button can never dismiss.
        for (int resId : imageResIds) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(resId);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imageView);
        }

        // Throws `ClassCastException` if the context given to the constructor is not an
        // `Activity`.
        StartAppViewPagerAdapter adapter = new StartAppViewPagerAdapter(pageViews, (Activity) context);
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // With three images, selecting position 2 shows the "start" label and positions 0
                // and 1 show "next page". The first page is not reported here, so the layout's own
                // text shows until the user moves.
                if (position == pageViews.size() - 1) {
                    nextButton.setText("开始体验");
                } else {
                    nextButton.setText("下一页");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage == pageViews.size() - 1) {
                    // The popup closes before the listener runs, so the listener sees it already
                    // gone.
                    popupWindow.dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                } else {
                    // Moving the pager triggers `onPageSelected`, which updates `currentPage` and
                    // the label.
                    viewPager.setCurrentItem(currentPage + 1);
                }

            }
        });
    }

    public void showAsDropDown(View view) {
        // Despite the method name, the popup is placed at the top center of the window holding the
        // given view; the view only supplies that window.
        popupWindow.showAtLocation(view, Gravity.TOP
                | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The listener fires only through the last-page button, not through `dismiss()`.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
