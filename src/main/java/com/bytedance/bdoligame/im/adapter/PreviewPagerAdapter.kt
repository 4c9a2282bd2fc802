/*
 * Pages through full-size images. Each page inflates item_preview_img, loads its item's filePath
 * into the ZoomImageView with Glide, and forwards taps to the one listener given to setListener.
 * The listener is read at tap time, so setting it after pages exist still reaches them.
 */
package com.bytedance.bdoligame.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.model.ImageItem
import com.bytedance.bdoligame.im.view.ZoomImageView

/**
 * 预览大图，依赖Glide
 */
class PreviewPagerAdapter(private var items: List<ImageItem>?) : RecyclerView.Adapter<PreviewPagerAdapter.PreviewViewHolder>() {
    private var listener: View.OnClickListener? = null
    override fun getItemCount(): Int {
        // A null list shows no pages.
        return if (items != null) items!!.size else 0
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        // items must not be null here; a null list gives getItemCount 0, so no position is ever
        // bound then.
        holder.bind(items!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        return PreviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preview_img, parent, false))
    }

    fun setListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    inner class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            val imageView = itemView.findViewById<ZoomImageView>(R.id.iv_img)
            // Every page forwards taps on the zoom view to one shared listener, which may be null.
            imageView.setOnClickListener { v -> if (listener != null) listener!!.onClick(v) }
        }

        /**
         * Runs on every reuse of the holder, so a recycled page gets the new path while its tap
         * handler from init stays.
         */
        fun bind(mediaInfo: ImageItem) {
            // Glide is tied to itemView, so the load follows the view's lifecycle.
            Glide.with(itemView).load(mediaInfo.filePath).into(itemView.findViewById<ZoomImageView>(R.id.iv_img))
        }
    }

}
