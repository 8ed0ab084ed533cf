/*
 * Hosts caller content inside a Material bottom sheet shown as an AppCompat dialog. Every
 * setContentView overload goes through wrapInBottomSheet. That method inflates the
 * design_bottom_sheet_dialog container, puts the content in its design_bottom_sheet frame and
 * attaches a BottomSheetBehavior. It also wires the outside-tap, accessibility and hide-to-cancel
 * handling. mCancelable is one switch read by setCancelable, by the behavior's hideable flag and
 * by every listener. The optional height must be stored before the content is wrapped, which the
 * two-argument setContentView does. onStart then moves any existing behavior to state 4.
 */
package com.cytevan.core.business_center.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XScreenUtil;

public class AbsBottomSheetDialog extends AppCompatDialog {

    /**
     * Assigned by the boolean constructor only after this(context, 0) returns; it still takes
     * effect because onCreate reads it later.
     */
    private boolean fullScreenMode = true;

    /**
     * Null until a setContentView overload runs; onStart and setCancelable check for null, so they
     * do nothing to the sheet before content exists.
     */
    private BottomSheetBehavior<FrameLayout> mBehavior;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    /**
     * Once true, shouldWindowCloseOnTouchOutside stops reading the theme attribute and returns the
     * cached mCanceledOnTouchOutside.
     */
    private boolean mCanceledOnTouchOutsideSet;
    /**
     * Zero keeps the sheet height from the container layout; any other value is written straight
     * into the sheet's LayoutParams.height by wrapInBottomSheet.
     */
    private int bottomSheetMaxHeight;

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // When the sheet reaches state 5 the dialog is cancelled, so the sheet and the dialog
            // close together. setHideable(mCancelable) decides whether the user can drag the sheet
            // into that state.
            if (newState == 5) {
                cancel();
            }

        }

        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public AbsBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public AbsBottomSheetDialog(@NonNull Context context, boolean fullScreenMode) {
        this(context, 0);
        // onCreate reads this field, so the value counts as long as the dialog has not been
        // created yet.
        this.fullScreenMode = fullScreenMode;
    }

    public AbsBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        // A theme of 0 is replaced by getThemeResId before it reaches the superclass.
        super(context, getThemeResId(context, theme));
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor.
        this.supportRequestWindowFeature(1);
    }

    protected AbsBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.supportRequestWindowFeature(1);
        // No theme is passed on this path, so getThemeResId is skipped; mCancelable is seeded so
        // the first wrap sets a matching hideable flag.
        this.mCancelable = cancelable;
    }

    /**
     * Resolves bottomSheetDialogTheme from the caller's theme when themeId is 0 and falls back to
     * the library light bottom-sheet style; a non-zero id is returned unchanged.
     */
    private static int getThemeResId(Context context, int themeId) {
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }

        return themeId;
    }

    /**
     * Builds the root that super.setContentView receives. The layout id is used only when no view
     * is given. The layout is inflated against the container for its params but not attached, so
     * the sheet adds it exactly once below. Each call creates a fresh container and replaces
     * mBehavior.
     */
    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        FrameLayout container = (FrameLayout) View.inflate(this.getContext(), R.layout.design_bottom_sheet_dialog, null);
        if (layoutResId != 0 && view == null) {
            view = this.getLayoutInflater().inflate(layoutResId, container, false);
        }

        FrameLayout bottomSheet = container.findViewById(R.id.design_bottom_sheet);
        // Example: setContentView(layout, 800) stores 800, so the sheet's LayoutParams.height
        // becomes 800 before the content is added.
        if (bottomSheetMaxHeight != 0) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = bottomSheetMaxHeight;
            bottomSheet.setLayoutParams(layoutParams);
        }

        this.mBehavior = BottomSheetBehavior.from(bottomSheet);
        this.mBehavior.setBottomSheetCallback(this.mBottomSheetCallback);
        // Ties hideability to mCancelable, so a non-cancelable dialog cannot be swiped away.
        this.mBehavior.setHideable(this.mCancelable);
        // Params are null only on the layout-id path; the inflated view then keeps the params it
        // got from inflating against the container.
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }

        container.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An outside tap cancels only when all three hold: cancelable, currently showing,
                // and outside-touch closing enabled (theme default or setCanceledOnTouchOutside).
                if (AbsBottomSheetDialog.this.mCancelable && AbsBottomSheetDialog.this.isShowing() && AbsBottomSheetDialog.this.shouldWindowCloseOnTouchOutside()) {
                    AbsBottomSheetDialog.this.cancel();
                }

            }
        });
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Action 1048576 is offered and the sheet is marked dismissable only while
                // cancelable; performing that action cancels just like an outside tap.
                if (AbsBottomSheetDialog.this.mCancelable) {
                    info.addAction(1048576);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }

            }

            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == 1048576 && AbsBottomSheetDialog.this.mCancelable) {
                    AbsBottomSheetDialog.this.cancel();
                    return true;
                } else {
                    return super.performAccessibilityAction(host, action, args);
                }
            }
        });
        bottomSheet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;// 消费弹窗上的触摸事件，不让其传到外部区域
            }
        });
        return container;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and above with fullScreenMode, the window height is the screen height from
        // XScreenUtil instead of -1; width is -1 in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fullScreenMode){
            int height = XScreenUtil.getScreenHeight(getContext());
            getWindow().setLayout(-1, height);
        }else {
            getWindow().setLayout(-1, -1);
        }
    }

    protected void onStart() {
        super.onStart();
        if (this.mBehavior != null) {
            // Runs on every start, so a dialog shown again opens in the same sheet state as the
            // first time.
            this.mBehavior.setState(4);
        }

    }

    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // The behavior is updated only when the value actually changes and a behavior exists; a
        // later wrap picks up the new value through mCancelable.
        if (this.mCancelable != cancelable) {
            this.mCancelable = cancelable;
            if (this.mBehavior != null) {
                this.mBehavior.setHideable(cancelable);
            }
        }

    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Enabling outside-cancel forces mCancelable true so the outside-tap check can pass;
        // disabling leaves mCancelable as it was.
        if (cancel && !this.mCancelable) {
            this.mCancelable = true;
        }

        this.mCanceledOnTouchOutside = cancel;
        this.mCanceledOnTouchOutsideSet = true;
    }

    public void setContentView(@LayoutRes int layoutResId, int bottomSheetMaxHeight) {
        // Stored first because wrapInBottomSheet reads it; the value also stays in place for later
        // setContentView calls.
        this.bottomSheetMaxHeight = bottomSheetMaxHeight;
        this.setContentView(layoutResId);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(this.wrapInBottomSheet(layoutResId, null, null));
    }

    @Override
    public void setContentView(View view) {
        // Explicit params send the wrap down the addView(view, params) branch.
        super.setContentView(this.wrapInBottomSheet(0, view, new ViewGroup.LayoutParams(-1, -1)));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(this.wrapInBottomSheet(0, view, params));
    }

    boolean shouldWindowCloseOnTouchOutside() {
        // On the first call, android:windowCloseOnTouchOutside is read from the context theme,
        // defaulting to true when the attribute is absent, and the result is cached.
        if (!this.mCanceledOnTouchOutsideSet) {
            TypedArray a = this.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            this.mCanceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            this.mCanceledOnTouchOutsideSet = true;
        }

        return this.mCanceledOnTouchOutside;
    }
}
