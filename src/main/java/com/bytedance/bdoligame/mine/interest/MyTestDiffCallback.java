package com.bytedance.bdoligame.mine.interest;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.bdoligame.mine.model.ResearchItem;

/**
 * Item comparison for the test list: the same instance is the same item, and equal items have
 * unchanged content.
 */
final class MyTestDiffCallback extends DiffUtil.ItemCallback<ResearchItem> {

    @Override
    public boolean areItemsTheSame(@NonNull ResearchItem oldItem, @NonNull ResearchItem newItem) {
        return oldItem == newItem;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ResearchItem oldItem, @NonNull ResearchItem newItem) {
        return oldItem.equals(newItem);
    }
}
