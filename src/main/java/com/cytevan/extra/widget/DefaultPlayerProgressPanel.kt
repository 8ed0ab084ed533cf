/*
 * A horizontal play-and-seek control: it inflates a merge layout holding a play button, a SeekBar
 * and a time label, and passes button clicks and user drags to the two public listener fields. The
 * SeekBar holds all the state. setDuration sets its max, and setProcess or the user sets its
 * progress. Every progress change refreshes the label, but only changes the user makes reach
 * progressChangeListener.
 */
package com.cytevan.extra.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes

import com.cytevan.activity.R

import core.support.unsafeLazy

import java.math.BigDecimal
import java.math.MathContext

class DefaultPlayerProgressPanel : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(21)
    constructor(
            context: Context,
            attrs: AttributeSet?,
            @AttrRes defStyleAttr: Int,
            @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Views are found on first use, so they work only after the inflate in init has run.
     */
    private val ivPlaying: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivPlaying) }
    private val vSeekBar: SeekBar by unsafeLazy { findViewById<SeekBar>(R.id.vSeekBar) }
    private val tvDuration: TextView by unsafeLazy { findViewById<TextView>(com.cytevan.job.R.id.tvDuration) }

    var playClickListener: View.OnClickListener? = null

    var progressChangeListener: OnProgressChangeListener? = null

    init {
        // This must come before the listener setup below, which is the first read of the lazy view
        // fields.
        LayoutInflater.from(context).inflate(R.layout.merge_default_player_progress_panel, this, true)
        orientation = HORIZONTAL
        ivPlaying.setOnClickListener { playClickListener?.onClick(it) }
        vSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar ?: return
                // The ratio is progress over max at 16-digit precision, so progress 30 with max
                // 120 gives 0.25.
                if (fromUser) progressChangeListener?.onProgressChange(progress, (BigDecimal(progress).divide(BigDecimal(seekBar.max), MathContext.DECIMAL64)))
                updateDurationDesc()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    // Shows "progress/duration" as mm:ss/mm:ss, both counted in seconds
    private fun updateDurationDesc(){
        // Progress 75 with max 200 shows 01:15/03:20.
        tvDuration.text = "%02d:%02d/%02d:%02d".format((vSeekBar.progress / 60),(vSeekBar.progress % 60),(vSeekBar.max / 60),(vSeekBar.max % 60))
    }

    fun setDuration(duration : Int){
        vSeekBar.max = duration
        updateDurationDesc()
    }

    fun setPlayButtonImageResource(@DrawableRes resId: Int) {
        ivPlaying.setImageResource(resId)
    }

    /**
     * The SeekBar keeps the value within 0..max. A change fires onProgressChanged with fromUser
     * false, which updates the label without notifying the listener.
     */
    fun setProcess(process: Int) {
        vSeekBar.progress = process
    }

    interface OnProgressChangeListener {
        fun onProgressChange(progress: Int, playingRatio: BigDecimal)
    }
}
