/*
 * Shows one series card built only from its arguments Bundle. newInstance writes the name,
 * description, cover, route and self-support flag into that Bundle, and the lazy fields read them
 * back on first use. initView, called from onViewCreated, binds those values to the layout's
 * views. A tap on the cover opens the route and then informs onCourseClickedListener.
 */
package com.cytevan.core.business_center.views.solt

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.fragment.base.NewBaseFragment
import com.cytevan.core.business_center.model.pojo.slot.ETieSeriesChildBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import core.support.unsafeLazy

class ETieSeriesPageFragment : NewBaseFragment() {

    /**
     * Called after the route has been opened, with the tapped cover view; when it is null, a tap
     * only navigates.
     */
    var onCourseClickedListener: View.OnClickListener? = null

    /**
     * 8dp converted to pixels once, on first use when the cover is loaded.
     */
    private val roundRadius by unsafeLazy {
        XDensityUtil.dp2px(8f)
    }

    /**
     * If arguments or the key is missing, the value falls back to an empty string (false for
     * isSelfSupport), so a fragment not built by newInstance shows blank content.
     */
    private val name by unsafeLazy {
        arguments?.getString(KEY_TIE_SERIES_NAME) ?: ""
    }

    private val desc by unsafeLazy {
        arguments?.getString(KEY_TIE_SERIES_DESC) ?: ""
    }

    private val cover by unsafeLazy {
        arguments?.getString(KEY_TIE_SERIES_COVER) ?: ""
    }

    private val route by unsafeLazy {
        arguments?.getString(KEY_TIE_SERIES_ROUTE) ?: ""
    }

    private val isSelfSupport by unsafeLazy {
        arguments?.getBoolean(KEY_TIE_SERIES_IS_SELF_SUPPORT) ?: false
    }

    companion object {
        private const val KEY_TIE_SERIES_BEAN = "KEY_TIE_SERIES_BEAN"
        private const val KEY_TIE_SERIES_NAME = "KEY_TIE_SERIES_NAME"
        private const val KEY_TIE_SERIES_DESC = "KEY_TIE_SERIES_DESC"
        private const val KEY_TIE_SERIES_COVER = "KEY_TIE_SERIES_COVER"
        private const val KEY_TIE_SERIES_ROUTE = "KEY_TIE_SERIES_ROUTE"
        private const val KEY_TIE_SERIES_IS_SELF_SUPPORT = "KEY_TIE_SERIES_IS_SELF_SUPPORT"

        @JvmStatic
        fun newInstance(bean: ETieSeriesChildBean): ETieSeriesPageFragment {
            return newInstance(
                name = bean.name,
                desc = bean.description,
                cover = bean.cover,
                route = bean.route,
                isSelfSupport = bean.isSelfSupport
            )
        }

        @JvmStatic
        fun newInstance(
            name: String,
            desc: String,
            cover: String,
            route: String,
            isSelfSupport: Boolean
        ): ETieSeriesPageFragment {
            // The keys here must match the ones the lazy fields read; a mismatch leaves that field
            // at its empty default.
            val args = Bundle()
            args.putString(KEY_TIE_SERIES_NAME, name)
            args.putString(KEY_TIE_SERIES_DESC, desc)
            args.putString(KEY_TIE_SERIES_COVER, cover)
            args.putString(KEY_TIE_SERIES_ROUTE, route)
            args.putBoolean(KEY_TIE_SERIES_IS_SELF_SUPPORT, isSelfSupport)
            val fragment = ETieSeriesPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.resource_slot_e_tie_series_banner
    }

    override fun initData() {
    }


    override fun initView(contentView: View) {
        val tvName = contentView.findViewById<TextView>(R.id.tvName)
        val tvDesc = contentView.findViewById<TextView>(R.id.tvDesc)
        val ivCover = contentView.findViewById<ImageView>(R.id.ivCover)
        val ivSelfSupport = contentView.findViewById<ImageView>(R.id.ivSelfSupport)
        tvName.text = name
        tvDesc.text = desc
        // A grey placeholder shows while loading, and the image is center-cropped with all four
        // corners rounded by roundRadius.
        ivCover.load(cover) {
            grayPlaceHolder()
            roundedCorner(roundRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
        ivCover.setOnClickListener {
            // Navigation runs before the listener, so a listener that reacts to the tap does so
            // after the route has been launched.
            RouteProxy.goActivity(activity, route)
            onCourseClickedListener?.onClick(it)
        }
        // GONE rather than INVISIBLE, so the badge takes no layout space when the flag is false.
        ivSelfSupport.visibility = if (isSelfSupport) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
