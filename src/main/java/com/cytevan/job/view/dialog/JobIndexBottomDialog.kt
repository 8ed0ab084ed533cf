/*
 * Bottom sheet with close, message, service and edit entries. Each entry opens JobIndexActivity
 * with an empty second argument and a destination key, then dismisses the sheet. The edit entry
 * sends "my_company" when the recruitment identity is 1 and "my_resume" for any other value.
 */
package com.cytevan.job.view.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.job.R
import com.cytevan.job.view.activity.JobIndexActivity

class JobIndexBottomDialog(context: Context, val activity: Activity): BottomSheetDialog(context, R.style.bottomDialog){
    init {
        initView()
    }
    private fun edit(){
        if (XRecruitmentIdentityUtil.getRecruitmentIdentity() == 1){
            JobIndexActivity.goActivity(activity,"","my_company")
        }else{
            JobIndexActivity.goActivity(activity, "", "my_resume")
        }
        dismiss()
    }
    private fun message(){
        JobIndexActivity.goActivity(activity,"","message")
        dismiss()
    }
    private fun service(){
        JobIndexActivity.goActivity(activity,"","service")
        dismiss()
    }

    /**
     * Runs from init, so every click listener is wired as soon as the dialog is built. The safe
     * calls leave an entry with no click action if its id is absent from the layout.
     */
    fun initView(){
        setContentView(R.layout.job_index_bottom_dialog)
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.ll_message)?.setOnClickListener { message() }
        findViewById<View>(R.id.ll_service)?.setOnClickListener { service() }
        findViewById<View>(R.id.ll_edit)?.setOnClickListener { edit() }
    }

}
