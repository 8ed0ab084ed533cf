/*
 * Shows a preview screen for an upcoming live stream whose room id arrives in the launching
 * intent, and lets the user follow or unfollow the host, book the stream and share it. initView
 * wires the click handlers and asks the presenter to load the room, and loadLiveRoomSuccess then
 * fills every view from the returned LiveRoomBean. The later success callbacks take no arguments:
 * they read the room back through presenter.getLiveRoom() and do nothing if it returns null.
 * goActivity is the entry point that stores the id in the intent.
 */
package com.cytevan.community.extra.page.live_fore_show

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.cytevan.community.R
import com.cytevan.community.extra.page.live_fore_show.model.LiveRoomBean
import com.cytevan.community.extra.widget.LiveHostInfoView
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.show
import core.support.unsafeLazy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 直播预告
 */
class LiveForeShowActivity : NewBaseMvpActivity<Protocol.Presenter>(), Protocol.View {

    /**
     * Each view is resolved with findViewById on first access, so none should be read before the
     * layout is inflated.
     */
    private val ivBg: ImageView by unsafeLazy { findViewById(R.id.ivBg) }
    private val vHostView: LiveHostInfoView by unsafeLazy { findViewById(R.id.vHostView) }
    private val tvName: TextView by unsafeLazy { findViewById(R.id.tvName) }
    private val tvDescription: TextView by unsafeLazy { findViewById(R.id.tvDescription) }
    private val tvBook: TextView by unsafeLazy { findViewById(R.id.tvBook) }
    private val vBookBg: View by unsafeLazy { findViewById(R.id.vBookBg) }
    private val tvStartTime: TextView by unsafeLazy { findViewById(R.id.tvStartTime) }
    private val groupDescription: Group by unsafeLazy { findViewById(R.id.groupDescription) }
    private val tvShare: TextView by unsafeLazy { findViewById(R.id.tvShare) }

    override fun initPresenter(): Protocol.Presenter {
        return Presenter(this)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_live_fore_show
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }

        // The action depends on the current isFriendWithHost value of the room the presenter
        // holds, so a tap before any room has loaded does nothing.
        vHostView.followClickListener = View.OnClickListener {
            presenter.getLiveRoom()?.run {
                if (isFriendWithHost) {
                    presenter.unFollowHost()
                } else {
                    presenter.followHost()
                }
            }
        }

        tvShare.setOnClickListener {
            presenter.getLiveRoom()?.shareEntity?.let {
                // The share window opens only for a non-empty share id, which matches the check
                // that hides the button in loadLiveRoomSuccess.
                if (it.share_entity_id.isNotEmpty()) {
                    ShareUtil.getInstance().openShareWindow(mActivity, it)
                }
            }
        }

        vBookBg.setOnClickListener {
            // Booking runs only after the login check passes. A room that is already booked
            // ignores the tap, so there is no way to cancel a booking here.
            UserDataUtil.getInstance().onLoginIsSuccessClick(it.context) {
                presenter.getLiveRoom()?.run {
                    if (!isBook) {
                        presenter.wantWatchLive()
                    }
                }
            }

        }

        // A missing extra is treated the same as an empty id.
        val liveRoomId = intent.getStringExtra(KEY_LIVE_ROOM_ID) ?: ""

        // Without an id there is nothing to load, so the screen shows a toast and closes instead.
        if (liveRoomId.isEmpty()) {
            XToastUtil.showToast("直播间数据无效")
            finish()
        } else {
            presenter.loadLiveRoom(liveRoomId)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadLiveRoomSuccess(bean: LiveRoomBean) {
        vHostView.setCount(bean.wantWatchCount, "人想看")
        vHostView.setHostData(
            bean.hostId
            , bean.hostWechatId
            , bean.hostAvatar
            , bean.hostVerifiedType
            , bean.host
            , bean.isFriendWithHost
        )

        tvName.text = bean.name
        // The whole description group is hidden, not just its text view.
        groupDescription.visibility = if (bean.description.isEmpty()) View.GONE else View.VISIBLE
        tvDescription.text = bean.description
        tvBook.text = if (bean.isBook) "已预约" else "预约"
        vBookBg.setBackgroundResource(if (bean.isBook) R.drawable.corners_r25_solid_999999 else R.drawable.corners_r25_solid_ff5577)

        // startTime is in seconds and Date expects milliseconds. For example, 1000 becomes
        // 1,000,000 ms, formatted in the device's default time zone as something like "03月05日
        // 14:30".
        val format = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
        tvStartTime.text = "开播时间: ${format.format(Date(bean.startTime * 1000))}"

        // A null or empty share id counts as length 0, which hides the share button.
        tvShare.visibility = if (bean.shareEntity.share_entity_id?.length ?: 0 > 0) View.VISIBLE else View.GONE

        ivBg.show(bean.liveCover, Options.centerCrop)
    }

    /**
     * The count and the booked state are redrawn from the presenter's room instead of being
     * computed here.
     */
    override fun wantWatchLickSuccess() {
        presenter.getLiveRoom()?.run {
            vHostView.setCount(wantWatchCount, "人想看")
            tvBook.text = "已预约"
            vBookBg.setBackgroundResource(R.drawable.corners_r25_solid_999999)
        }
    }

    /**
     * Mirrors whatever isFriendWithHost value the presenter's room now holds.
     */
    override fun followHostSuccess() {
        presenter.getLiveRoom()?.run {
            vHostView.setIsFriendWithHost(isFriendWithHost)
        }
    }

    /**
     * Uses the same logic as followHostSuccess, so the button shows the presenter's stored state,
     * not a forced unfollowed one.
     */
    override fun unFollowHostSuccess() {
        presenter.getLiveRoom()?.run {
            vHostView.setIsFriendWithHost(isFriendWithHost)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is drawn full screen under a transparent status bar, so the cover image can
        // sit behind it.
        setLayoutFullScreenFlag(true)
        StatusBarUtil.setStatusBarMode(this, false)
        StatusBarUtil.setStatusBarColorResource(this, com.cytevan.svideo.R.color.transparent)
    }

    companion object {

        private const val KEY_LIVE_ROOM_ID = "IntentKey:LIVE_ROOM_ID"

        /**
         * The id is stored under KEY_LIVE_ROOM_ID, which is the key initView reads back.
         */
        fun goActivity(context: Context, id: String) {
            val intent = Intent(context, LiveForeShowActivity::class.java)
            FillIntent.fillIntentArguments(intent, KEY_LIVE_ROOM_ID to id)
            context.startActivity(intent)
        }

    }

}
