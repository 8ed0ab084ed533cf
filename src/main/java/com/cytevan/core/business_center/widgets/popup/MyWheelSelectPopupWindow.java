/*
 * Full-screen popup that hosts a MyWheel picker with submit and cancel buttons. Whenever the wheel
 * reports a selection, it is copied into mHMap under the keys vaule1 to vaule3. Submit is enabled
 * only when no selected name contains the "请选择" placeholder. Submit passes mHMap to the listener
 * and dismisses; cancel dismisses. Any touch reaching the root view also dismisses. Expected
 * order: construct, optionally setVisibilityVaule, then initData, then set the listener, then show
 * it with a PopupWindow show method.
 */
package com.cytevan.core.business_center.widgets.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.MyWeelResult;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.widgets.MyWheel;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyWheelSelectPopupWindow extends PopupWindow {

    private Context context;
    private MyWheel mMyWheel;
    private TextView mSubmit;
    private TextView mCancle;
    private MyWheel.MyWheelCompleteListener mListener;
    private List<MyWeelResult> mRegion;
    /**
     * Single map reused for every selection and handed to the listener by reference, so a listener
     * that keeps it will see later changes.
     */
    private Map<String, MyWeelResult> mHMap = new ArrayMap<>();

    public MyWheelSelectPopupWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.alert_myweel_dialog, null);
        mMyWheel = (MyWheel) mMenuView.findViewById(R.id.Wheel);
        initHolo();
        mSubmit = (TextView) mMenuView.findViewById(R.id.submit);
        mCancle = (TextView) mMenuView.findViewById(R.id.cancle);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // If the wheel never reported a selection, the listener receives an empty map.
                    mListener.onMyWheelCompleteListener(mHMap);
                }
                dismiss();
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The empty click listener makes the bottom panel consume its taps, so they do not fall
        // through to the root touch listener that dismisses the popup.
        mMenuView.findViewById(R.id.rl_pagenum_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mMyWheel.setOnMyWeelCompleteListener(new MyWheel.MyWheelCompleteListener() {
            @Override
            public void onMyWheelCompleteListener(Map<String, MyWeelResult> hMap) {
                // Cleared first so a key from an earlier, deeper selection does not linger when
                // fewer levels are reported.
                mHMap.clear();
                StringBuilder builder = new StringBuilder();
                if (hMap.containsKey("vaule1")) {
                    mHMap.put("vaule1", hMap.get("vaule1"));
                    builder.append(hMap.get("vaule1").getName());
                }
                if (hMap.containsKey("vaule2")) {
                    mHMap.put("vaule2", hMap.get("vaule2"));
                    builder.append(hMap.get("vaule2").getName());
                }
                if (hMap.containsKey("vaule3")) {
                    mHMap.put("vaule3", hMap.get("vaule3"));
                    builder.append(hMap.get("vaule3").getName());
                }
                // The names are joined and checked for the placeholder. If any level still shows
                // it, for example a first level chosen while the second is still unselected,
                // submit is greyed out and disabled.
                if (builder.toString().contains("请选择")) {
                    mSubmit.setTextColor(XResourcesUtil.getColor(R.color.black_30));
                    mSubmit.setEnabled(false);
                    mSubmit.setClickable(false);
                } else {
                    mSubmit.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
                    mSubmit.setEnabled(true);
                    mSubmit.setClickable(true);
                }
            }
        });
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击menu的其他地方消失
                dismiss();
                // Any touch that reaches the root, including the initial press, dismisses the
                // popup and is consumed.
                return true;
            }
        });
    }

    /**
     * 把region数据转换为滚轮数据
     */
    public List<MyWeelResult> LocationDataToMyWheelData(List<RegionModelResult> list) {
        // Delegates the conversion to the wheel without changing the wheel's current data.
        return mMyWheel.dataLocationToMyWheelData(list);
    }

    public void initData(List<MyWeelResult> region, int level, String vaule1, String vaule2, String vaule3) {
        mRegion = region;
        // A null list is replaced with an empty one, so the wheel always receives a list.
        if (mRegion == null) {
            mRegion = new ArrayList<>();
        }
        // Concatenating with "" turns a null value into the string "null" before it reaches the
        // wheel.
        mMyWheel.setData(context, mRegion, level, "" + vaule1, "" + vaule2, "" + vaule3);
    }

    public void initHolo() {
        mMyWheel.setHolo_bg(R.drawable.wheel_bg_white_holo, 0xEEFFFFFF, 0xCDFFFFFF, 0xBBFFFFFF);
    }

    public void setOnMyWeelCompleteListener(MyWheel.MyWheelCompleteListener listener) {
        mListener = listener;
    }

    public void setVisibilityVaule(MyWheel.VisibilityType visibilityVaule) {
        mMyWheel.setVisibilityVaule(visibilityVaule);
    }
}
