/*
 * Shows a floating badge for a game queue: a game icon, a status strip and a detail line, which
 * move through in-queue, ready and expired states. Every constructor inflates the layout into this
 * view first and only then wires the close button and the drag listener. That order is required
 * because bindListeners reads lateinit fields that bindViews sets. User gestures leave the view
 * only through mListener, which the click and touch helpers read together with the position
 * fields.
 */
package com.bytedance.bdoligame.play.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.bdoligame.play.R
import com.facebook.drawee.view.SimpleDraweeView

class QueueFloatingView : FrameLayout {
    private lateinit var mContext: Context
    /**
     * These hold the press and last touch points in raw screen coordinates. DragTouchListener
     * writes them, and they are public so that it can reach them.
     */
    var mDownX: Float = 0.toFloat()
    var mLastX: Float = 0.toFloat()
    var mDownY: Float = 0.toFloat()
    var mLastY: Float = 0.toFloat()
    lateinit var mClose: ImageView
    lateinit var mGameIcon: SimpleDraweeView
    lateinit var mQueueStatus: View
    lateinit var mQueueStatusInfo: TextView
    lateinit var mQueueDetailTips: TextView
    /**
     * This stays null until setClickListener is called; until then, taps, drags and closes are
     * dropped.
     */
    var mListener: QueueListener? = null

    /**
     * onDrag receives the change in raw coordinates since the previous touch event, not since the
     * press.
     */
    interface QueueListener {
        fun onTap()
        fun onDrag(movedX: Float, movedY: Float)
        fun onClose()
    }

    constructor(context: Context) : super(context) {
        mContext = context
        bindViews()
        bindListeners()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        mContext = context
        bindViews()
        bindListeners()
    }

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
        bindViews()
        bindListeners()
    }

    private fun bindListeners() {
        mClose.setOnClickListener(CloseClickListener(this))

        // The scaled touch slop is the distance a finger may travel before DragTouchListener
        // treats a release as a drag rather than a tap.
        val configuration = ViewConfiguration.get(mContext)
        val touchSlop: Int = configuration.scaledTouchSlop
        mGameIcon.setOnTouchListener(DragTouchListener(this, touchSlop))
    }


    private fun bindViews() {

        // Passing this as the root attaches the layout as a child, so the lookups below search
        // this view's own subtree.
        val view = View.inflate(mContext, R.layout.queue_floating_view, this)

        mClose = view.findViewById<ImageView>(R.id.queue_floating_close)
        mGameIcon = view.findViewById<SimpleDraweeView>(R.id.game_icon)
        mQueueStatus = view.findViewById<View>(R.id.queue_status)
        mQueueStatusInfo = view.findViewById<TextView>(R.id.queue_status_info)
        mQueueDetailTips = view.findViewById<TextView>(R.id.queue_detail_tips)
    }

    /**
     * Switches to the in-queue look: it loads the icon, sets the in-queue background and label,
     * then fills the position line.
     */
    fun showInQueue(iconUrl: String, queuePosition: Int) {
        mGameIcon.setImageURI(iconUrl)
        mQueueStatus.background = mContext.resources.getDrawable(R.drawable.game_queue_status_inqueue_bg)
        this@QueueFloatingView.mQueueStatusInfo.text =
            mContext.resources.getString(R.string.game_queue_inqueue_status)
        setQueuePosition(queuePosition)
    }

    fun setClickListener(listener: QueueListener) {
        this.mListener = listener
    }

    fun setQueuePosition(position: Int) {
        // Large positions are capped in the text, so 12000 shows as 9999+ while 9999 itself is
        // shown as a number.
        if (position > 9999) {
            this@QueueFloatingView.mQueueDetailTips.text =
                String.format(mContext.resources.getString(R.string.game_queue_inqueue_detail_info), "9999+")

        } else {
            this@QueueFloatingView.mQueueDetailTips.text =
                String.format(mContext.resources.getString(R.string.game_queue_inqueue_detail_info), position)

        }
    }

    /**
     * Switches to the ready look and then fills in the remaining-time line.
     */
    fun setReadyStatus(timeRemain: Long) {
        this@QueueFloatingView.mQueueStatus.background = mContext.resources.getDrawable(R.drawable.game_queue_status_ready_bg)
        this@QueueFloatingView.mQueueStatusInfo.text =
            mContext.resources.getString(R.string.game_queue_ready_status)

        setReadyDetail(timeRemain)
    }

    /**
     * This can be called alone to refresh the remaining time without resetting the background and
     * the label.
     */
    fun setReadyDetail(timeRemain: Long) {
        this@QueueFloatingView.mQueueDetailTips.text =
            String.format(mContext.resources.getString(R.string.game_queue_ready_detail_info), timeRemain)
    }

    /**
     * The expired state uses fixed strings only, so no position or time is shown.
     */
    fun showExpired() {
        this@QueueFloatingView.mQueueStatus.background =
            mContext.resources.getDrawable(R.drawable.game_queue_status_expire_bg)
        this@QueueFloatingView.mQueueStatusInfo.text =
            mContext.resources.getString(R.string.game_queue_expire_status)
        this@QueueFloatingView.mQueueDetailTips.text =
            mContext.resources.getString(R.string.game_queue_expire_detail_info)
    }
}
