/*
 * Applies a fragment's status bar color and icon mode again whenever the fragment is shown, or
 * resumes while visible. The color is transparent when the transparent flag is set on API 23 and
 * up, and otherwise comes from the theme's colorPrimaryDark. Below API 23, applyStatusBarStyle
 * changes nothing.
 */
package com.cytevan.core.business_center.fragment.delegate;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.utils.XViewUtil;

public class TabFragmentDelegate extends AbsLifecycleDelegate {
    private Fragment fragment;
    private boolean darkStatusBar;
    private boolean transparentStatusBar;

    public TabFragmentDelegate(Fragment fragment, boolean transparentStatusBar, boolean darkStatusBar) {
        this.fragment = fragment;
        this.darkStatusBar = darkStatusBar;
        this.transparentStatusBar = transparentStatusBar;
    }

    private void applyStatusBarStyle() {
        // Skips the work until the fragment's view exists and is attached to a parent, so insets
        // and bar style are never requested for a detached view.
        if (fragment.getView() == null || fragment.getView().getParent() == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            XViewUtil.requestApplyInsets(fragment.getView());
            StatusBarUtil.setStatusBarColor(fragment.getActivity(), getColorPrimary());
            StatusBarUtil.setStatusBarMode(fragment.getActivity(), darkStatusBar);
        }
    }

    protected int getColorPrimary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && transparentStatusBar) {
            return Color.TRANSPARENT;
        }
        TypedValue typedValue = new TypedValue();
        // Resolves the attribute through the activity's theme with reference resolution on, so
        // data holds the final color; this needs the fragment to be attached to an activity.
        fragment.getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            applyStatusBarStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment.isVisible()) {
            applyStatusBarStyle();
        }
    }
}
