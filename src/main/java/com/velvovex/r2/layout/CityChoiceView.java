/*
 * Three-wheel picker for province, city and area, with ensure and cancel buttons. The constructors
 * inflate citychoice_layout into this vertical white layout, and onFinishInflate then looks up the
 * wheels and buttons. Callers supply each wheel's adapter and change listeners and read back the
 * selected indexes. A listener shared by several wheels can use isProvience, isCity or isArea to
 * tell which wheel it was given.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velvovex.r2.R;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;
import com.wheel.adapters.WheelViewAdapter;
import com.zhy.autolayout.AutoLinearLayout;

public class CityChoiceView extends AutoLinearLayout
{
    private TextView mEnsure;
    private View mCancel;
    private WheelView mArea;
    private WheelView mCity;
    private WheelView mProvience;

    public CityChoiceView(Context context)
    {
        super(context);
        initView(context);
    }

    public CityChoiceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public CityChoiceView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        setBackgroundResource(R.color.white);
        setOrientation(VERTICAL);
        // The layout is attached to this view itself, so its children become descendants of this
        // view and can be found by id.
        inflate(context, R.layout.citychoice_layout, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Child lookups happen only here, so every setter and getter below needs the view to have
        // finished XML inflation; before that the fields are null.
        findViewById();
    }

    private void findViewById()
    {
        mArea = (WheelView)findViewById(R.id.citychoice_layout_area);
        mCity = (WheelView)findViewById(R.id.citychoice_layout_city);
        mProvience = (WheelView)findViewById(R.id.citychoice_layout_provience);
        mEnsure = (TextView)findViewById(R.id.citychoice_layout_ensure);
        mCancel = findViewById(R.id.citychoice_layout_cancel);
    }

    public void onCancelListener(OnClickListener onClickListener)
    {
        mCancel.setOnClickListener(onClickListener);
    }

    public void onEnsureListener(OnClickListener onClickListener)
    {
        mEnsure.setOnClickListener(onClickListener);
    }

    public void provienceAddOnWheelChangeListener(OnWheelChangedListener listener)
    {
        mProvience.addChangingListener(listener);
    }

    public void cityAddOnWheelChangeListener(OnWheelChangedListener listener)
    {
        mCity.addChangingListener(listener);
    }

    public void areaAddOnWheelChangeListener(OnWheelChangedListener listener)
    {
        mArea.addChangingListener(listener);
    }

    public void setOnProvienceWheelAdapter(WheelViewAdapter wheelViewAdapter)
    {
        mProvience.setViewAdapter(wheelViewAdapter);
    }

    public void setOnCityWheelAdapter(WheelViewAdapter wheelViewAdapter)
    {
        mCity.setViewAdapter(wheelViewAdapter);
    }

    public void setOnAreaWheelAdapter(WheelViewAdapter wheelViewAdapter)
    {
        mArea.setViewAdapter(wheelViewAdapter);
    }

    /**
     * The same visible-row count is applied to all three wheels.
     */
    public void setWheelVisibleItems(int visibleItems)
    {
        mProvience.setVisibleItems(visibleItems);
        mCity.setVisibleItems(visibleItems);
        mArea.setVisibleItems(visibleItems);
    }

    /**
     * Returns the selected index within the province adapter; the city and area getters below work
     * the same way on their own wheels.
     */
    public int getProvienceCurrentPosition()
    {
        return mProvience.getCurrentItem();
    }

    public int getCityCurrentPosition()
    {
        return mCity.getCurrentItem();
    }

    public int getAreaCurrentPosition()
    {
        return mArea.getCurrentItem();
    }

    public void setCurrentCityItem(int index)
    {
        mCity.setCurrentItem(0);
    }

    public void setCurrentAreaItem(int index)
    {
        mArea.setCurrentItem(0);
    }

    /**
     * Compares references rather than calling equals, so only the exact wheel instance held by
     * this layout matches.
     */
    public boolean isProvience(WheelView wheelView)
    {
        return wheelView == mProvience;
    }

    public boolean isCity(WheelView wheelView)
    {
        return wheelView == mCity;
    }

    public boolean isArea(WheelView wheelView)
    {
        return wheelView == mArea;
    }
}
