/*
 * Tells the emoji grid how many of its 7 columns each position takes. It reads
 * EmojiGroupView.emojiList by position: section headers (code -10001) fill the whole row, and
 * every other entry takes one cell.
 */
package com.bytedance.bdoligame.im.view;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

class EmojiSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final EmojiGroupView emojiView;

    EmojiSpanSizeLookup(EmojiGroupView view){
        emojiView = view;
    }


    @Override
    public int getSpanSize(int position) {

        Log.v("TAG", "position:" + position);
        Log.v("TAG", "position % 5:" + position % 5);

        // 分组标题占满一整行
        if (emojiView.emojiList.get(position).code == -10001) {
            return 7;
        }

        return 1;
    }
}
