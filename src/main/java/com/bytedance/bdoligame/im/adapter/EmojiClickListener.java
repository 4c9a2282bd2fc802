/*
 * Click handler storing the bound position; forwards the view and position to the adapter's
 * callback, or does nothing while none is set.
 */
package com.bytedance.bdoligame.im.adapter;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {

    final EmojiAdapter adapter;

    final int          position;

    EmojiClickListener(EmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickCallback != null) {
            adapter.clickCallback.onItemClick(v,position);
        }
    }
}
