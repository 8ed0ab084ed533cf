/*
 * Shares one lazily created video player among several player layouts on a page, moving it to
 * whichever layout is asked to play. Mute, loop, render mode and listener are cached in fields so
 * they reach the player whether they are set before or after it exists. A group key records which
 * caller attached the player last, and the lifecycle pause and resume calls act only when given
 * that key. Per-layout calls do nothing unless the layout passes checkedPlayer for the shared
 * player.
 */
package com.cytevan.core.business_center.activity

import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.listener.IVideoPlayerListener
import com.cytevan.media.video.player.IVideoPlayer
import com.cytevan.media.video.player.VideoPlayer
import com.cytevan.media.video.view.VideoPlayerLayout

/**
 * 页面内视频播放管理器
 */
class ActivityVideoPlayerManager {

    private var player: IVideoPlayer? = null
    private var playerLayout: VideoPlayerLayout? = null
    private var muteMode: Boolean = false
    private var loop: Boolean = false
    private var renderMode: Int = 0
    private var listener: IVideoPlayerListener? = null
    /**
     * Key passed to the last play call that attached the player; empty until then.
     */
    private var groupKey: String = ""

    /**
     * Creates the player on first use with the cached settings. If the layout is not already
     * configured with that player, it stops the previous layout and hands the player over to the
     * new one.
     */
    private fun attachPlayer(groupKey: String, playerLayout: VideoPlayerLayout) {
        if (this.player == null) {
            this.player = VideoPlayer(playerLayout.context).apply {
                setMute(muteMode)
                setLoop(loop)
                setRenderMode(renderMode)
                listener?.let {
                    this.removeListener(it)
                    this.addListener(it)
                }
            }
        }

        val player = this.player!!
        if (!playerLayout.checkedPlayer(player)) {
            this.playerLayout?.stop()
            playerLayout.configPlayer(player)
            this.playerLayout = playerLayout
        }
        this.groupKey = groupKey
    }

    fun destroyFromLifecycle() {
        this.playerLayout?.let { layout ->
            layout.stop()
            layout.release()
        }
    }

    fun getCurrentGroupKey() = groupKey

    fun isPlaying(groupKey: String, playerLayout: VideoPlayerLayout): Boolean {
        return playerLayout.takeIf { it.checkedPlayer(this.player) }?.isPlaying() ?: false
    }

    fun pause() {
        this.player?.pause()
    }

    fun pausePlayerFromLifecycle(groupKey: String) {
        if (groupKey == this.groupKey) {
            this.playerLayout?.let { layout ->
                if (!layout.pauseFromLifecycle() && layout.isPlaying()) {
                    this.stop(layout)
                }
            }
        }
    }

    fun play(groupKey: String, playerLayout: VideoPlayerLayout, playData: VideoBean?) {
        run {
            // A null video returns here, leaving the player, its current layout and the group key
            // untouched.
            if (playData == null) return@run

            attachPlayer(groupKey, playerLayout)
            if (!playerLayout.isPlaying()) {
                playerLayout.play(playData)
            }
        }
    }

    fun resume(playerLayout: VideoPlayerLayout) {
        playerLayout.takeIf { it.checkedPlayer(this.player) }?.resume()
    }

    fun resumePlayerFromLifecycle(groupKey: String): Boolean {
        if (groupKey == this.groupKey) {
            this.playerLayout?.let { layout ->
                return layout.resumeFromLifecycle()
            }
        }
        return false
    }

    fun setListener(listener: IVideoPlayerListener?) {
        // The old listener is removed before the new one is stored. Removing before adding keeps
        // the new listener from being registered twice.
        this.player?.let { current -> this.listener?.let { current.removeListener(it) } }
        this.listener = listener
        this.player?.let { player ->
            listener?.let {
                player.removeListener(it)
                player.addListener(it)
            }
        }
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
        this.player?.setLoop(loop)
    }

    fun setMuteMode(mute: Boolean) {
        this.muteMode = mute
        this.player?.setMute(mute)
    }

    fun setRenderMode(renderMode: Int) {
        this.renderMode = renderMode
        this.player?.setRenderMode(renderMode)
    }

    fun stop() {
        this.player?.stop()
    }

    fun pause(playerLayout: VideoPlayerLayout) {
        playerLayout.takeIf { it.checkedPlayer(this.player) }?.run {
            pause()
        }

    }

    fun stop(playerLayout: VideoPlayerLayout) {
        playerLayout.takeIf { it.checkedPlayer(this.player) }?.run {
            stop()
        }
    }
}
