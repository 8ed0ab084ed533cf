/*
 * A video player skin built as a FrameLayout that inflates its own merge layout at construction
 * and shows or hides a cover image, a status icon and a view-count label. The player drives it
 * through receivePlayerMessage, which maps each status to visibility changes. Callers fill the
 * cover and the count through setBackground and setViewCount. The child views are looked up lazily
 * by id, so they resolve only after init has inflated the layout.
 */
package com.cytevan.core.business_center.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes
import com.cytevan.core.business_center.R
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.show
import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener
import com.cytevan.media.video.player.PlayerStatus
import com.cytevan.media.video.view.IVideoPlayerSkinLayout
import core.support.unsafeLazy

/**
 * 默认播放控件
 */
class DefaultVideoPlayerSkinLayout : FrameLayout, IVideoPlayerSkinLayout{

    private var listener: IVideoPlayerSkinLayoutListener? = null

    /**
     * Each lookup runs once, on first access, and the result is cached; every constructor inflates
     * the layout first, so the ids exist by then.
     */
    private val ivBackground: ImageView by unsafeLazy{ findViewById<ImageView>(R.id.ivBackground) }
    private val ivPlayerStatus: ImageView by unsafeLazy{ findViewById<ImageView>(R.id.ivStatus) }
    private val tvViewCount: TextView by unsafeLazy { findViewById<TextView>(R.id.tvViewCount) }

    /**
     * Every constructor calls init, so each way of creating the view, from code or from XML, ends
     * up with the same children.
     */
    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        init(context)
    }

    private fun init(context: Context){
        // Attaching to this view is required for a merge root; its children become direct children
        // of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.merge_default_video_player_skin, this, true)
    }

    override fun onDestroy() {

    }

    /**
     * Statuses not listed leave all views unchanged. Pause shows only the icon, so a cover hidden
     * by the first I-frame stays hidden while paused. Completion or Stop brings back both the
     * cover and the icon.
     */
    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        if(newStatus is PlayerStatus.StartPrepare
                || newStatus is PlayerStatus.Prepared){
            ivPlayerStatus.visibility = View.GONE
        }else if(newStatus is PlayerStatus.Completion
                || newStatus is PlayerStatus.Stop){
            ivBackground.visibility = View.VISIBLE
            ivPlayerStatus.visibility = View.VISIBLE
        }else if(newStatus is PlayerStatus.Pause
                || newStatus is PlayerStatus.Error){
            ivPlayerStatus.visibility = View.VISIBLE
        }else if(newStatus is PlayerStatus.ReceiveFirstIFrame){
            ivBackground.visibility = View.GONE
        }
    }

    /**
     * 背景图
     */
    fun setBackground(url: String, options: Options? = null){
        // With options given, the result of their centerCrop() call is used; with null, the shared
        // Options.centerCrop is used.
        val _options = options?.centerCrop() ?: Options.centerCrop
        ivBackground.show(url, _options)
    }

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    fun setViewCount(viewCount: String){
        // The label is made visible on every call, even for an empty string; nothing in this class
        // hides it again.
        tvViewCount.visibility = View.VISIBLE
        tvViewCount.text = viewCount
    }
}
