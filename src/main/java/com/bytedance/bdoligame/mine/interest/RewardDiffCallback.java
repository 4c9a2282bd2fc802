package com.bytedance.bdoligame.mine.interest;

import androidx.recyclerview.widget.n;

import com.bytedance.bdoligame.mine.model.MessageItem;

/**
 * Item comparison for the reward list, fully inherited from its parent class.
 */
final class RewardDiffCallback extends n<MessageItem> {
}
