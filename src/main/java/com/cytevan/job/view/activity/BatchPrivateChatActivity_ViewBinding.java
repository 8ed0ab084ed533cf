/*
 * Looks up BatchPrivateChatActivity's four views by id, from the window or from a given root, and
 * stores them in its fields; unbind nulls those fields.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class BatchPrivateChatActivity_ViewBinding implements Unbinder {
    private BatchPrivateChatActivity target;

    @UiThread
    public BatchPrivateChatActivity_ViewBinding(BatchPrivateChatActivity target) {
        // Without an explicit root, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatchPrivateChatActivity_ViewBinding(BatchPrivateChatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or of another type, naming the field
        // in its message, so the layout must hold all four ids.
        target.tvRecruitmentTip = Utils.findRequiredViewAsType(source, R.id.tv_recruitment_tip, "field 'tvRecruitmentTip'", TextView.class);
        target.btnSeeMore = Utils.findRequiredViewAsType(source, R.id.btn_see_more, "field 'btnSeeMore'", Button.class);
        target.btnChatBatch = Utils.findRequiredViewAsType(source, R.id.btn_chat_batch, "field 'btnChatBatch'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchPrivateChatActivity target = this.target;
        // This guards against a second unbind: target is cleared before the fields, so a repeat
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecruitmentTip = null;
        target.btnSeeMore = null;
        target.btnChatBatch = null;
        target.tvTitle = null;
    }
}
