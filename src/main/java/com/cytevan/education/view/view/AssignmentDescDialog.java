/*
 * Builds, but does not show, a MyDialog-styled dialog holding the given description. A null or
 * empty description, per XTextUtil.isEmpty, shows the fixed placeholder text instead. The confirm
 * view only dismisses the dialog, so the caller must call show on the returned Dialog.
 */
package com.cytevan.education.view.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.R;

/**
 * The live room's 作业 dialog: the lesson's assignment description and a button that closes it.
 */
public class AssignmentDescDialog {

    public static Dialog createDialog(Activity activity, String assignmentDesc) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        // Inflated with no parent; the dialog becomes its parent through setContentView.
        View contentView = View.inflate(activity, R.layout.dialog_assignment_desc, null);
        TextView contentView1 = contentView.findViewById(R.id.tv_content);
        contentView1.setText(XTextUtil.isEmpty(assignmentDesc) ? "老师还没有布置作业" : assignmentDesc);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }
}
