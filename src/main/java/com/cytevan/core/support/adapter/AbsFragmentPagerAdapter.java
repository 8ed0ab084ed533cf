/*
 * Implements PagerAdapter by collecting the fragment work of one pager update into a single
 * FragmentTransaction. instantiateItem and destroyItem open it lazily, then attach or add, or
 * detach. finishUpdate commits it at once and clears the field. Fragments are found again by tag,
 * so a page that comes back gets its detached fragment reattached instead of a new one.
 * setPrimaryItem gives menu visibility and the user-visible hint to the current page only.
 * saveState returns null, so the adapter keeps nothing itself across restores.
 */
package com.cytevan.core.support.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager of fragments that keeps every page's fragment in the FragmentManager (detached when off
 * screen), found again by the tag getItemTab() gives its position.
 */
public abstract class AbsFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public AbsFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** The fragment of a page, made when the page is first shown. */
    public abstract Fragment getItem(int position);

    /** The FragmentManager tag of a page's fragment; unique among this pager's pages. */
    public abstract String getItemTab(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added to the container by its id, so a container without an id is refused
        // before any transaction starts.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String tag = getItemTab(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        // A fragment the manager still holds under this tag is reattached. getItem is only called
        // when the tag is unknown to the manager.
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        // A new or reattached page that isn't the current one starts with its menu hidden and the
        // hint false. setPrimaryItem turns both on for the page that becomes current.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // detach leaves the fragment in the manager under its tag, so instantiateItem can find it
        // again.
        mCurTransaction.detach((Fragment) object);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the transaction synchronously, so the fragment views exist when
            // isViewFromObject compares them. Clearing the field makes the next update begin a new
            // transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment whose view is not created yet returns null here and matches no page view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
