/*
 * Shows the flash-sale page: a native FlashSaleFragment plus an optional bottom RadioGroup of tabs
 * that FlashSaleFragment supplies through getTabs. Tab i gets view id i, so a checked id is also
 * its index in the tab list. Tab 0 shows the native list. A tab with a URL shows one shared
 * FlashSaleWebFragment. A tab without a URL opens its app route and re-checks the previous tab.
 * The two fragments live in the same container and are switched with hide and show. Each tab's
 * icons load asynchronously into a state drawable.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.fragment.FlashSaleFragment;
import com.cytevan.mall.fragment.FlashSaleWebFragment;
import com.cytevan.mall.model.FlashTabModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class FlashSalesActivity extends NewBaseActivity implements FlashSaleFragment.UpdateTabBarListener, FlashSaleWebFragment.UpdateTitleListener {

    @BindView(R2.id.fl_fragment_container)
    FrameLayout flContainer;
    @BindView(R2.id.rg)
    RadioGroup rg;

    FlashSaleFragment flashSaleFragment;
    FlashSaleWebFragment flashSaleWebFragment;
    /**
     * Index, and view id, of the native flash-list tab; it is pre-checked and matched against
     * checkedId.
     */
    private static int FLASH_LIST_ID = 0;
    /**
     * With fewer tabs than this the bar is hidden, so a single tab never shows a bar.
     */
    private static int MIN_TAB_SIZE = 2;

    /**
     * View id of the tab whose content is showing; it starts at 0, the pre-checked flash-list tab.
     */
    private int lastCheckedId = 0;

    public static void goActivity(Activity context) {
        BaseActivity.startGoActivity(context, new Intent(context, FlashSalesActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.flash_sales_activity;
    }

    @Override
    public void getTabs(final ArrayList<FlashTabModel> list) {
        // null or empty leaves the bar hidden and only the flash list, added in initView, showing.
        if (list == null || list.isEmpty()) {
            rg.setVisibility(View.GONE);
            return;
        }

        int size = list.size();
        if (size < MIN_TAB_SIZE) {
            rg.setVisibility(View.GONE);
        } else {
            rg.setVisibility(View.VISIBLE);
            // Tabs share the screen width equally, e.g. 1080 px over 3 tabs gives each 360 px, and
            // integer division drops any remainder.
            int wh = XScreenUtil.getScreenWidth() / list.size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, ViewGroup.LayoutParams.MATCH_PARENT);

            // Buttons are added in list order with id i, which keeps the id-equals-index rule that
            // the listener relies on.
            for (int i = 0; i < size; i++) {
                FlashTabModel tabModel = list.get(i);
                RadioButton radioButton = createRadioButton(tabModel, i);
                radioButton.setLayoutParams(params);
                rg.addView(radioButton);
                // Runs after addView; the icon appears only when both bitmaps arrive.
                loadStateDrawable(radioButton, tabModel);
            }

            // Attached after the buttons are built, so pre-checking tab 0 in createRadioButton
            // fires no event.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Works only because each button's id is its list index.
                    FlashTabModel model = list.get(checkedId);
                    setEvent(model);
                    if (checkedId == FLASH_LIST_ID) {
                        showFlashSaleFragment();
                    } else {
                        if (XTextUtil.isEmpty(model.getUrl())) {
                            // A daily_promotion route with no URL changes no content, but it still
                            // becomes lastCheckedId below.
                            if(!model.getApp_route().contains("daily_promotion")){
                                // Routes elsewhere: restore the previous tab's checked state
                                RadioButton lastBtn = (RadioButton) rg.findViewById(lastCheckedId);
                                // Checking the old button fires this listener again with
                                // lastCheckedId, so that tab's event and content run once more
                                // before the route opens.
                                lastBtn.setChecked(true);

                                RouteProxy.goActivity(mActivity, model.getApp_route());
                                return;
                            }
                        } else {
                            showWebFragment(model);
                        }
                    }
                    // Reached only when the tab's own content was handled here, not when the tab
                    // leaves for another route.
                    lastCheckedId = checkedId;
                }
            });
        }
    }

    /**
     * Each tab tap is logged twice: as a named event and as a page hit carrying the tab name and
     * app_route.
     */
    private void setEvent(FlashTabModel model) {
        EventStatisticsUtil.onEvent("clickTabOnFlashSaleList", "name", model.getName(), "app_route", model.getApp_route());
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("闪购列表页").action("点击tabbar").actionParam("name", model.getName()).actionParam(" app_route", model.getApp_route()).build());
    }

    private RadioButton createRadioButton(FlashTabModel tabModel, int i) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setTextColor(XResourcesUtil.getColorStateList(R.color.textcolor_999999_pink));
        radioButton.setText(tabModel.getName());
        radioButton.setGravity(Gravity.CENTER);
        // A transparent button drawable hides the radio circle, so only the text and the top icon
        // show.
        radioButton.setButtonDrawable(XResourcesUtil.getDrawable(android.R.color.transparent));

        radioButton.setPadding(0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp6), 0, 0);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, XResourcesUtil.getDimensionPixelSize(R.dimen.sp11));
        // The view id equals the list index; getTabs and the checked-change listener depend on
        // this.
        radioButton.setId(i);
        if (i == FLASH_LIST_ID) {
            radioButton.setChecked(true);
        }
        return radioButton;
    }

    /**
     * Hides the web fragment, then adds the flash list the first time or shows it again. The title
     * is reset only when it is shown again, because initView sets it on first display.
     */
    private void showFlashSaleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (flashSaleWebFragment != null) {
            transaction.hide(flashSaleWebFragment);
        }

        if (flashSaleFragment == null) {
            flashSaleFragment = new FlashSaleFragment();
            transaction.add(R.id.fl_fragment_container, flashSaleFragment, "flash");
        } else {
            transaction.show(flashSaleFragment);
            getSupportActionBar().setTitle("限时秒杀");
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * One web fragment serves every URL tab; later tabs reload it through changeLoadUrl rather
     * than adding new fragments.
     */
    private void showWebFragment(FlashTabModel model) {
        getSupportActionBar().setTitle(model.getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (flashSaleFragment != null) {
            transaction.hide(flashSaleFragment);
        }

        if (flashSaleWebFragment == null) {
            flashSaleWebFragment = FlashSaleWebFragment.newInstance(model.getUrl());
            transaction.add(R.id.fl_fragment_container, flashSaleWebFragment, "web");
        } else {
            transaction.show(flashSaleWebFragment);
            flashSaleWebFragment.changeLoadUrl(model.getUrl());
        }

        transaction.commitAllowingStateLoss();
    }


    /**
     * zip waits for both the selected and the normal bitmap before building a single drawable, so
     * one failed load means no icon for that tab.
     */
    private void loadStateDrawable(final RadioButton rb, FlashTabModel model) {
        Subscription subscribe = Observable
                .zip(getIconBitmap(model.getSelected()), getIconBitmap(model.getNormal()),
                        new Func2<Bitmap, Bitmap, StateListDrawable>() {
                            @Override
                            public StateListDrawable call(Bitmap selectedIcon, Bitmap normalIcon) {
                                // A null here reaches onNext, which then leaves the button without
                                // an icon.
                                if (selectedIcon == null || normalIcon == null)
                                    return null;
                                StateListDrawable stateListDrawable = new StateListDrawable();
                                // The checked, selected and pressed states share the selected
                                // icon. The empty state set matches anything, so it is added last
                                // as the normal fallback.
                                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new BitmapDrawable(getResources(), selectedIcon));
                                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), selectedIcon));
                                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), selectedIcon));
                                stateListDrawable.addState(new int[]{}, new BitmapDrawable(getResources(), normalIcon));
                                return stateListDrawable;
                            }
                        })
                .compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<StateListDrawable>() {
                    @Override
                    public void onNext(StateListDrawable stateListDrawable) {
                        if (stateListDrawable == null)
                            return;
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set first, to 22 dp square.
                        stateListDrawable.setBounds(0, 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp22), XResourcesUtil.getDimensionPixelSize(R.dimen.dp22));
                        rb.setCompoundDrawables(null, stateListDrawable, null, null);
                    }
                });
        // Tracked with the Activity's other subscriptions, like the icon loads of every other tab.
        subscriptions.add(subscribe);
    }

    private Observable<Bitmap> getIconBitmap(String url) {
        // The image loader is subscribed on the main thread.
        return XImageLoader.get().loadBitmapAsync(this, url).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void initData() {

    }

    /**
     * The flash list is added at once to match tab 0, which is pre-checked before any tabs arrive.
     */
    @Override
    protected void initView() {
        getSupportActionBar().setTitle("限时秒杀");

        flashSaleFragment = new FlashSaleFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_fragment_container, flashSaleFragment, "flash");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void updateTitle(String title) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enter and out hits use the same page name as the tab-click hits in setEvent.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("闪购列表页").action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("闪购列表页").action("out").build());
    }
}
