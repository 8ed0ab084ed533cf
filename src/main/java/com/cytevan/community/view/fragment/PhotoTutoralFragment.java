/*
 * Hosts two child fragments in one container and swaps between them from a two-button radio group.
 * showTab creates each child on first use and keeps it in a field, then replaces the container's
 * content with it, so switching back reuses the same instance.
 */
package com.cytevan.community.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.core.business_center.fragment.base.BaseFragment;

public final class PhotoTutoralFragment extends BaseFragment {
    @BindView(R2.id.rg_task_tab)
    RadioGroup mRadioGroup;
    TutorialListFragment tutorialListFragment;
    TutorialMakeFragment tutorialMakeFragment;

    public static PhotoTutoralFragment newInstance() {
        return new PhotoTutoralFragment();
    }

    @Override
    public void findIdByView(View activityRootView) {
        // With no root view, no tab is shown.
        if (activityRootView == null) {
            return;
        }
        //默认显示美甲课程
        showTab(0);
    }

    @Override
    public int onCreateViewLayoutId(Bundle bundle) {
        return R.layout.fragment_photo_tutoral;
    }

    @Override
    public void initAllData() {

    }

    @Override
    public void setOnListener() {
        // Checked ids other than the two buttons are ignored.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_phototutorialactivity_tutorial) {
                    showTab(0);
                } else if (checkedId == R.id.rb_phototutorialactivity_make) {
                    showTab(1);
                }
            }
        });
    }


    private void showTab(int idx) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Any index other than 0 or 1 begins a transaction but commits nothing.
        if (idx == 0) {
            if (null == tutorialListFragment) {
                tutorialListFragment = new TutorialListFragment();
            }
            // replace removes whatever child fills the container. commitAllowingStateLoss lets the
            // switch go through even after this fragment's state was saved, where commit would
            // throw.
            transaction.replace(R.id.tutroral_container, tutorialListFragment);
            transaction.commitAllowingStateLoss();
        } else if (idx == 1) {
            if (null == tutorialMakeFragment) {
                tutorialMakeFragment = new TutorialMakeFragment();
            }
            transaction.replace(R.id.tutroral_container, tutorialMakeFragment);
            transaction.commitAllowingStateLoss();
        }

    }

}
