/*
 * Hosts a play view that has no data or setup of its own. A caller hands it a list of editors, and
 * after a delay it attaches the first editor to that view and starts playback.
 */
package com.cytevan.svideo.fragment

import android.os.Bundle
import android.view.View
import com.aliyun.qupai.editor.AliyunIEditor
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.svideo.R
import kotlinx.android.synthetic.main.fragment_svideo_play.view.*

class SvideoPlayFragment : NewBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() =
                SvideoPlayFragment().apply {
                    // The arguments bundle is set but left empty, so nothing is read from it.
                    arguments = Bundle()
                }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_svideo_play
    }

    override fun initData() {
    }

    override fun initView(contentView: View) {
    }

    fun play(data: List<AliyunIEditor>){
        // Playback begins 3000 ms after the call. Posting to the view's queue makes the display
        // work run on the UI thread. Only the first editor is used, so the list must not be empty.
        BackgroundTasks.postDelayed({
            mView.vPlayView.post {
                data[0].setDisplayView(mView.vPlayView)
                data[0].play()
            }
        },3000)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
