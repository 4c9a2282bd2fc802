/*
 * Tells DiffUtil how to match feed items: two rows are the same item only when they are the same
 * object reference, and their contents are compared with FeedItem.equals.
 */
package com.bytedance.bdoligame.feed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.bdoligame.feed.model.FeedItem;

final class FeedDiffCallback extends DiffUtil.ItemCallback<FeedItem> {

    @Override
    public boolean areItemsTheSame(@NonNull FeedItem oldItem, @NonNull FeedItem newItem) {
        // A rebuilt FeedItem with identical data still counts as a different item here.
        return oldItem == newItem;
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(@NonNull FeedItem oldItem, @NonNull FeedItem newItem) {
        return oldItem.equals(newItem);
    }
}
