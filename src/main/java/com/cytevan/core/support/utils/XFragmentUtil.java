package com.cytevan.core.support.utils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one screen kept as an ordered list of fragments, each under its own tag: either all
 * made at once (for a ViewPager), or shown one at a time in a container, the others hidden and
 * made only when first shown.
 */
public final class XFragmentUtil {

    private XFragmentUtil() {
    }

    /**
     * Says how many pages there are, their tags, how to make each one and where they live.
     */
    public interface OrderedShowFragmentsFactory {
        @NonNull
        Fragment createFragment(int index);

        String getTag(int index);

        int getSize();

        FragmentManager getFragmentManager();

        /** The page shown first. */
        int entryIndex();
    }

    public interface InitFragmentListener {
        Fragment createFragment();
    }

    /**
     * One page: its tag and how to make it.
     */
    public static class TagFragmentBean {
        private final String tag;
        private final InitFragmentListener listener;

        public TagFragmentBean(String tag, InitFragmentListener listener) {
            this.tag = tag;
            this.listener = listener;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * The pages given as beans, in order, kept by the host's fragment manager (a fragment's child
     * manager, an activity's support manager); the first one is the entry.
     */
    public static class OrderedShowFragmentsFactoryImpl implements OrderedShowFragmentsFactory {
        private final FragmentManager fragmentManager;
        private final TagFragmentBean[] beans;

        public OrderedShowFragmentsFactoryImpl(Fragment host, TagFragmentBean... beans) {
            this.fragmentManager = host.getChildFragmentManager();
            this.beans = beans;
        }

        public OrderedShowFragmentsFactoryImpl(FragmentActivity host, TagFragmentBean... beans) {
            this.fragmentManager = host.getSupportFragmentManager();
            this.beans = beans;
        }

        @NonNull
        @Override
        public Fragment createFragment(int index) {
            return beans[index].listener.createFragment();
        }

        @Override
        public String getTag(int index) {
            return beans[index].tag;
        }

        @Override
        public int getSize() {
            return beans.length;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        @Override
        public int entryIndex() {
            return 0;
        }
    }

    public static List<Fragment> initOrderedShowFragments(boolean hasSavedState, OrderedShowFragmentsFactory factory, boolean createAll) {
        return initOrderedShowFragments(hasSavedState, factory, createAll, false);
    }

    /**
     * The page list, one entry a page. After a recreation (hasSavedState) the pages the fragment
     * manager restored are taken back by their tags, unless recycledStartNew drops them (they are
     * removed and made anew). With createAll every missing page is made now; otherwise the list
     * keeps null for a page until showFragment shows it.
     */
    public static List<Fragment> initOrderedShowFragments(boolean hasSavedState, OrderedShowFragmentsFactory factory,
                                                          boolean createAll, boolean recycledStartNew) {
        FragmentManager manager = factory.getFragmentManager();
        List<Fragment> fragments = new ArrayList<>(factory.getSize());
        FragmentTransaction removal = null;
        for (int i = 0; i < factory.getSize(); i++) {
            Fragment fragment = hasSavedState ? manager.findFragmentByTag(factory.getTag(i)) : null;
            if (fragment != null && recycledStartNew) {
                if (removal == null) removal = manager.beginTransaction();
                removal.remove(fragment);
                fragment = null;
            }
            if (fragment == null && createAll) {
                fragment = factory.createFragment(i);
            }
            fragments.add(fragment);
        }
        if (removal != null) removal.commitNowAllowingStateLoss();
        return fragments;
    }

    /**
     * Shows the page at index in the container and hides every other added page.
     *
     * @return false when index is no page
     */
    public static boolean showFragment(List<Fragment> fragments, int index, OrderedShowFragmentsFactory factory, @IdRes int containerId) {
        if (fragments == null || index < 0 || index >= fragments.size()) return false;
        FragmentManager manager = factory.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i != index && fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = manager.findFragmentByTag(factory.getTag(index));
            if (fragment == null) fragment = factory.createFragment(index);
            fragments.set(index, fragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, factory.getTag(index));
        }
        transaction.commitAllowingStateLoss();
        return true;
    }

    /**
     * Switches from the page at lastIndex to the page at index (every other page is hidden too).
     *
     * @return false when index is no page
     */
    public static boolean showFragment(List<Fragment> fragments, int lastIndex, int index,
                                       OrderedShowFragmentsFactory factory, @IdRes int containerId) {
        return showFragment(fragments, index, factory, containerId);
    }

    /**
     * Hides the page at index, if it is shown.
     */
    public static void hideFragment(List<Fragment> fragments, int index, OrderedShowFragmentsFactory factory) {
        if (fragments == null || index < 0 || index >= fragments.size()) return;
        Fragment fragment = fragments.get(index);
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            factory.getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
}
