/*
 * A full-screen, dimmed popup that holds a LocationWheel for picking province, city and,
 * optionally, district. Wheel selections flow through LocationSelectAdapter into selectedLocation.
 * The submit button's LocationSubmitListener hands that map to the callback set by setLocation and
 * then dismisses the popup. A touch that reaches the content view's own listener dismisses the
 * popup without reporting anything.
 */
package com.cytevan.ui.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.model.MenuNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPopup extends PopupWindow {

    /**
     * Returns the shared instance, creating a new one whenever a different activity is passed.
     */
    public static LocationPopup getInstance(Activity activity) {
        // Each popup is tied to the activity it was built with, so a call from a different
        // activity replaces the shared instance instead of reusing one attached to another window.
        if (instance == null || instance.activity != activity) {
            instance = new LocationPopup(activity);
        }
        return instance;
    }
    private static LocationPopup instance;

    public interface LocationCallback {
        public void onResult(Map<String, String> result);
    }

    private View contentView;
    private Activity activity;
    private LocationWheel locationWheel;
    private TextView submitButton;
    private List<MenuNode> items = new ArrayList<>();
    /**
     * Written by LocationSelectAdapter and read by LocationSubmitListener, which is why it is
     * package-private.
     */
    Map<String, String> selectedLocation = new HashMap<>();
    LocationCallback callback;

    public LocationPopup(Activity context) {
        super(context);
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.alert_location_dialog,
                null);
        locationWheel = (LocationWheel) contentView.findViewById(R.id.Wheel);
        submitButton = (TextView) contentView.findViewById(R.id.submit);
        submitButton.setOnClickListener(new LocationSubmitListener(this));
        locationWheel.setSelectListener(new LocationSelectAdapter(this));
        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.AnimTop);
        // 实例化一个ColorDrawable颜色为半透明

        setBackgroundDrawable(new ColorDrawable(0xB0000000));

        contentView.setOnTouchListener(new LocationPopupTouchListener(this));
    }

    public void setLocation(String province, String city, String district,
                     LocationCallback callback2) {
        callback = callback2;
        locationWheel.setWheelStyle(R.drawable.wheel_bg_white_holo,
                0xEEFFFFFF, 0xCDFFFFFF, 0xBBFFFFFF);
        // Copies the region list when the application holds one. If that list is empty, an update
        // check starts, but this call still shows the empty list. If the list is null, items keeps
        // whatever an earlier call loaded.
        if (MJLApplication.getInstance().images != null) {
            if (MJLApplication.getInstance().images.size() == 0) {
                ConfigManager.getInstance().checkRegionUpdates();
            }
            items.clear();
            items.addAll(MJLApplication.getInstance().images);
        }
        // district must not be null: an empty string shows two wheel levels, and any other value
        // shows three.
        if (district.equals("")) {

            locationWheel.setLocations(activity, 2, items, province, city,
                    district);
        } else {
            locationWheel.setLocations(activity, 3, items, province, city,
                    district);
        }
    }
}
