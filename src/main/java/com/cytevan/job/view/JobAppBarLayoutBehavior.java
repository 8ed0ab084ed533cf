/*
 * Lets a caller veto nested scrolling of an AppBarLayout. Both onStartNestedScroll overloads first
 * ask the optional NestedScrollCallback and return false when it refuses; otherwise they defer to
 * the stock AppBarLayout.Behavior. With no callback set, the behaviour is unchanged.
 */
package com.cytevan.job.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class JobAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Stays null until setOnNestedScrollCallback is called, and while it is null every scroll
     * start goes straight to the superclass.
     */
    private NestedScrollCallback nestedScrollCallback;

    public void setOnNestedScrollCallback(NestedScrollCallback callback){
        nestedScrollCallback = callback;
    }

    public JobAppBarLayoutBehavior() {
    }

    public JobAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes) {

        if (nestedScrollCallback != null && !nestedScrollCallback.canNestedScroll(child)){
            return false;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * Runs the same check as the older overload for the variant that also carries the input type,
     * so the veto holds whichever one CoordinatorLayout calls.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (nestedScrollCallback != null && !nestedScrollCallback.canNestedScroll(child)){
            return false;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    public interface NestedScrollCallback {

        /**
         * Return false to keep the app bar out of the nested scroll that is starting.
         */
        boolean canNestedScroll(@NonNull AppBarLayout appBarLayout);

    }
}
