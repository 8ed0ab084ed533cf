/*
 * Base fragment that shows one child fragment per bottom navigation item and switches between them
 * when an item is tapped or a subclass calls showFragment. onCreateView stores the inflater, the
 * saved Bundle and the subclass's BaseNavigationAdapter before delegating to the base class,
 * because onCreateViewLayoutId and initView read these fields. initView picks the entry index,
 * prepares child fragments through XFragmentUtil and fragmentsFactory, inflates one item view per
 * BottomNavigationItem and wires each click to showFragmentByIndex. showState holds the shown and
 * previous index and whether each was shown by a click; the factory, the adapter getters and the
 * switch logic all read it. The inner adapter supplies layouts, fragments and select or unselect
 * visuals as overridable hooks, and remote icons load asynchronously into subscriptions, which are
 * cancelled in onDestroyView.
 */
package com.cytevan.core.business_center.fragment;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.support.utils.XFragmentUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 通过subFragment 的切换展示底部导航的切换
 */
public abstract class BottomNavigationFragment<P extends BasePresenter> extends NewBaseMvpFragment<P> {

    /**
     * Same -1 that ShowState starts with; onSaveInstanceState writes no index while currentIndex
     * still equals it.
     */
    public static final int DEFAULT_NO_INDEX_SET = -1;
    /**
     * Bundle key for the shown index; initView reads it back only when the adapter's
     * isRecycledStartEntryRestore returns true.
     */
    private static final String KEY_RESTORE_SHOW_INDEX = "RESTORE_SHOW_INDEX";
    /**
     * DEFAULT TAG prefix , 如果替换了 makeFragmentTag(int index) 方法,实现类也可以不使用
     */
    private static final String TAG_PREFIX = "prefix";
    /**
     * 导航通知 最大值
     */
    private static final int MAX_HINT_COUNT = 99;
    /**
     * 导航通知最大值显示的文本
     */
    private static final String MAX_HINT_TEXT = "99+";
    /**
     * Captured in onCreateView and used in initView to inflate one view per navigation item.
     */
    private LayoutInflater layoutInflater;
    /**
     * 用于做展示的 List<Fragment>
     */
    public List<Fragment> fragmentsList;
    /**
     * 用于恢复index
     */
    private Bundle savedState;
    /**
     * 导航选项点击的数据,用于bindview
     */
    private BottomNavigationGroup navigationGroup;
    /**
     * 底部导航选项 List 对应的 view
     */
    protected List<View> navigationViewList;
    /**
     * Root view handed to initView; kept so subclasses can reach the inflated layout.
     */
    protected View layoutFragmentContainer;
    /**
     * 底部导航的 adapter
     */
    private BaseNavigationAdapter navigationAdapter;
    /**
     * 异步加载导航图标的订阅,在 onDestroyView 时取消
     */
    private CompositeSubscription subscriptions;

    /**
     * Delegates the layout choice to the adapter, so navigationAdapter must already be set, which
     * onCreateView does before calling super.
     */
    @Override
    public final int onCreateViewLayoutId(Bundle savedInstanceState) {
        return navigationAdapter.getLayoutId();
    }

