/*
 * Binds ImageItems into a grid and keeps an ordered multi-selection capped at maxSelect.
 * toggleSelection flips an item's isSelected, keeps selectedImgList in tap order and reports to
 * OnImgSelectListener. Each selected row shows its 1-based place in that list. Once the cap is
 * reached, every unselected row gets a mask, so reaching or leaving the cap rebinds all rows.
 * Other changes rebind single rows with a boolean payload that only refreshes the selection state.
 * Row taps go to onItemClick.
 */
package com.bytedance.bdoligame.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.chat.ThrottledClickListener
import com.bytedance.bdoligame.im.model.ImageItem
import com.bytedance.bdoligame.im.view.SquareImageView
import com.bytedance.bdoligame.im.view.SquareView
import java.util.LinkedList

class ImgListAdapter(maxSelect: Int) : RecyclerView.Adapter<ImgListAdapter.ImgViewHolder>() {
    private val tag = ImgListAdapter::class.java.simpleName
    var imgList: List<ImageItem>? = null
        private set
    var listener: OnImgSelectListener? = null
        private set
    /**
     * Holds selected items in the order they were chosen, and index plus one is the number on each
     * badge. selectedImgs returns this same list typed as read-only, so callers see later changes.
     */
    private val selectedImgList: LinkedList<ImageItem> = LinkedList()
    val selectedImgs: List<ImageItem>
        get() = selectedImgList
    /**
     * -1 means no limit was given and becomes 9; any other value, such as 1, is used as is.
     */
    private val maxSelect = if (maxSelect != -1) maxSelect else 9
    /**
     * Replaces the list and rebinds every row, leaving selectedImgList as it is.
     */
    fun onSelectionChanged(imgList: List<ImageItem>?) {
        this.imgList = imgList
        notifyDataSetChanged()
    }

    fun setListener(listener: OnImgSelectListener) {
        this.listener = listener
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ImgViewHolder {
        return ImgViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_img, null, false))
    }

    inner class ImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter: ImgListAdapter
            get() = this@ImgListAdapter

        init {
            val selectView: TextView = itemView.findViewById(R.id.tv_is_selected)
            // Grows the badge's touch area by the im_img_list_item_img_expand_touch dimension.
            val expandSize = itemView.resources.getDimensionPixelSize(R.dimen.im_img_list_item_img_expand_touch)
            UiUtils.expandTouchArea(selectView, expandSize)
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(view: View?) {
                    // Row taps report the current adapter position and are dropped while it is
                    // NO_POSITION.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(view, adapterPosition)
                    }
                }
            })
            itemView.findViewById<TextView>(R.id.tv_is_selected).setOnClickListener(ItemClickTrigger(this))
            // With a cap of 1, the badge is hidden and no number is shown.
            if (maxSelect == 1) {
                itemView.findViewById<TextView>(R.id.tv_is_selected).visibility = View.GONE
            }
        }

        private fun toggleSelection() {
            val position = adapterPosition
            // adapterPosition may be NO_POSITION (-1) while a layout is pending. The tap is then
            // ignored.
            if (position == RecyclerView.NO_POSITION) return
            val mediaInfo: ImageItem = imgList!![position]
            mediaInfo.isSelected = !mediaInfo.isSelected
            // Example with maxSelect 9 and 9 items chosen: a tenth tap finds size 9 >= 9, calls
            // onMaxReached and flips the flag back, so the list is unchanged.
            if (mediaInfo.isSelected) {
                // Limit reached: undo the toggle
                if (selectedImgList.size >= maxSelect) {
                    listener?.onMaxReached()
                    mediaInfo.isSelected = !mediaInfo.isSelected
                    return
                }
                selectedImgList.add(mediaInfo)
                // Reaching the cap masks every unselected row, so all rows are rebound; otherwise
                // only this row gets the true payload.
                if (selectedImgList.size == maxSelect) {
                    notifyDataSetChanged()
                } else {
                    notifyItemChanged(position, true)
                }
                listener?.onSelectionChanged(selectedImgList)
            } else {
                // Leaving the cap removes those masks, so all rows are rebound.
                if (selectedImgList.size == maxSelect) {
                    selectedImgList.remove(mediaInfo)
                    notifyDataSetChanged()
                } else {
                    // pos is the removed item's place before removal. Example: with [A, B, C]
                    // chosen, removing B gives pos 1, and the loop rebinds C, whose badge changes
                    // from 3 to 2.
                    val pos = selectedImgList.indexOf(mediaInfo)
                    selectedImgList.remove(mediaInfo)
                    notifyItemChanged(position, false)
                    // Selections after the removed one get renumbered
                    for (i in pos until selectedImgList.size) {
                        val otherChecked: ImageItem = selectedImgList[i]
                        val pos2 = imgList!!.indexOf(otherChecked)
                        notifyItemChanged(pos2, false)
                    }
                }
                listener?.onSelectionChanged(selectedImgList)
            }
        }

        fun onSelectClick(holder: ImgViewHolder) {
            // Toggles the holder that is passed in, which need not be this one.
            holder.toggleSelection()
        }

        fun bind(mediaInfo: ImageItem) {
            mediaInfo.pos = adapterPosition
            Glide.with(itemView).load(mediaInfo.filePath).into(itemView.findViewById<SquareImageView>(R.id.iv_img))
            bindSelectState(mediaInfo)
        }

        fun bindSelectState(mediaInfo: ImageItem) {
            if (mediaInfo.isSelected) {
                itemView.findViewById<SquareView>(R.id.mask_selected).visibility = View.VISIBLE
                itemView.findViewById<SquareView>(R.id.mask_un_selected).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.tv_is_selected).isSelected = true
                itemView.findViewById<TextView>(R.id.tv_is_selected).text =
                    (selectedImgList.indexOf(mediaInfo) + 1).toString()
            } else {
                itemView.findViewById<SquareView>(R.id.mask_selected).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.tv_is_selected).text = ""
                itemView.findViewById<TextView>(R.id.tv_is_selected).isSelected = false
                // Unselected items are masked once the limit is reached
                itemView.findViewById<SquareView>(R.id.mask_un_selected).visibility =
                    if (selectedImgList.size == maxSelect) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    public override fun onBindViewHolder(holder: ImgViewHolder, position: Int) {
        // imgList is non-null here, because getItemCount returns 0 when it is null, so no row is
        // bound.
        holder.bind(imgList!![position])
    }

    override fun getItemCount(): Int {
        return imgList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ImgViewHolder, position: Int, payloads: List<Any>) {
        // The true or false payloads sent by toggleSelection skip the Glide reload and only rebind
        // the selection state. No payload means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindSelectState(imgList!![position])
        }
    }

    /**
     * Callbacks to the host for each change of the selection list, a rejected tap over the cap,
     * and a row tap with its position.
     */
    interface OnImgSelectListener {
        fun onSelectionChanged(selectedImgs: List<ImageItem>)
        fun onMaxReached()
        fun onItemClick(view: View?, position: Int)
    }

}
