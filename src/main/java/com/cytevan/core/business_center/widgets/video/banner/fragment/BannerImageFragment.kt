/*
 * Shows one banner image, loaded from the serialized model held in the fragment arguments, and
 * sends taps on it to the parent banner's item-click listener along with the banner position.
 * Build it with newInstance, because the image and the position are only read back from the
 * arguments it writes. parentBannerView is a plain field that the caller sets.
 */
package com.cytevan.core.business_center.widgets.video.banner.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.widgets.video.banner.MJBVideoBanner
import com.cytevan.core.business_center.widgets.video.banner.VideoImageBannerViewModel
import com.cytevan.core.support.adapter.ViewHolder
import com.cytevan.core.support.widget.loadWithGrayBg
import core.support.unsafeLazy

class BannerImageFragment : NewBaseFragment() {
    /**
     * Must match the literal key written in newInstance, or imageItem reads null.
     */
    private val imageModelKey = "KEY_BANNER_IMAGE_MODEL"
    private val imagePositionKey = "KEY_BANNER_IMAGE_POSITION"

    var parentBannerView: MJBVideoBanner? = null

    private val imageItem by unsafeLazy{arguments?.getSerializable(imageModelKey) as? VideoImageBannerViewModel}
    /**
     * Falls back to 0 when the fragment has no arguments.
     */
    private val imageItemPosition by unsafeLazy{arguments?.getInt(imagePositionKey) ?: 0}

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.banner_items
    }

    override fun initView(contentView: View) {
        val ivBanner = ViewHolder.get(contentView, R.id.ivBanner) as ImageView
        // With no model, nothing is loaded and the image gets no click listener.
        imageItem?.let { imageItem ->
            ivBanner.loadWithGrayBg(imageItem.coverUrl)

            ivBanner.setOnClickListener {
                // The parent is looked up at click time, so a parent assigned after initView still
                // receives the event.
                parentBannerView?.onItemClickListener?.onItemClick(imageItem, imageItemPosition)
            }
        }
    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: VideoImageBannerViewModel, bannerPosition: Int): BannerImageFragment {
            val bannerFragment = BannerImageFragment()
            val bundle = Bundle().apply {
                putSerializable("KEY_BANNER_IMAGE_MODEL", viewModel)
                putInt("KEY_BANNER_IMAGE_POSITION", bannerPosition)
            }
            bannerFragment.arguments = bundle
            return bannerFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
