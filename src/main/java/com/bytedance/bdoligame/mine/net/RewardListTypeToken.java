package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.mine.model.MessageItem;

import java.util.List;

/**
 * Captures List<MessageItem> for parsing; owner is never read.
 */
class RewardListTypeToken extends com.google.gson.reflect.TypeToken<List<MessageItem>> { // Captures the list type for JSON parsing
    final RewardsCallback owner;

    RewardListTypeToken(RewardsCallback owner) {
        this.owner = owner;
    }
}
