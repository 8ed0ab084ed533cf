/*
 * Tests microphone access by starting a 44.1 kHz, stereo, 16-bit PCM AudioRecord and checking
 * whether it actually entered the recording state, instead of asking the permission API. Each call
 * creates its own recorder, and every return or rethrow path after construction releases it.
 */
package com.cytevan.core.support.permission

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * 通过尝试录音检测录音权限
 */
class OppoVivoAudioPermissionHelper {

    private val audioSource = MediaRecorder.AudioSource.MIC
    private val sampleRate = 44100
    private val channelConfig = AudioFormat.CHANNEL_IN_STEREO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    /**
     * Returns true only when the recorder reports RECORDSTATE_RECORDING after startRecording; the
     * recording is then stopped and released immediately.
     */
    fun checkPermission(): Boolean {
        val bufferSize = AudioRecord.getMinBufferSize(
            sampleRate,
            channelConfig,
            audioFormat
        )
        val audioRecord =
            AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize)
        try {
            audioRecord.startRecording()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            // For any other throwable, a recorder that did start is stopped, released and the
            // error rethrown; one that did not start is released and the check returns false.
            if(audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING){
                audioRecord.stop()
                audioRecord.release()
                throw e
            }
            audioRecord.release()
            return false
        }
        if(audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING){
            audioRecord.release()
            return false
        }else{
            audioRecord.stop()
            audioRecord.release()
            return true
        }
    }

}
