/*
 * Parent fragment that shows one child at a time, chosen by an integer key mapped to a tag.
 * showFragment either hides the previous child and shows or adds the target (preserve mode), or
 * replaces the container content, then records the key. The current key and every key shown are
 * saved with the instance state. On re-creation, every restored child except the current one is
 * hidden. When hosted in a ViewPager, visibility hints are passed on to the current child.
 */
package com.cytevan.core.business_center.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 按 key 切换子 fragment 的 base fragment
 */
public abstract class GroupFragment extends Fragment {
    private static final String CURRENT_ITEM_KEY = "fragment_current_item_key";
    private static final String ITEMS_KEY = "fragment_items_key";
    private static final String TAG_PREFIX = "prefix";

    /**
     * 默认的标识
     */
    private static final int DEFAULT_ITEM_KEY = 0;

    /**
     * 是否保持 fragment
     */
    public abstract boolean isPreservedFragment();

    /**
     * this fragment is inflate by a viewpager
     */
    public boolean isParentViewPager() {
        return false;
    }

    protected abstract Fragment createFragment(int index);

    /**
     * Starts at 0, so key 0 also means no child chosen yet.
     */
    private int currentItem = DEFAULT_ITEM_KEY;
    /**
     * Every key shown at least once, without duplicates; on restore, each is looked up and hidden.
     */
    private ArrayList<Integer> itemKeys = new ArrayList<>();
    /**
     * Read once per onCreateView, so both flags stay false until the view is first created.
     */
    private boolean parentIsViewPager;
    private boolean preserveFragments;

    protected int getCurrentItemKey() {
        return currentItem;
    }

    protected int getRestoreItemKeyOrDefault(int defaultKey) {
        // For example, currentItem 3 returns 3; currentItem 0 (never switched, or key 0 shown)
        // returns defaultKey.
        return (currentItem != DEFAULT_ITEM_KEY) ? currentItem : defaultKey;
    }

    /**
     * 找这个 fragment 时使用的 tag key, 同一个 fragment 的 tag, 每次都应该一样
     */
    protected String makeFragmentTag(int index) {
        // Index 2 gives the tag "prefix2"; the same index must always map to the same tag for
        // lookups to work.
        return TAG_PREFIX + index;
    }

    @Nullable
    protected Fragment getCurrentFragment() {
        FragmentManager fm = getChildFragmentManager();
        return fm.findFragmentByTag(makeFragmentTag(currentItem));
    }

    /**
     * 从保存的状态恢复时, 隐藏其他 fragment 并显示当前的 fragment
     */
    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentIsViewPager = isParentViewPager();
        preserveFragments = isPreservedFragment();
        if (savedInstanceState != null) {
            // 从销毁状态恢复
            // 记录当前展示的内容
            currentItem = savedInstanceState.getInt(CURRENT_ITEM_KEY);
            // 维护展示过的所有内容
            itemKeys.addAll(savedInstanceState.getIntegerArrayList(ITEMS_KEY));
            // 保持显示
            FragmentManager fm = getChildFragmentManager();
            // The current child is also in itemKeys, so the loop hides it and it is shown again
            // below, all within one transaction.
            Fragment currentFragment = fm.findFragmentByTag(makeFragmentTag(currentItem));
            FragmentTransaction transaction = fm.beginTransaction();
            for (Integer key : itemKeys) {
                // 将恢复过来的除去当前的其他 fragment 隐藏起来
                Fragment restoredFragment = fm.findFragmentByTag(makeFragmentTag(key));
                if (restoredFragment != null) {
                    transaction.hide(restoredFragment);
                }
            }
            // 将恢复过来的当前 fragment 显示出来
            if (currentFragment != null) {
                transaction.show(currentFragment);
            }
            transaction.commit();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前展示过的 fragment 信息
        outState.putInt(CURRENT_ITEM_KEY, currentItem);
        // Saved together so a restore can rebuild both the current key and the full set to hide.
        outState.putIntegerArrayList(ITEMS_KEY, itemKeys);
    }

    /**
     * 父容器是 viewpager 时, 把可见状态传递给当前的子 fragment
     */
    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is set in onCreateView, so hints arriving before then are not forwarded.
        if (parentIsViewPager) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    protected void showFragment(int layoutId, int index) {
        // Before the fragment is attached, the child fragment manager cannot be used, so the call
        // is ignored.
        if (!isAdded()) {
            return;
        }

        Fragment lastFragment = getCurrentFragment();
        String tag = makeFragmentTag(index);
        FragmentManager fm = getChildFragmentManager();

        // 执行完 transaction 回调 pendingActions
        fm.executePendingTransactions();

        // The flush above lets this lookup see a child added by an earlier commit that has not run
        // yet.
        Fragment targetFragment = fm.findFragmentByTag(tag);
        boolean exists = targetFragment != null;
        if (!exists) {
            // fragment 之前没有创建过
            targetFragment = this.createFragment(index);
            // A null from createFragment aborts the switch, leaving currentItem and itemKeys
            // unchanged.
            if (targetFragment == null) return;
        }

        FragmentTransaction transAction = fm.beginTransaction();
        // 保持 fragment, 显示或隐藏
        if (preserveFragments) {
            // 隐藏上一个
            if (lastFragment != null) {
                transAction.hide(lastFragment);
            }
            // 显示当前的
            if (exists || targetFragment.isAdded()) {
                transAction.show(targetFragment);
            } else {
                transAction.add(layoutId, targetFragment, tag);
            }
        } else {
            // 不保持, 直接替换
            transAction.replace(layoutId, targetFragment, tag);
        }
        currentItem = index;
        if (!itemKeys.contains(currentItem)) {
            itemKeys.add(currentItem);
        }
        // Allows the switch after state is saved without throwing, but such a switch may not
        // survive a restore.
        transAction.commitAllowingStateLoss();

    }
}
