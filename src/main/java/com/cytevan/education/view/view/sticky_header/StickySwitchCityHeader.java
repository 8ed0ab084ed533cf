/*
 * A sticky list header that shows one of two title variants, either a hot-school title or a city
 * title with the city name colored, next to a switch-city button. Each constructor inflates the
 * layout into this view, binds the child views and renders the city variant with a default city
 * name. Later, updateType swaps the variant or the city, and skips the work when neither changes.
 * A tap anywhere on the root view reports the current type to the registered listener. setEnabled
 * hides the switch-city controls, and toggle restyles them for the checked state.
 */
package com.cytevan.education.view.view.sticky_header;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.R;

/**
 * 切换城市布局
 */
public class StickySwitchCityHeader extends ConstraintLayout implements Checkable {
    public static final String TAG = "StickySwitchCityHeader";

    @BindView(R.id.iv_switch_city_icon) ImageView ivSwitchCityIcon;
    @BindView(R.id.tv_switch_city) TextView tvSwitchCity;
    @BindView(R.id.iv_location_icon) ImageView leftIcon;
    @BindView(R.id.tv_title) TextView tvTitle;
    /**
     * Root of the inflated layout. It is the click target for the whole header, and setEnabled
     * turns it on and off.
     */
    @BindView(R.id.root_view) View clRoot;

    private StickyType type = StickyType.citySchoolHeader;
    /**
     * Starts empty so that the call in init, which passes a non-empty name, does not hit the early
     * return in updateType.
     */
    private String currentCityName = "";

    /**
     * Checked flag for Checkable. Only toggle changes the switch-city colors; setChecked alone
     * leaves them as they are.
     */
    private boolean isCheck;
    private OnCityButtonClickedListener mOnCityButtonClickedListener;

    public StickySwitchCityHeader(Context context) {
        super(context);
        init();
    }

    public StickySwitchCityHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickySwitchCityHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates with this view as parent, then binds. Binding must come before updateType and
        // the click listener below, because both use the bound fields.
        View view = ViewGroup.inflate(getContext(), R.layout.item_school_sticky_header,this);
        ButterKnife.bind(this,view);
        updateType(type,"广州市");
        clRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCityButtonClickedListener != null) {
                    // Passes the type held at click time, so after an updateType call the listener
                    // sees the new variant.
                    mOnCityButtonClickedListener.onCityButtonClicked(type);
                }
            }
        });
    }

    @Override
    public boolean isChecked() {
        return isCheck;
    }

    @Override
    public void setChecked(boolean checked) {
        this.isCheck = checked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the root also stops its clicks. The switch-city text and icon are removed from
        // layout (GONE), not just hidden.
        clRoot.setEnabled(enabled);
        if (enabled) {
            tvSwitchCity.setVisibility(VISIBLE);
            ivSwitchCityIcon.setVisibility(VISIBLE);
        } else {
            tvSwitchCity.setVisibility(GONE);
            ivSwitchCityIcon.setVisibility(GONE);
        }
    }

    public void setOnCityButtonClickedListener(OnCityButtonClickedListener mOnCityButtonClickedListener) {
        this.mOnCityButtonClickedListener = mOnCityButtonClickedListener;
    }

    @Override
    public void toggle() {
        // Flips the flag first, then styles for the new state: checked gives the pink text and
        // selected icon, unchecked gives the dark text and plain icon.
        setChecked(!isCheck);

        if (isCheck) {
            tvSwitchCity.setTextColor(XResourcesUtil.getColor(R.color.pink_ff5577));
            ivSwitchCityIcon.setImageResource(R.drawable.ic_switch_city_school_selected);
        } else {
            tvSwitchCity.setTextColor(XResourcesUtil.getColor(R.color.black_333333));
            ivSwitchCityIcon.setImageResource(R.drawable.ic_switch_city_school);
        }
    }

    public void updateType(StickyType type, String currentCityName) {
        // Skips redrawing when both type and name are unchanged. A null name throws
        // NullPointerException here.
        if (this.type == type && currentCityName.equals(this.currentCityName)) {
            return;
        }
        this.type = type;
        this.currentCityName = currentCityName;
        switch (type) {
            case hotSchoolHeader:
                leftIcon.setImageResource(R.drawable.ic_hot_school_litte);
                tvTitle.setText("热门学校推荐");
                break;
            case citySchoolHeader:
                leftIcon.setImageResource(R.drawable.ic_location_city_school);
                // An empty name falls back to a title without a city.
                if (!XTextUtil.isEmpty(currentCityName)) {
                    StringBuilder builder = new StringBuilder(String.format("%s的美甲培训学校",currentCityName));
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(builder);
                    // The template puts the name first, so for a three-character name startIndex
                    // is 0 and endIndex is 3, and the span colors exactly the name.
                    int startIndex = builder.indexOf(currentCityName);
                    int endIndex = startIndex + currentCityName.length();
                    spannableBuilder.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.main_color)),startIndex,endIndex,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(spannableBuilder);
                } else {
                    tvTitle.setText("美甲培训学校");
                }
                break;
        }
    }

    public enum StickyType{
        citySchoolHeader,hotSchoolHeader
    }

    public interface OnCityButtonClickedListener{
        void onCityButtonClicked(StickyType type);
    }
}
