/*
 * Holds the editor's input: fixed output settings and a copy of the clip list, built through the
 * nested Builder whose setters return it for chaining. Without setters the result is 30 fps, gop
 * 250, crf 23, ratio 2, resolution mode 3, HD quality, the hardware H264 codec and fill mode.
 * generateVideoParam derives the width from resolutionMode and the height from ratio and passes
 * them with the other settings to AliyunVideoParam.
 */
package com.lorroro.svideo.editor.bean

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs

/**
 * What the editor is given: the clips and the output settings. ratio picks the frame's shape
 * (0 = 3:4, 1 = 1:1, 2 = 9:16) and resolutionMode its width (0 = 360, 1 = 480, 2 = 540,
 * 3 = 720 px); generateVideoParam turns them into the output size.
 */
class AlivcEditInputParam private constructor(builder: Builder) {
	val frameRate = builder.frameRate
	val gop = builder.gop
	val ratio = builder.ratio
	val videoQuality = builder.videoQuality
	val resolutionMode = builder.resolutionMode
	val videoCodec = builder.videoCodec
	val crf = builder.crf
	val scaleRate = builder.scaleRate
	val scaleMode = builder.scaleMode
	val hasTailAnimation = builder.hasTailAnimation
	val canReplaceMusic = builder.canReplaceMusic
	/**
	 * Copied so clips added to the builder after build do not change this instance.
	 */
	val mediaInfos: List<MediaInfo> = ArrayList(builder.mediaInfos)
	val hasWaterMark = builder.hasWaterMark
	val isMixRecorder = builder.isMixRecorder

	fun generateVideoParam(): AliyunVideoParam {
		// A resolutionMode outside 0 to 3 falls back to the last width, so 5 or -1 both give 720.
		val width = WIDTHS.getOrElse(resolutionMode) { WIDTHS.last() }
		// An even height, as the encoders need: 720 wide at 9:16 gives 1280.
		val height = when (ratio) {
			// Each case multiplies before dividing and truncates; any ratio other than 0 or 1 is
			// treated as 9:16, so 480 wide gives 853, which the halving and doubling turn into
			// 852.
			0 -> width * 4 / 3
			1 -> width
			else -> width * 16 / 9
		} / 2 * 2
		return AliyunVideoParam(width, height, frameRate, gop, crf, scaleRate, videoQuality, videoCodec, scaleMode)
	}

	class Builder {
		internal var frameRate = 30
		internal var gop = 250
		internal var ratio = 2
		internal var videoQuality = VideoQuality.HD
		internal var resolutionMode = 3
		internal var videoCodec = VideoCodecs.H264_HARDWARE
		internal var crf = 23
		internal var scaleRate = 1f
		internal var scaleMode = VideoDisplayMode.FILL
		internal var hasTailAnimation = false
		internal var canReplaceMusic = true
		/**
		 * Grows with each addMediaInfos call, keeping order and duplicates.
		 */
		internal val mediaInfos = mutableListOf<MediaInfo>()
		internal var hasWaterMark = false
		internal var isMixRecorder = false

		fun setFrameRate(frameRate: Int) = apply { this.frameRate = frameRate }
		fun setGop(gop: Int) = apply { this.gop = gop }
		fun setRatio(ratio: Int) = apply { this.ratio = ratio }
		fun setVideoQuality(videoQuality: VideoQuality) = apply { this.videoQuality = videoQuality }
		fun setResolutionMode(resolutionMode: Int) = apply { this.resolutionMode = resolutionMode }
		fun setVideoCodec(videoCodec: VideoCodecs) = apply { this.videoCodec = videoCodec }
		fun setCrf(crf: Int) = apply { this.crf = crf }
		fun setScaleRate(scaleRate: Float) = apply { this.scaleRate = scaleRate }
		fun setScaleMode(scaleMode: VideoDisplayMode) = apply { this.scaleMode = scaleMode }
		fun setHasTailAnimation(hasTailAnimation: Boolean) = apply { this.hasTailAnimation = hasTailAnimation }
		fun setCanReplaceMusic(canReplaceMusic: Boolean) = apply { this.canReplaceMusic = canReplaceMusic }
		fun addMediaInfos(infos: List<MediaInfo>) = apply { mediaInfos.addAll(infos) }
		fun setHasWaterMark(hasWaterMark: Boolean) = apply { this.hasWaterMark = hasWaterMark }
		fun setIsMixRecorder(isMixRecorder: Boolean) = apply { this.isMixRecorder = isMixRecorder }
		/**
		 * The builder stays usable; each build copies the clip list as it is at that moment.
		 */
		fun build() = AlivcEditInputParam(this)
	}

	private companion object {
		/**
		 * Indexed by resolutionMode, in pixels of output width.
		 */
		val WIDTHS = intArrayOf(360, 480, 540, 720)
	}
}
