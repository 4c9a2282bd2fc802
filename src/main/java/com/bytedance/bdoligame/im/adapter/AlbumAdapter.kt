/*
 * RecyclerView adapter listing image folders, each row showing a rounded, center-cropped cover,
 * the folder name and its image count. Callers supply data through setFolders, which redraws the
 * whole list. Row taps reach an optional AlbumItemListener with the tapped position.
 */
package com.bytedance.bdoligame.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.model.FolderInfo

class AlbumAdapter : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {
    /**
     * Null is treated as an empty list by getItemCount.
     */
    private var imgFolders: List<FolderInfo>? = null
    private var listener: AlbumItemListener? = null
    fun setFolders(folders: List<FolderInfo>?) {
        imgFolders = folders
        // Full refresh, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    fun setListener(listener: AlbumItemListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_img_album, null)
        return AlbumViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (imgFolders == null) 0 else imgFolders!!.size
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // Only reached when getItemCount is above zero, which means imgFolders is non-null at that
        // point.
        holder.bindFolder(imgFolders!![position])
    }

    interface AlbumItemListener {
        fun onItemClick(view: View?, position: Int)
    }

    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Set once per holder. The position is read at tap time, so it stays correct after
            // rows move, and taps during removal (NO_POSITION) are ignored.
            itemView.setOnClickListener { v ->
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener!!.onItemClick(v, adapterPosition)
                }
            }
        }

        fun bindFolder(folderInfo: FolderInfo) {
            // Radius in pixels from a dimension resource, applied after CenterCrop so the corners
            // are rounded on the cropped image.
            val cornerRadius = itemView.resources.getDimensionPixelOffset(R.dimen.im_img_list_item_img_album_corner)
            Glide.with(itemView).load(folderInfo.coverPath).transform(CenterCrop(), RoundedCorners(cornerRadius)).into(itemView.findViewById<ImageView>(R.id.iv_img))
            itemView.findViewById<TextView>(R.id.tv_title).text = folderInfo.name
            // For example, a folder holding 12 images shows "(12)".
            itemView.findViewById<TextView>(R.id.tv_count).text = String.format("(%d)", folderInfo.imgList.size)
        }
    }
}
