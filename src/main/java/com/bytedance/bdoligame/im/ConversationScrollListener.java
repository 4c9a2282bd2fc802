package com.bytedance.bdoligame.im;

import androidx.recyclerview.widget.RecyclerView;

class ConversationScrollListener extends RecyclerView.OnScrollListener  {

    final ImConversationFragment fragment;

    ConversationScrollListener(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.applyTitleOffset(recyclerView.computeVerticalScrollOffset());
    }
}
