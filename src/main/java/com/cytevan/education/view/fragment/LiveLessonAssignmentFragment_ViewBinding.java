/*
 * Binds eight views of the assignment fragment by id: the empty-state container with its tip and
 * subtitle text, the submit icon and label, the pull-to-refresh list, the message input layout and
 * the root layout. Each lookup checks the view's type and fails if the view is missing. unbind
 * nulls every one of those fields and forgets the target, so the fragment stops holding views
 * after its layout is gone.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class LiveLessonAssignmentFragment_ViewBinding implements Unbinder {
    private LiveLessonAssignmentFragment target;

    @UiThread
    public LiveLessonAssignmentFragment_ViewBinding(LiveLessonAssignmentFragment target,
            View source) {
        this.target = target;

        // The field names in the messages let a failed lookup name which binding was missing.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'mEmptyView'", ConstraintLayout.class);
        target.ivSubmitAssignment = Utils.findRequiredViewAsType(source, R.id.iv_submit_assignment, "field 'ivSubmitAssignment'", ImageView.class);
        target.tvSubmitAssignment = Utils.findRequiredViewAsType(source, R.id.tv_submit_assignment, "field 'tvSubmitAssignment'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
        target.mSendMsgLayout = Utils.findRequiredViewAsType(source, R.id.send_msg_layout, "field 'mSendMsgLayout'", SendMessageLayout.class);
        target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTips'", TextView.class);
        target.clRootView = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'clRootView'", ConstraintLayout.class);
        target.tvEmptyViewSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvEmptyViewSubTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveLessonAssignmentFragment target = this.target;
        // Bindings can be cleared only once; a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The same eight fields set in the constructor are cleared here, in the same order.
        target.mEmptyView = null;
        target.ivSubmitAssignment = null;
        target.tvSubmitAssignment = null;
        target.mRecyclerView = null;
        target.mSendMsgLayout = null;
        target.tvEmptyTips = null;
        target.clRootView = null;
        target.tvEmptyViewSubTitle = null;
    }
}
