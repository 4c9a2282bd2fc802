/*
 * RecyclerView adapter for a strip of image thumbnails with at most one selected item, marked by a
 * mask overlay. selectPosition and the payload bind change only the masks of the old and new
 * selection. selectImage, addImage and removeImage change the selection or the list and notify the
 * view to match. Taps report the thumbnail's ImageView and position to an optional
 * ItemClickListener.
 */
package com.bytedance.bdoligame.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.model.ImageItem

class PreviewAdapter(private var imgList: MutableList<ImageItem>?) : RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    /**
     * NO_POSITION means nothing is selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Finds the first item equal to selectedImg and makes it the selection, or clears the
     * selection if none matches. It then redraws everything and returns whether a match was found.
     * For example, for [a, b, c] and b, selectedPosition becomes 1 and the method returns true.
     */
    fun selectImage(selectedImg: ImageItem): Boolean {
        if (imgList == null || imgList!!.isEmpty()) {
            return false
        }
        selectedPosition = RecyclerView.NO_POSITION
        for (i in imgList!!.indices) {
            if (imgList!![i] == selectedImg) {
                selectedPosition = i
                break
            }
        }
        notifyDataSetChanged()
        return selectedPosition != RecyclerView.NO_POSITION
    }

    /**
     * Positions outside the list are ignored. The Boolean payloads make the old row hide its mask
     * and the new row show it, without reloading images.
     */
    fun selectPosition(position: Int) {
        if (null == imgList || imgList!!.isEmpty()) {
            return
        }
        if (position >= 0 && position < imgList!!.size) {
            val lastPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(lastPosition, false)
            notifyItemChanged(selectedPosition, true)
        }
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        holder.bindImage(imgList!![position].filePath, selectedPosition == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bottom_preview_img, null)
        return PreviewViewHolder(root)
    }

    /**
     * A non-empty payload carries only the selected flag, so only the mask is updated; an empty
     * payload triggers a full bind.
     */
    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.setSelectedMask(payloads[0] as Boolean)
        }
    }

    fun removeImage(selectedImg: ImageItem) {
        if (imgList == null || imgList!!.isEmpty()) {
            return
        }
        // The index is taken before removal because the row is announced by its old position.
        val index = imgList!!.indexOf(selectedImg)
        imgList!!.remove(selectedImg)
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int {
        return if (imgList == null) 0 else imgList!!.size
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Appends an image and makes it the new selection. For example, with 3 items and item 1
     * selected: index is 3, rows 1 and 2 are refreshed, and row 3 is inserted.
     */
    fun addImage(selectedImg: ImageItem) {
        if (imgList == null) return
        val index = imgList!!.size
        val lastPosition = selectedPosition
        //更新选中项的索引
        selectedPosition = index
        //更新数据源，并通知更新给定位置的item
        imgList!!.add(selectedImg)
        notifyItemChanged(lastPosition)
        if (index > 0) {
            notifyItemChanged(index - 1)
        }
        notifyItemInserted(index)
    }

    inner class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Passes the inner ImageView, not the row, together with the position read at tap
            // time.
            itemView.setOnClickListener { v ->
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener!!.onItemClick(v.findViewById<ImageView>(R.id.iv_img), adapterPosition)
                }
            }
        }

        fun bindImage(imgUri: String, selected: Boolean) {
            Glide.with(itemView).load(imgUri).into(itemView.findViewById<ImageView>(R.id.iv_img))
            setSelectedMask(selected)
        }

        fun setSelectedMask(selected: Boolean) {
            // INVISIBLE rather than GONE, so the mask keeps its layout space and the row size does
            // not change.
            itemView.findViewById<View>(R.id.mask_selected).visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }
}
