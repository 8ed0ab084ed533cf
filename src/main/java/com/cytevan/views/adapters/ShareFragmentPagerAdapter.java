/*
 * Pages through opus detail screens, creating one OpusDetailFragment per string in the list, while
 * FragmentStatePagerAdapter saves and destroys fragments that leave the window.
 */
package com.cytevan.views.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.fragments.OpusDetailFragment;

import java.util.List;

public class ShareFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One entry per page; getCount reads its size, so it must not be null.
     */
    public List<String> list;
    int position = 0;
    public ShareFragmentPagerAdapter(FragmentManager fm,  List<String> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        XLogUtil.log().e("Fragment getItem===="+position);
        // A position past the list's end, or a null list, falls back to a fragment built with "0".
        if(list!=null&&position<list.size()){
            return OpusDetailFragment.newInstance(list.get(position));
        }
        return OpusDetailFragment.newInstance("0");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    //设置当前显示的fragment的位置
    public void setPosition(int pos){
        position = pos;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    //返回POSITION_NONE，刷新时重新创建fragment
    @Override
    public int getItemPosition(Object object) {

        // Reporting every fragment as gone makes notifyDataSetChanged rebuild all pages from the
        // current list instead of reusing old fragments.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

}
