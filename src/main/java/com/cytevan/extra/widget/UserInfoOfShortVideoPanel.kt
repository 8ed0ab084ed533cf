/*
 * Shows a short video's author row, summary text and collect, praise, comment and
 * recommended-goods counters, and passes taps on to listener properties that the host sets. The
 * init block inflates a merge layout into this ConstraintLayout and then wires every click, so
 * each view field's findViewById runs only after the children exist. setData fills all views from
 * one video's values and stores the user id and WeChat id that the avatar and WeChat taps read
 * later. The summary switches between a clipped TextView and a full-text TextView, tracked by
 * isExpandSummary, which only hideTotalSummary and showTotalSummary change.
 */
package com.cytevan.extra.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.activity.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XViewUtil
import core.support.unsafeLazy

class UserInfoOfShortVideoPanel : ConstraintLayout {
  //视频作者背景
  private val vUserInfoBg: View by unsafeLazy { findViewById<View>(R.id.vUserInfoBg) }
  //视频简介长度达到一定时显示全部文字时的背景
  private val vFullBg: View by unsafeLazy { findViewById<View>(R.id.vFullBg) }
  private val vAvatar: UserAvatarView by unsafeLazy { findViewById<UserAvatarView>(R.id.vAvatar) }
  private val tvAuthor: TextView by unsafeLazy { findViewById<TextView>(R.id.tvAuthor) }
  //关注
  private val tvFollow: TextView by unsafeLazy { findViewById<TextView>(R.id.tvFollow) }
  private val tvFollowByWechat: TextView by unsafeLazy { findViewById<TextView>(R.id.tvFollowByWechat) }
  /**
   * Container for the summary; setData makes it INVISIBLE rather than GONE for an empty summary,
   * so the row keeps its space.
   */
  private val flSummary: FrameLayout by unsafeLazy { findViewById<FrameLayout>(R.id.flSummary) }
  private val tvSummary: TextView by unsafeLazy { findViewById<TextView>(R.id.tvSummary) }
  /**
   * Full-text summary; its tag holds the raw summary last rendered, which setData compares against
   * to skip rebuilding identical text.
   */
  private val tvTotalSummary: TextView by unsafeLazy { findViewById<TextView>(R.id.tvTotalSummary) }
  /**
   * Toggle label; adjustSummaryView makes it INVISIBLE when nothing is clipped, so the layout does
   * not shift.
   */
  private val tvExpandSummary: TextView by unsafeLazy { findViewById<TextView>(R.id.tvExpandSummary) }
  //收藏按钮
  private val ivCollect: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivCollect) }
  private val tvCollect: TextView by unsafeLazy { findViewById<TextView>(R.id.tvCollect) }
  private val ivPraise: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivPraise) }
  private val tvPraise: TextView by unsafeLazy { findViewById<TextView>(R.id.tvPraise) }
  private val ivComment: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivComment) }
  private val tvComment: TextView by unsafeLazy { findViewById<TextView>(R.id.tvComment) }
  private val ivRecommendGoods: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivRecommendGoods) }
  private val tvRecommendGoods: TextView by unsafeLazy { findViewById<TextView>(R.id.tvRecommendGoods) }
  private val tvRecommendGoodsTip: TextView by unsafeLazy { findViewById<TextView>(R.id.tvRecommendGoodsTip) }

  /**
   * All listeners may stay null, and a tap then does nothing; follow, praise, collect and comment
   * reach theirs only after the login check succeeds.
   */
  var followClickListener: OnClickListener? = null
  var praiseClickListener: OnClickListener? = null
  var collectClickListener: OnClickListener? = null
  var commentClickListener: OnClickListener? = null
  var recommendGoodsTipClickListener: OnClickListener? = null
  var recommendGoodsListener: OnClickListener? = null


  /**
   * Empty means no WeChat entry: setData hides the button and a tap is ignored.
   */
  private var authorWechat: String = ""

  /**
   * Empty means the avatar tap opens nothing.
   */
  private var userId: String = ""

  /**是否展开全部简介**/
  private var isExpandSummary: Boolean = false

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs,
      defStyleAttr)

  init {
    // Attaching to this view is required because the layout is a merge, and the lookups below
    // depend on it.
    LayoutInflater.from(context).inflate(R.layout.merge_user_info_of_short_video_panel, this, true)

    tvFollowByWechat.setOnClickListener {
      authorWechat.takeIf { it.isNotEmpty() }?.let {
        RouteUtil.gotoShowAddWeChatByAccountDialog(XViewUtil.getContextActivity(context), it)
      }
    }
    tvFollow.setOnClickListener { view ->
      UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
          followClickListener?.onClick(view)
        }
      })
    }
    vAvatar.setOnClickListener {
      userId.takeIf { it.isNotEmpty() }?.let {
        RouteProxy.goActivity(XViewUtil.getContextActivity(context), "lorroro://user_details?uid=${userId}")
      }
    }
    ivCollect.setOnClickListener { view ->
      UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
          collectClickListener?.onClick(view)
        }
      })
    }
    // The count label hands ivCollect, not itself, to the listener, so the callback sees the same
    // view whichever of the two was tapped; praise and comment do the same.
    tvCollect.setOnClickListener {
      UserDataUtil.getInstance().onLoginIsSuccessClick(ivCollect.context, object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
          collectClickListener?.onClick(ivCollect)
        }
      })
    }
    ivPraise.setOnClickListener { view ->
      UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
          praiseClickListener?.onClick(view)
        }
      })
    }
    tvPraise.setOnClickListener {
      UserDataUtil.getInstance().onLoginIsSuccessClick(ivPraise.context, object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
          praiseClickListener?.onClick(ivPraise)
        }
      })
    }
    ivComment.setOnClickListener { view ->
      UserDataUtil.getInstance().onLoginIsSuccessClick(view.context, object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
          commentClickListener?.onClick(view)
        }
      })
    }
    tvComment.setOnClickListener {
      UserDataUtil.getInstance().onLoginIsSuccessClick(ivComment.context, object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
          commentClickListener?.onClick(ivComment)
        }
      })
    }
    // Recommended-goods taps skip the login check, unlike the actions above.
    tvRecommendGoodsTip.setOnClickListener {
      recommendGoodsTipClickListener?.onClick(it)
    }
    ivRecommendGoods.setOnClickListener {
      recommendGoodsListener?.onClick(ivRecommendGoods)
    }
    tvRecommendGoods.setOnClickListener {
      recommendGoodsListener?.onClick(ivRecommendGoods)
    }

    tvExpandSummary.setOnClickListener {
      if (isExpandSummary) {
        hideTotalSummary()
      } else {
        showTotalSummary()
      }
    }
  }

  /**
   * Needs tvSummary.layout to be non-null; it reads the ellipsis count of the last laid-out line.
   * If that line is clipped, the toggle shows "展开" unless the full text is already open; if
   * nothing is clipped, it forces the collapsed state and hides the toggle.
   */
  private fun adjustSummaryView() {
    val layout = tvSummary.layout
    val lineCount = tvSummary.lineCount
    if (layout.getEllipsisCount(lineCount - 1) > 0) {
      if (!this.isExpandSummary) {
        tvExpandSummary.text = "展开"
        tvExpandSummary.visibility = View.VISIBLE
      }
    } else {
      hideTotalSummary()
      tvExpandSummary.visibility = View.INVISIBLE
    }
  }

  /**
   * Collapsed state: clipped text over the author background, and the toggle resets to "展开".
   */
  private fun hideTotalSummary() {
    this.isExpandSummary = false
    tvExpandSummary.text = "展开"
    tvSummary.visibility = View.VISIBLE
    vUserInfoBg.visibility = View.VISIBLE
    tvTotalSummary.visibility = View.GONE
    vFullBg.visibility = View.GONE
  }

  /**
   * Expanded state: full text over its own background, and the toggle reads "收起" so the next tap
   * collapses.
   */
  private fun showTotalSummary() {
    this.isExpandSummary = true
    tvExpandSummary.text = "收起"
    tvSummary.visibility = View.GONE
    vUserInfoBg.visibility = View.GONE
    tvTotalSummary.visibility = View.VISIBLE
    vFullBg.visibility = View.VISIBLE
  }

  fun setData(userId: String,
              author: String,
              avatarUrl: String,
              avatarHangingMark: String,
              authorVerifiedType: String,
              authorWechatId: String,
              isFriend: Boolean,
              summary: String,
              recommendGoodsCount: Int,recommendGoods: String,
              collected: Boolean, collectCount: Int,
              praised: Boolean, praiseCount: Int,
              commentCount: Int) {
    this.userId = userId
    this.authorWechat = authorWechatId

    // Tip text is written even when hidden, so an empty string also clears stale text.
    tvRecommendGoodsTip.visibility = if (recommendGoods.isEmpty()) View.GONE else View.VISIBLE
    tvRecommendGoodsTip.text = recommendGoods

    tvAuthor.text = author
    tvAuthor.visibility = if (author.isEmpty()) View.GONE else View.VISIBLE

    vAvatar.setAvatar(
        avatarUrl,
        avatarHangingMark,
        authorVerifiedType,
        UserAvatarView.MaskSize.normal)
    this.vAvatar.setActionUid(userId)

    // Selected state drives the follow button's look; the text switches between "已关注" and "关注".
    tvFollow.isSelected = isFriend
    tvFollow.text = if (isFriend) "已关注" else "关注"
    tvFollowByWechat.visibility = if (authorWechatId.isEmpty()) View.GONE else View.VISIBLE

    // A null tag becomes "", which never equals a non-empty summary, so the first non-empty
    // summary always renders.
    val svTag = this.tvTotalSummary.tag?.toString() ?: ""
    if (summary.isEmpty()) {
      this.flSummary.visibility = View.INVISIBLE
      this.tvExpandSummary.visibility = View.INVISIBLE
      // Clearing the tag ensures the next non-empty summary is rebuilt even if it matches the one
      // before the empty call.
      this.tvTotalSummary.tag = null
    } else {
      // Comparison ignores case, so "Hello" after "hello" keeps the earlier rendering and expand
      // state.
      if (!svTag.equals(summary, true)) {
        // The same spanned text from MyTextUtil.replace, sized by tvSummary's text size, feeds
        // both views, so collapsing and expanding show identical content.
        val spannableString = MyTextUtil.replace(summary, tvSummary.textSize.toInt())
        this.tvSummary.text = spannableString
        this.tvTotalSummary.text = spannableString
        this.tvTotalSummary.tag = summary
        // A new summary always starts collapsed, even if the previous one was expanded.
        hideTotalSummary()

        this.tvSummary.visibility = View.VISIBLE
        this.tvTotalSummary.visibility = View.GONE
        this.flSummary.visibility = View.VISIBLE
        // The layout is null until the TextView has been measured and laid out; the code retries
        // once after the next frame and once more 100 ms later, and if it is still null the toggle
        // keeps its previous visibility.
        if (this.tvSummary.layout != null) {
          adjustSummaryView()
        } else {
          this.tvSummary.post {
            if (this.tvSummary.layout != null) {
              adjustSummaryView()
            } else {
              this.tvSummary.postDelayed({
                if (this.tvSummary.layout != null) {
                  adjustSummaryView()
                }
              }, 100)
            }
          }
        }
      }
    }

    // Filled and unselected icons mark the current user's state; counts are shown raw, so 0 shows
    // "0".
    ivCollect.setImageResource(if (collected) R.drawable.ic_collect else R.drawable.ic_collect_unselected)
    tvCollect.text = collectCount.toString()
    ivPraise.setImageResource(if (praised) R.drawable.ic_praise else R.drawable.ic_praise_unselected)
    tvPraise.text = praiseCount.toString()
    tvComment.text = commentCount.toString()

    // Only an exact 0 hides the goods icon and count; any other value, including a negative one,
    // shows them.
    ivRecommendGoods.visibility = if (recommendGoodsCount == 0) View.GONE else View.VISIBLE
    tvRecommendGoods.visibility = if (recommendGoodsCount == 0) View.GONE else View.VISIBLE
    tvRecommendGoods.text = recommendGoodsCount.toString()
  }

}
