package com.cytevan.mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the category screen: one GoodsCategoryListFragment per top-level category.
 */
public class GoodsCategoryFragmentAdapter extends MYFragmentPagerAdapter {

    public GoodsCategoryFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
