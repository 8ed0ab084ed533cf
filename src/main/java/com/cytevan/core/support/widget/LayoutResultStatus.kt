/*
 * A FrameLayout that shows either an "empty" or an "error" result panel, with an icon, title,
 * subtitle and button. The panel's content comes only from XML attributes, which are read once in
 * the constructor and stored in private fields. The constructor then inflates the panel into
 * itself and renders the empty set through resolveStatus. setCurrentStatus switches which
 * attribute set resolveStatus applies. A tap on the button hands the current status to the
 * listener given to setOnActionListener.
 */
package com.cytevan.core.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LongDef
import com.cytevan.core.support.R

class LayoutResultStatus @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * A null or empty value in any of these eight fields means that part of the panel is hidden
     * for that status.
     */
    private var attrEmptyResId: Int? = null
    private var attrEmptyTitle: String? = null
    private var attrEmptySubtitle: String? = null
    private var attrEmptyBtnText: String? = null

    private var attrErrorResId: Int? = null
    private var attrErrorTitle: String? = null
    private var attrErrorSubtitle: String? = null
    private var attrErrorBtnText: String? = null

    private val layoutResult: View
    private var ivStatus: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var tvButton: TextView? = null

    /**
     * Starts at STATUS_EMPTY, so the constructor renders the empty set, and an early
     * setCurrentStatus(STATUS_EMPTY) does nothing.
     */
    @ResultStatus
    private var currentStatus: Long = STATUS_EMPTY
    private var actionListener: ((status: Long) -> Unit)? = null

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutResultStatus)
            // getResourceId gives 0 when the attribute is absent, and 0 is stored as null so the
            // icon is hidden.
            attrEmptyResId = ta.getResourceId(R.styleable.LayoutResultStatus_lrsEmptySrc, 0).takeIf { it != 0 }
            attrEmptyTitle = ta.getString(R.styleable.LayoutResultStatus_lrsEmptyTitle)
            attrEmptySubtitle = ta.getString(R.styleable.LayoutResultStatus_lrsEmptySubtitle)
            attrEmptyBtnText = ta.getString(R.styleable.LayoutResultStatus_lrsEmptyBtnText)

            attrErrorResId = ta.getResourceId(R.styleable.LayoutResultStatus_lrsErrorSrc, 0).takeIf { it != 0 }
            attrErrorTitle = ta.getString(R.styleable.LayoutResultStatus_lrsErrorTitle)
            attrErrorSubtitle = ta.getString(R.styleable.LayoutResultStatus_lrsErrorSubtitle)
            attrErrorBtnText = ta.getString(R.styleable.LayoutResultStatus_lrsErrorBtnText)
            // The TypedArray must not be read after recycle, so every attribute is read before
            // this call.
            ta.recycle()
        }

        // With attachToRoot true, inflate returns the root passed in, so layoutResult is this view
        // itself, and the lookups below search the newly added children.
        layoutResult = LayoutInflater.from(context).inflate(R.layout.layout_result_status_root, this, true)
        ivStatus = layoutResult.findViewById(R.id.ivStatus)
        tvTitle = layoutResult.findViewById(R.id.tvTitle)
        tvSubtitle = layoutResult.findViewById(R.id.tvSubtitle)
        tvButton = layoutResult.findViewById(R.id.tvButton)
        // Only the button listens for taps, and resolveStatus hides it when the current status has
        // no button text, so no tap can then reach onClick.
        tvButton?.setOnClickListener(this)
        resolveStatus()
    }

    /**
     * Each part is shown only when its value is present; an empty attribute string counts as
     * absent. For example, an error state with only lrsErrorTitle set shows the title alone. A
     * status other than the two constants matches no branch and leaves the views unchanged.
     */
    private fun resolveStatus() {
        when (currentStatus) {
            STATUS_EMPTY -> {
                // icon
                if (attrEmptyResId == null) ivStatus?.visibility = GONE
                else {
                    ivStatus?.visibility = VISIBLE
                    attrEmptyResId?.let { ivStatus?.setImageResource(it) }
                }
                // title
                if (attrEmptyTitle.isNullOrEmpty()) tvTitle?.visibility = GONE
                else {
                    tvTitle?.visibility = VISIBLE
                    tvTitle?.text = attrEmptyTitle
                }
                // subtitle
                if (attrEmptySubtitle.isNullOrEmpty()) tvSubtitle?.visibility = GONE
                else {
                    tvSubtitle?.visibility = VISIBLE
                    tvSubtitle?.text = attrEmptySubtitle
                }
                // button
                if (attrEmptyBtnText.isNullOrEmpty()) tvButton?.visibility = GONE
                else {
                    tvButton?.visibility = VISIBLE
                    tvButton?.text = attrEmptyBtnText
                }
            }
            STATUS_ERROR -> {
                // icon
                if (attrErrorResId == null) ivStatus?.visibility = GONE
                else {
                    ivStatus?.visibility = VISIBLE
                    attrErrorResId?.let { ivStatus?.setImageResource(it) }
                }
                // title
                if (attrErrorTitle.isNullOrEmpty()) tvTitle?.visibility = GONE
                else {
                    tvTitle?.visibility = VISIBLE
                    tvTitle?.text = attrErrorTitle
                }
                // subtitle
                if (attrErrorSubtitle.isNullOrEmpty()) tvSubtitle?.visibility = GONE
                else {
                    tvSubtitle?.visibility = VISIBLE
                    tvSubtitle?.text = attrErrorSubtitle
                }
                // button
                if (attrErrorBtnText.isNullOrEmpty()) tvButton?.visibility = GONE
                else {
                    tvButton?.visibility = VISIBLE
                    tvButton?.text = attrErrorBtnText
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Passes the status at tap time, so a single listener can tell STATUS_EMPTY (0) from
        // STATUS_ERROR (1).
        actionListener?.invoke(currentStatus)
    }

    fun setCurrentStatus(@ResultStatus status: Long) {
        // Setting the same status again skips the re-render. Since the attributes never change, a
        // re-render would produce the same views.
        if (currentStatus != status) {
            currentStatus = status
            resolveStatus()
        }
    }

    /**
     * Only one listener is held, and a new one replaces the previous one.
     */
    fun setOnActionListener(listener: (status: Long) -> Unit) {
        actionListener = listener
    }

    /**
     * The LongDef lets lint flag arguments other than these two constants; nothing checks the
     * value at runtime.
     */
    @LongDef(STATUS_EMPTY, STATUS_ERROR)
    annotation class ResultStatus

    companion object {
        /**
         * The constants are Long, so callers pass 0L or 1L rather than Int literals.
         */
        const val STATUS_EMPTY = 0L
        const val STATUS_ERROR = 1L
    }

}
