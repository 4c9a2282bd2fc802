package com.bytedance.bdoligame.mine.interest;

import androidx.recyclerview.widget.n;

import com.bytedance.bdoligame.mine.model.ResearchItem;

/**
 * Item comparison for the test list, fully inherited from its parent class.
 */
final class MyTestDiffCallback extends n<ResearchItem> {
}
