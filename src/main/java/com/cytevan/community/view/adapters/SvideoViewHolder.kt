/*
 * Binds a short-video row: the author label, the cover image and a loading bar whose visibility
 * follows the player. Both player views are looked up by id on every property read and are never
 * cached. At bind time the cover and bar stay visible unless the player already reports playing.
 * After that, a listener hides them on the first frame and shows them again on error.
 */
package com.cytevan.community.view.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.community.view.views.SvideoPlayerSkinLayout
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.media.video.listener.IVideoPlayerLayoutListener
import com.cytevan.media.video.player.PlayerStatus
import com.cytevan.media.video.view.VideoPlayerLayout

class SvideoViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SvideoBean>(itemView, adapter,true) {

    /**
     * Each read calls findViewById again and yields null when the id is missing from the row.
     */
    val svideoPlayerSkinLayout: SvideoPlayerSkinLayout?
        get() = itemView?.findViewById(R.id.vPlayerSkinLayout)

    val videoPlayerLayout: VideoPlayerLayout?
        get() = itemView?.findViewById(R.id.vPlayerPlayerLayout)

    init {
        // Runs once, when the holder is created, and not on each bind.
        videoPlayerLayout?.configSkin()
    }

    override fun onBindView(item: SvideoBean, position: Int) {
        item.let { svideoBean->
            itemView.findViewById<TextView>(R.id.tvLogoText).text ="@${svideoBean.author.nickname}"
            // A null cover URL is passed to load as an empty string.
            itemView.findViewById<ImageView>(R.id.ivCover).load(svideoBean.videoCover?:"")
            // A null player counts as not playing, so the cover and the bar stay visible.
            itemView.findViewById<ImageView>(R.id.ivCover).visibility = if(videoPlayerLayout?.isPlaying == true){
                View.GONE
            }else{
                View.VISIBLE
            }
            itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = if(videoPlayerLayout?.isPlaying == true){
                View.GONE
            }else{
                View.VISIBLE
            }
            // The listener is installed on every bind. Statuses other than the first frame and
            // error leave visibility unchanged.
            videoPlayerLayout?.setListener(object : IVideoPlayerLayoutListener{
                override fun receivePlayerMessage(newStatus: PlayerStatus) {
                    when(newStatus){
                        is PlayerStatus.ReceiveFirstIFrame ->{
                            itemView?.findViewById<ImageView>(R.id.ivCover)?.visibility = View.GONE
                            itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                        }
                        is PlayerStatus.Error ->{
                            itemView?.findViewById<ImageView>(R.id.ivCover)?.visibility = View.VISIBLE
                            itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
                        }
                    }
                }
            })
        }

    }
}
