package com.cytevan.core.business_center.utils

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

class OppoVivoAudioPermissionHelper {
    /** Audio source to use for audio recording  */
    private val audioSource = MediaRecorder.AudioSource.MIC
    /** Configures the sample rate */
    private val sampleRate = 44100
    /** Configures the # of channels used to capture audio  */
    private val channelConfig = AudioFormat.CHANNEL_IN_STEREO
    /**
     * Configures the # of bits to use to encode each audio sample. Currently, only PCM encoding is
     * supported.
     */
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    /**
     * 通过尝试录音来检测录音权限
     */
    fun checkPermission(): Boolean {
        // The buffer is sized for 44100 Hz, stereo, 16-bit PCM capture.
        val minBuffer = AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, audioFormat)
        val audioRecord = AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, minBuffer)
        // Recording that does not start counts as no permission. That is either an
        // IllegalStateException here or a state other than RECORDING afterwards.
        try {
            audioRecord.startRecording()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } finally {
            // Every path releases the recorder. Returning false from finally overrides the normal
            // return.
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.release()
                return false
            }
            audioRecord.stop()
            audioRecord.release()
        }
        return true
    }

}
