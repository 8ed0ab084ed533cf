/*
 * Shows a tip dialog whose cover image is loaded from an online config parameter, with confirm and
 * close buttons that both just dismiss it. The init block runs after the BaseDialog constructor,
 * so it relies on the layout from createContentView already being in place.
 */
package com.cytevan.mall.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R
import kotlinx.android.synthetic.main.dialog_color_spec_tip.*

class ColorSpecTipDialog (context: Context): BaseDialog(context, R.style.SimpleDialog){


    override fun createContentView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_color_spec_tip, null)
    }

    init {
        ivCover.load(OnlineConfigUtil.getParams("mall_nail_glue_spec_tip_url", ""))

        tvConfirm.setOnClickListener {
            dismiss()
        }

        ivClose.setOnClickListener {
            dismiss()
        }
    }
}
