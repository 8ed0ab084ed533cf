/*
 * Shows a live room host's avatar, name, follow buttons and viewer count, inflated from a merge
 * layout straight into this ConstraintLayout. Callers push data in through setHostData, setCount
 * and setIsFriendWithHost. setHostData stores hostId and hostWechat, which the avatar and
 * chat-button click listeners read later; until it runs, those two clicks do nothing. Tapping
 * follow goes through UserDataUtil's login check and then forwards to followClickListener, so the
 * owner performs the actual follow. Each constructor inflates the layout before wiring listeners,
 * because the lazy views look up children that exist only after inflation.
 */
package com.cytevan.community.extra.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.community.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XViewUtil
import core.support.unsafeLazy

class LiveHostInfoView : ConstraintLayout {

    /**
     * The first lookup result is kept, so these must not be read before the layout is inflated.
     */
    private val ivAvatar by unsafeLazy { findViewById<UserAvatarView>(R.id.ivAvatar) }
    private val tvHostName by unsafeLazy { findViewById<TextView>(R.id.tvHostName) }
    private val tvFollow by unsafeLazy { findViewById<TextView>(R.id.tvFollow) }
    private val tvFollowByWechat by unsafeLazy { findViewById<TextView>(R.id.tvFollowByWechat) }
    private val tvWatchingCount by unsafeLazy { findViewById<TextView>(R.id.tvWatchingCount) }

    /**
     * Stays empty until setHostData runs; while empty, the chat button is hidden by setHostData
     * and its click does nothing.
     */
    private var hostWechat: String = ""

    /**
     * Receives the follow TextView as its argument, and only from the LoginSuccess callback.
     */
    var followClickListener : OnClickListener? = null

    /**
     * Compared with the current user's uid to decide whether the follow buttons are hidden, and
     * sent as the uid in the profile route; while empty, avatar clicks are ignored.
     */
    private var hostId = ""

    constructor(context: Context) : super(context){
        // attachToRoot true puts the merge layout's children directly into this view, which the
        // findViewById lookups rely on.
        LayoutInflater.from(context).inflate(R.layout.merge_live_host_info_view,this,true)
        
        tvFollow.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // followClickListener is called only from the LoginSuccess callback of this check,
                // never directly from the click.
                UserDataUtil.getInstance().onLoginIsSuccessClick(v.context, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        followClickListener?.onClick(v)
                    }
                })
            }
        })

        tvFollowByWechat.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // takeIf drops an empty ID, so the dialog is never opened without one.
                hostWechat.takeIf { it.isNotEmpty() }?.let {
                    RouteUtil.gotoShowAddWeChatByAccountDialog(XViewUtil.getContextActivity(context), it)
                }
            }
        })
        ivAvatar.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if(hostId.isNotEmpty()) {
                    // Opens the host's user details page by routing to a URL that carries hostId
                    // as the uid parameter.
                    RouteProxy.goActivity(
                        XViewUtil.getContextActivity(context),
                        "lorroro://user_details?uid=$hostId"
                    )
                }
            }
        })

        // Runs only in the layout editor preview: it fills in sample text, a count and a colored
        // avatar background.
        if (isInEditMode) {
            setHostData("主播", "微信ID", "", "", "主播", false)
            setCount(1000, "人在看")
            ivAvatar.setBackgroundResource(R.color.yellow)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setCount( count: Int, suffix: String) {
        // The count and suffix are joined with no space, so 1000 gives "1000" followed directly by
        // the suffix. A count of zero or less hides the label entirely.
        tvWatchingCount.text = "$count$suffix"
        tvWatchingCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * An empty avatar skips setAvatar, so the image already shown is left as it was rather than
     * cleared.
     */
    fun setHostData(id: String, wechatId: String, avatar: String, verifiedType: String, nickname: String, isFriend: Boolean){
        this.hostId = id
        this.hostWechat = wechatId
        if(avatar.isNotEmpty()) {
            ivAvatar.setAvatar(avatar, verifiedType, UserAvatarView.MaskSize.small)
        }
        tvHostName.text = nickname
        // When the host is the logged-in user, both buttons are hidden and setIsFriendWithHost is
        // skipped, so the follow text and selection keep their earlier state.
        if(hostId == UserDataUtil.getInstance().userData.uid){
            // 当前用户查看自己直播间的情况下，不能关注自己
            tvFollow.visibility = View.GONE
            tvFollowByWechat.visibility = View.GONE
        } else {
            // The chat button is shown only when hostWechat is non-empty.
            tvFollowByWechat.visibility = if (this.hostWechat.length != 0) View.VISIBLE else View.GONE
            // 是否关注
            setIsFriendWithHost(isFriend)
        }
    }

    /**
     * Can also be called on its own after a follow state change; isSelected drives any
     * selector-based styling the layout gives tvFollow.
     */
    fun setIsFriendWithHost(isFriend: Boolean){
        tvFollow.text = if (isFriend) "已关注" else "关注"
        tvFollow.isSelected = isFriend
    }

    /**
     * Performs the same setup as the one-argument constructor and also passes the XML attributes
     * to ConstraintLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_host_info_view, this, true)

        tvFollow.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                UserDataUtil.getInstance().onLoginIsSuccessClick(v.context, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        followClickListener?.onClick(v)
                    }
                })
            }
        })

        tvFollowByWechat.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                hostWechat.takeIf { it.isNotEmpty() }?.let {
                    RouteUtil.gotoShowAddWeChatByAccountDialog(XViewUtil.getContextActivity(context), it)
                }
            }
        })
        ivAvatar.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if(hostId.isNotEmpty()) {
                    RouteProxy.goActivity(
                        XViewUtil.getContextActivity(context),
                        "lorroro://user_details?uid=$hostId"
                    )
                }
            }
        })

        if (isInEditMode) {
            setHostData("主播", "微信ID", "", "", "主播", false)
            setCount(1000, "人在看")
            ivAvatar.setBackgroundResource(R.color.yellow)
        }
    }

    /**
     * Performs the same setup again and also passes defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_host_info_view, this, true)

        tvFollow.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                UserDataUtil.getInstance().onLoginIsSuccessClick(v.context, object : UserDataUtil.UserIsLoginInterface {
                    override fun LoginSuccess() {
                        followClickListener?.onClick(v)
                    }
                })
            }
        })

        tvFollowByWechat.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                hostWechat.takeIf { it.isNotEmpty() }?.let {
                    RouteUtil.gotoShowAddWeChatByAccountDialog(XViewUtil.getContextActivity(context), it)
                }
            }
        })
        ivAvatar.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if(hostId.isNotEmpty()) {
                    RouteProxy.goActivity(
                        XViewUtil.getContextActivity(context),
                        "lorroro://user_details?uid=$hostId"
                    )
                }
            }
        })

        if (isInEditMode) {
            setHostData("主播", "微信ID", "", "", "主播", false)
            setCount(1000, "人在看")
            ivAvatar.setBackgroundResource(R.color.yellow)
        }
    }
}
