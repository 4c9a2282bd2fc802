package com.bytedance.bdoligame.mine.interest;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.bdoligame.mine.model.MessageItem;

/**
 * Item comparison for the reward list: the same instance is the same item, and equal items have
 * unchanged content.
 */
final class RewardDiffCallback extends DiffUtil.ItemCallback<MessageItem> {

    @Override
    public boolean areItemsTheSame(@NonNull MessageItem oldItem, @NonNull MessageItem newItem) {
        return oldItem == newItem;
    }

    @Override
    public boolean areContentsTheSame(@NonNull MessageItem oldItem, @NonNull MessageItem newItem) {
        return oldItem.equals(newItem);
    }
}
