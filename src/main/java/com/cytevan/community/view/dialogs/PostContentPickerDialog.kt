/*
 * A full-screen picker offering three kinds of post: opus, short video and topic. Each can be
 * chosen by its icon or its label. All of these views and the root content view share one
 * listener. It reports the choice to clickListener with one of the CREATE_* codes and then
 * dismisses the dialog.
 */
package com.cytevan.community.view.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.widgets.BaseDialog
import core.support.unsafeLazy

/**
 * 发布内容选择
 */

class PostContentPickerDialog(context: Context) : BaseDialog(context, R.style.DialogMaskFullscreen) {

    /**
     * These codes are passed as the `which` argument of DialogInterface.OnClickListener.onClick.
     */
    companion object {
        const val CREATE_OPUS = 0
        const val CREATE_SHORT_VIDEO = 1
        const val CREATE_TOPIC = 2
    }

    /**
     * While this is null, taps on the options and the root view do nothing, not even dismiss the
     * dialog.
     */
    var clickListener: DialogInterface.OnClickListener? = null

    private val ivClose by unsafeLazy { findViewById<ImageView>(R.id.ivClose)  }
    private val ivPostOpus by unsafeLazy { findViewById<ImageView>(R.id.ivPostOpus) }
    private val ivPostVideo by unsafeLazy { findViewById<ImageView>(R.id.ivPostVideo)  }
    private val ivPostTopic by unsafeLazy { findViewById<ImageView>(R.id.ivPostTopic) }
    private val tvPostOpus by unsafeLazy { findViewById<TextView>(R.id.tvPostOpus) }
    private val tvPostVideo by unsafeLazy { findViewById<TextView>(R.id.tvPostVideo) }
    private val tvPostTopic by unsafeLazy { findViewById<TextView>(R.id.tvPostTopic) }

    /**
     * The root view also uses this listener. Its id matches none of the branches, so a tap on it
     * only dismisses the dialog, and only when clickListener is set.
     */
    private val opusClickListener = View.OnClickListener { v ->
        clickListener?.let {
            when (v.id) {
                R.id.ivPostOpus,R.id.tvPostOpus -> {
                    it.onClick(this@PostContentPickerDialog, CREATE_OPUS)
                }
                R.id.ivPostVideo,R.id.tvPostVideo ->{
                    it.onClick(this@PostContentPickerDialog, CREATE_SHORT_VIDEO)
                }
                R.id.ivPostTopic,R.id.tvPostTopic ->{
                    it.onClick(this@PostContentPickerDialog, CREATE_TOPIC)
                }
            }
            dismiss()
        }

    }

    init {
        // Window can be null, in which case the fade animation is not applied.
        window?.setWindowAnimations(R.style.AnimFade)
        initListener()
    }

    /**
     * Accessing each lazy view here is the first lookup, so findViewById runs at this point.
     */
    private fun initListener() {
        ivClose.setOnClickListener {
            dismiss()
        }

        ivPostOpus.setOnClickListener(opusClickListener)
        tvPostOpus.setOnClickListener(opusClickListener)

        ivPostVideo.setOnClickListener(opusClickListener)
        tvPostVideo.setOnClickListener(opusClickListener)

        ivPostTopic.setOnClickListener(opusClickListener)
        tvPostTopic.setOnClickListener(opusClickListener)

    }

    override fun createContentView(context: Context): View {
        val view = View.inflate(context, R.layout.dialog_post_content_picker, null)
        view.setOnClickListener(opusClickListener)
        return view
    }

}