    @CallSuper
    @Override
    protected void initView(View fragmentContainer) {
        boolean recycledStartNew = navigationAdapter.isRecycledStartNew();
        boolean recycledStartEntryRestore = navigationAdapter.isRecycledStartEntryRestore();
        navigationGroup = navigationAdapter.getViewModel();
        int entryIndex = navigationGroup.getEntryIndex();
        boolean hasSavedState = savedState != null;
        // The saved index wins only when state exists and the adapter opts in. Example: entry
        // index 0, saved 2, restore enabled gives 2; restore disabled keeps 0.
        if (hasSavedState && recycledStartEntryRestore) {
            entryIndex = savedState.getInt(KEY_RESTORE_SHOW_INDEX, entryIndex);
        }
        // Size must be set before initOrderedShowFragments, because the factory's getSize returns
        // showState.size.
        showState.size = navigationAdapter.getViewModel().getItemList().size();
        // An index at or past the item count falls back to 0. Example: entry 5 with 4 items shows
        // item 0.
        if (entryIndex >= showState.size) {
            entryIndex = 0;
        }
        // Set before the fragments are prepared, because the factory's entryIndex returns
        // showState.currentIndex; the entry show is marked as not by click.
        showState.setCurrent(entryIndex, false);
        // hasSavedState and the adapter's isRecycledStartNew are passed on so XFragmentUtil can
        // decide between reusing and recreating the child fragments.
        fragmentsList = XFragmentUtil.initOrderedShowFragments(hasSavedState, fragmentsFactory, false, recycledStartNew);
        layoutFragmentContainer = fragmentContainer;
        /**
         * get from adapter and findViewById to add to bottom group
         */
        ViewGroup containerGroup = navigationAdapter.onCreateViewGroup(fragmentContainer);
        /**
         * get navigations from viewModel
         */
        List<BottomNavigationItem> itemList = navigationGroup.getItemList();
        /**
         * use adapter bind items to bottom group
         */
        navigationViewList = new ArrayList<>();
        // Views are created in item order, so position i in navigationViewList, item i and
        // fragment index i all refer to the same tab.
        for (int i = 0; i < itemList.size(); i++) {
            // Inflated with the container as parent but not attached, then added explicitly with
            // the layout params the inflater produced.
            View itemView = layoutInflater.inflate(navigationAdapter.getItemLayoutId(), containerGroup, false);
            containerGroup.addView(itemView, itemView.getLayoutParams());
            navigationAdapter.onBindView(itemView, i, itemList.get(i));
            navigationViewList.add(itemView);
            // Final copy of the loop index so each click listener keeps its own position.
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClick receives the index shown before the switch. showFragment then
                    // runs even when the same item is tapped again, which is what triggers the
                    // twice-selected callbacks.
                    navigationAdapter.onItemClick(showState.currentIndex, index);
                    showFragment(index, true);
                }
            });
        }
        // Requires at least one item: with an empty list entryIndex is 0 and
        // navigationViewList.get(0) throws IndexOutOfBoundsException.
        XFragmentUtil.showFragment(fragmentsList, entryIndex, fragmentsFactory, navigationAdapter.getFragmentContainerId());
        View firstView = navigationViewList.get(entryIndex);
        navigationAdapter.onSelectItemView(firstView, entryIndex, itemList.get(entryIndex));
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are assigned before super.onCreateView so the layout-id and initView hooks find
        // them set.
        this.layoutInflater = inflater;
        this.savedState = savedInstanceState;
        // The adapter is fetched once per view creation; a recreated view gets a new adapter
        // instance.
        this.navigationAdapter = getNavigationAdapter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pending icon loads are cancelled so no onNext reaches views that no longer exist. The
        // field is nulled because an unsubscribed CompositeSubscription unsubscribes anything
        // added to it later; asyncDrawableLoad then creates a fresh one.
        super.onDestroyView();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only an index that has actually been set is saved, so a fragment whose view was never
        // built saves nothing.
        int showIndex = showState.currentIndex;
        if (showIndex != DEFAULT_NO_INDEX_SET) {
            outState.putInt(KEY_RESTORE_SHOW_INDEX, showIndex);
        }
    }

    /**
     * Programmatic switch, recorded as not by click.
     */
    protected void showFragment(int index) {
        showFragmentByIndex(index, false);
    }

    protected void showFragment(int index, boolean byClick) {
        showFragmentByIndex(index, byClick);
    }

    /**
     * Does nothing unless the fragment is added. The adapter can intercept the switch first,
     * leaving all state unchanged. State and visuals update only when the index is unchanged or
     * XFragmentUtil reports that the switch succeeded.
     */
    private void showFragmentByIndex(int index, boolean byClick) {
        if (isAdded()) {
            int lastIndex = showState.currentIndex;
            if (navigationAdapter.dispatchShowFragment(lastIndex, index, byClick)) {
                return;
            }
            // 避免重复操作
            if (lastIndex == index ||
                    XFragmentUtil.showFragment(fragmentsList, lastIndex, index, fragmentsFactory, navigationAdapter.getFragmentContainerId())) {
                // The previous show is recorded before it is overwritten, so lastByClick describes
                // how the old index was shown.
                showState.setLast(showState.currentIndex, showState.byClick);
                showState.setCurrent(index, byClick);
                navigationAdapter.onSelectItemView(navigationViewList.get(index), index, navigationGroup.getItemList().get(index));
                // byClick here is the value just stored, that is, the caller's flag.
                if (showState.byClick) {
                    navigationAdapter.onItemShowByClick(showState.currentIndex);
                }
                // Same index: the twice hooks run. The by-click variant needs both this show and
                // the previous one to be clicks. Example: tap tab 1, tap tab 1 again fires it; a
                // programmatic show of tab 1 followed by a tap does not.
                if (lastIndex == index) {
                    navigationAdapter.onSelectItemViewTwice(navigationViewList.get(index), index, navigationGroup.getItemList().get(index));
                    if (showState.lastByClick && showState.byClick) {
                        navigationAdapter.onItemShowTwiceByClick(navigationViewList.get(index), index, navigationGroup.getItemList().get(index));
                    }
                } else {
                    // Different index: the previously shown item view is returned to its
                    // unselected look.
                    navigationAdapter.onUnSelectItemView(navigationViewList.get(lastIndex), lastIndex, navigationGroup.getItemList().get(lastIndex));
                }
            }
        }
    }

    /**
     * Called once in each onCreateView; the returned adapter drives layouts, fragments and item
     * visuals.
     */
    @NonNull
    protected abstract BaseNavigationAdapter getNavigationAdapter();

    /**
     * handle asynchronous loading selected drawable for a navigation {@link BaseNavigationAdapter}
     */
    protected void asyncDrawableLoad(final View parent, final ImageView ivCurrent, final int index, final BottomNavigationItem item) {
        // A detached fragment has no context, so no load starts and the icon keeps its current
        // image.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Both the selected and the normal remote icon are requested as one StateListDrawable.
        // Errors are ignored, so a failed load leaves the icon unchanged.
        Subscription subscription = ImageLoaderUtil.getSelectableDrawableAsync(context, item.getSelectedRemoteUri(), item.getNormalRemoteUri())
                .subscribe(new Subscriber<StateListDrawable>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(StateListDrawable stateListDrawable) {
                        // Only a non-null drawable is handed to the adapter.
                        if (ivCurrent != null && stateListDrawable != null) {
                            navigationAdapter.setIconFromAsyncResource(parent, ivCurrent, index, item, stateListDrawable);
                        }
                    }
                });
        // Created lazily, and recreated after onDestroyView has cleared it.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Bridges XFragmentUtil to this fragment: indices and size come from showState, tags and
     * instances from the adapter, and the child fragments live in getChildFragmentManager.
     */
    private XFragmentUtil.OrderedShowFragmentsFactory fragmentsFactory = new XFragmentUtil.OrderedShowFragmentsFactory() {

        @Override
        public int entryIndex() {
            return showState.currentIndex;
        }

        @Override
        public int getSize() {
            return showState.size;
        }

        @NonNull
        @Override
        public String getTag(int index) {
            return navigationAdapter.makeFragmentTag(index);
        }

        @NonNull
        @Override
        public Fragment createFragment(int index) {
            return navigationAdapter.createFragment(index);
        }

        @NonNull
        @Override
        public FragmentManager getFragmentManager() {
            return getChildFragmentManager();
        }
    };

    /**
     * which can handle the showIndex info to drive fragment and navigation change
     */
    public abstract class BaseNavigationAdapter {
        /**
         * Called through the factory for indices 0 to size-1, one per navigation item.
         */
        @NonNull
        protected abstract Fragment createFragment(int index);

        /**
         * DEFAULT set to "prefix$index"
         */
        @NonNull
        protected String makeFragmentTag(int index) {
            // Example: index 2 gives "prefix2". The tag reaches XFragmentUtil through the
            // factory's getTag.
            return TAG_PREFIX + index;
        }

        /**
         * 通过 item view 初始化 导航中由 number 进行的通知标记的数字显示 hint count
         */
        @NonNull
        protected CharSequence transformHintCount(int hintCount) {
            // Example: 5 gives "5", 99 gives "99", 100 gives "99+".
            return hintCount > MAX_HINT_COUNT ? MAX_HINT_TEXT : String.valueOf(hintCount);
        }

        /**
         * get ViewModel to init
         */
        @NonNull
        protected abstract BottomNavigationGroup getViewModel();

        /**
         * 通过 viewModel itemList 中的信息进行bind
         *
         * @param parentView item view
         * @param index      bindView index
         */
        protected void onBindView(@NonNull View parentView, int index, BottomNavigationItem item) {
            // A custom item layout must contain iv_nav_icon and tv_nav_title, because both are
            // used here without null checks.
            ImageView ivCurrent = XViewUtil.findById(parentView, R.id.iv_nav_icon);
            TextView tvTitle = XViewUtil.findById(parentView, R.id.tv_nav_title);
            ImageView ivHint = XViewUtil.findById(parentView, R.id.iv_nav_hint);
            TextView tvHintCount = XViewUtil.findById(parentView, R.id.tv_nav_hint_count);
            // The remote path is taken only when both URIs are non-empty; otherwise the local
            // drawable resource is set.
            if (item.hasRemoteUri()) {
                asyncDrawableLoad(parentView, ivCurrent, index, item);
            } else {
                ivCurrent.setImageResource(item.getIconDrawableId());
            }
            tvTitle.setText(item.getTitle());
            // A count takes precedence over the dot. Count 3 with hasHint shows the count only;
            // count 0 with hasHint shows the dot; count 0 without hasHint hides both. A zero count
            // leaves the old text in place, but the view is hidden.
            boolean hasHintCount = item.getHintCount() > 0;
            if (hasHintCount) {
                tvHintCount.setText(navigationAdapter.transformHintCount(item.getHintCount()));
            }
            boolean isShowHint = !hasHintCount && item.isHasHint();

            XViewUtil.setVisibility(isShowHint ? View.VISIBLE : View.GONE, ivHint);
            XViewUtil.setVisibility(hasHintCount ? View.VISIBLE : View.GONE, tvHintCount);
        }

        @NonNull
        protected ViewGroup onCreateViewGroup(View fragmentContainerView) {
            // The default expects the layout to contain bottom_navigation_group.
            return fragmentContainerView.findViewById(R.id.bottom_navigation_group);
        }

        /**
         * Empty hooks by default; subclasses override the ones they need.
         */
        protected void onItemClick(int currentIndex, int clickIndex) {
        }

        /**
         * Icon, title and root are all marked selected so their state-list drawables and colors
         * switch together.
         */
        protected void onSelectItemView(@NonNull View itemView, int index, BottomNavigationItem item) {
            ImageView ivCurrent = XViewUtil.findById(itemView, R.id.iv_nav_icon);
            TextView tvTitle = XViewUtil.findById(itemView, R.id.tv_nav_title);
            ivCurrent.setSelected(true);
            tvTitle.setSelected(true);
            itemView.setSelected(true);
        }

        protected void onSelectItemViewTwice(@NonNull View itemView, int index, BottomNavigationItem item) {
        }

        /**
         * Mirror of onSelectItemView, clearing the same three selected flags.
         */
        protected void onUnSelectItemView(@NonNull View itemView, int index, BottomNavigationItem item) {
            ImageView ivCurrent = XViewUtil.findById(itemView, R.id.iv_nav_icon);
            TextView tvTitle = XViewUtil.findById(itemView, R.id.tv_nav_title);
            ivCurrent.setSelected(false);
            tvTitle.setSelected(false);
            itemView.setSelected(false);
        }

        protected void onItemShowByClick(int currentIndex) {
        }

        protected void onItemShowTwiceByClick(@NonNull View itemView, int index, BottomNavigationItem item) {
        }

        /**
         * Both getters read showState, so they reflect the most recent successful switch.
         */
        public int getCurrentShowIndex() {
            return showState.currentIndex;
        }

        public int getLastShowIndex() {
            return showState.lastIndex;
        }

        /**
         * Rebinds each item to its existing view in place; no views are created and selection
         * flags are not touched. The list must not hold more items than it did at initView, or
         * navigationViewList.get(i) throws.
         */
        public void notifyDataSetChanged() {
            List<BottomNavigationItem> itemList = navigationGroup.getItemList();
            for (int i = 0; i < itemList.size(); i++) {
                onBindView(navigationViewList.get(i), i, itemList.get(i));
            }
        }

        /**
         * called while {@link #onBindView(View, int, BottomNavigationItem)} is called and the item has Remote Uri
         *
         * @param position the position of the {@link ImageView ivCurrent}
         */
        protected void setIconFromAsyncResource(@NonNull View parent,
                                                @NonNull ImageView ivCurrent,
                                                int position,
                                                BottomNavigationItem item,
                                                StateListDrawable dr) {
            // The icon is resized to the drawable's intrinsic size. The existing layout params
            // object is changed in place rather than replaced through setLayoutParams.
            ViewGroup.LayoutParams lp = ivCurrent.getLayoutParams();
            int oldHeight = lp.height;
            int newHeight = dr.getIntrinsicHeight();
            int newWidth = dr.getIntrinsicWidth();
            lp.height = newHeight;
            lp.width = newWidth;
            ivCurrent.setImageDrawable(dr);
            // 只针对高度有改变的时候 requestLayout 一次
            if (newHeight != oldHeight) {
                ivCurrent.requestLayout();
            }
        }

        /**
         * @return judge if the fragment on the container view should be re-created
         */
        protected boolean isRecycledStartNew() {
            // Default false is passed to XFragmentUtil as the recreate flag.
            return false;
        }

        /**
         * @return judge if the current show index should be restore from the savedInstanceState
         */
        protected boolean isRecycledStartEntryRestore() {
            // Default false means the entry index always comes from the view model.
            return false;
        }

        /**
         * @param fromIndex the old show index
         * @param toIndex   the new show index
         * @return true if this action should be intercepted , false pass to the natural logic
         */
        protected boolean dispatchShowFragment(int fromIndex, int toIndex, boolean byClick) {
            // Returning true stops showFragmentByIndex before any state or view changes.
            return false;
        }

        /**
         * @return {@link R.layout.fragment_default_bottom_navigation}
         */
        protected int getLayoutId() {
            return R.layout.fragment_default_bottom_navigation;
        }

        /**
         * @return default set  {@link R.id.fragment_container}
         */
        protected int getFragmentContainerId() {
            return R.id.fragment_container;
        }

        /**
         * @return {@link R.layout.item_bottom_navigation}
         */
        protected int getItemLayoutId() {
            return R.layout.item_bottom_navigation;
        }

    }

    /**
     * Mutable record of the shown tab; -1 in both indices means nothing has been shown yet.
     */
    static class ShowState {
        /**
         * 标记当前展示的位置
         */
        int currentIndex = -1;
        int lastIndex = -1;
        /**
         * 是否是点击展示
         */
        boolean byClick;
        /**
         * 标记上一次是否由点击展示
         */
        boolean lastByClick;
        /**
         * 视图导航的可切换的index 的范围
         */
        int size = 0;

        /**
         * byClick is overwritten together with the index, so it always describes the current show.
         */
        public void setCurrent(int currentIndex, boolean byClick) {
            this.currentIndex = currentIndex;
            this.byClick = byClick;
        }

        public void setLast(int lastIndex, boolean lastByClick) {
            this.lastIndex = lastIndex;
            this.lastByClick = lastByClick;
        }
    }

    /**
     * One instance per fragment, shared by the factory, the adapter getters and the click
     * listeners.
     */
    private ShowState showState = new ShowState();

    /**
     * 底部导航的 group eneity 可序列化
     * 展示index 的信息用于创建fragment ,也可作为导航的默认选中.
     */
    public static class BottomNavigationGroup implements Parcelable {

        /**
         * fragment 展示的位置,也可以作为导航默认选中项
         */
        private int entryIndex;
        /**
         * 导航的Items Viewmodel
         */
        @NonNull
        private List<BottomNavigationItem> itemList;

        /**
         * The list is stored by reference, so later changes to it are visible here, for example in
         * notifyDataSetChanged.
         */
        public BottomNavigationGroup(int entryIndex, @NonNull List<BottomNavigationItem> itemList) {
            this.entryIndex = entryIndex;
            this.itemList = itemList;
        }

        public int getEntryIndex() {
            return entryIndex;
        }

        @NonNull
        public List<BottomNavigationItem> getItemList() {
            return itemList;
        }

        public void setEntryIndex(int entryIndex) {
            this.entryIndex = entryIndex;
        }

        public void setItemList(@NonNull List<BottomNavigationItem> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor.
            dest.writeInt(this.entryIndex);
            dest.writeTypedList(this.itemList);
        }

        protected BottomNavigationGroup(Parcel in) {
            this.entryIndex = in.readInt();
            // Rebuilt as an ArrayList through BottomNavigationItem.CREATOR.
            this.itemList = in.createTypedArrayList(BottomNavigationItem.CREATOR);
        }

        public static final Creator<BottomNavigationGroup> CREATOR = new Creator<BottomNavigationGroup>() {
            @Override
            public BottomNavigationGroup createFromParcel(Parcel source) {
                return new BottomNavigationGroup(source);
            }

            @Override
            public BottomNavigationGroup[] newArray(int size) {
                return new BottomNavigationGroup[size];
            }
        };
    }

    /**
     * 底部导航 每一个Item 的ViewModel 可序列化
     */
    public static class BottomNavigationItem implements Parcelable {

        /**
         * Returned by describeContents.
         */
        private static final int DEFAULT_FLAG = 0;

        /**
         * 底部导航的title
         */
        @NonNull
        private String title;
        /**
         * 导航 icon 的 drawableId
         * 也可以是selected drawable 的 res=true id
         */
        @DrawableRes
        private int iconDrawableId;

        /**
         * 底部导航是否提供 radio 标记
         */
        private boolean hasHint;
        /**
         * the count num of the hint
         */
        private int hintCount;
        /**
         * 远程图片地址,默认正常状态
         */
        private String normalRemoteUri;
        /**
         * 远程图片地址 ,选中状态
         */
        private String selectedRemoteUri;

        /**
         * hintCount starts at 0 and both URIs at null, so hasRemoteUri is false until both are
         * set.
         */
        public BottomNavigationItem(@NonNull String title, int iconDrawableId, boolean hasHint) {
            this.title = title;
            this.iconDrawableId = iconDrawableId;
            this.hasHint = hasHint;
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        public void setTitle(@NonNull String title) {
            this.title = title;
        }

        public boolean isHasHint() {
            return hasHint;
        }

        public void setHasHint(boolean hasHint) {
            this.hasHint = hasHint;
        }

        public String getNormalRemoteUri() {
            return normalRemoteUri;
        }

        public void setNormalRemoteUri(String normalRemoteUri) {
            this.normalRemoteUri = normalRemoteUri;
        }

        public String getSelectedRemoteUri() {
            return selectedRemoteUri;
        }

        public void setSelectedRemoteUri(String selectedRemoteUri) {
            this.selectedRemoteUri = selectedRemoteUri;
        }

        public int getIconDrawableId() {
            return iconDrawableId;
        }

        public void setIconDrawableId(int iconDrawableId) {
            this.iconDrawableId = iconDrawableId;
        }

        public int getHintCount() {
            return hintCount;
        }

        public void setHintCount(int hintCount) {
            this.hintCount = hintCount;
        }

        public boolean hasRemoteUri() {
            // Both URIs are required: with only one set, the item falls back to its local
            // drawable.
            return XTextUtil.isNotEmpty(normalRemoteUri) && XTextUtil.isNotEmpty(selectedRemoteUri);
        }


        @Override
        public int describeContents() {
            return DEFAULT_FLAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor; hasHint is written as byte 1
            // or 0.
            dest.writeString(this.title);
            dest.writeInt(this.iconDrawableId);
            dest.writeByte(this.hasHint ? (byte) 1 : (byte) 0);
            dest.writeInt(this.hintCount);
            dest.writeString(this.normalRemoteUri);
            dest.writeString(this.selectedRemoteUri);
        }

        protected BottomNavigationItem(Parcel in) {
            this.title = in.readString();
            this.iconDrawableId = in.readInt();
            this.hasHint = in.readByte() != 0;
            this.hintCount = in.readInt();
            this.normalRemoteUri = in.readString();
            this.selectedRemoteUri = in.readString();
        }

        public static final Parcelable.Creator<BottomNavigationItem> CREATOR = new Parcelable.Creator<BottomNavigationItem>() {
            @Override
            public BottomNavigationItem createFromParcel(Parcel source) {
                return new BottomNavigationItem(source);
            }

            @Override
            public BottomNavigationItem[] newArray(int size) {
                return new BottomNavigationItem[size];
            }
        };
    }

}
