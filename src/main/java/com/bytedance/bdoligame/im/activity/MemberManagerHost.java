/*
 * Listens to layout changes of the message list and scrolls the chat to its end when the list's
 * bottom edge moves up. It also holds a Presenter slot for a collaborator that can reload.
 */
package com.bytedance.bdoligame.im.activity;

import android.view.View;

/**
 * Keeps the newest message in sight when the message list gets shorter (the keyboard or a panel
 * opens below it).
 */
class MemberManagerHost implements View.OnLayoutChangeListener {
    final ChatRoomActivity activity;
    /** What ConditionalRunnable reloads once it reports ready; null until someone sets it. */
    Presenter presenter;

    MemberManagerHost(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // An oldBottom of 0 is the first layout, so nothing scrolls then. The jump happens only
        // while item 0 is the first one visible, e.g. bottom 1200 shrinking to 800 with item 0 in
        // view.
        if (oldBottom != 0 && bottom < oldBottom && activity.layoutManager.findFirstVisibleItemPosition() == 0) {
            activity.scrollToBottom();
        }
    }

    /** Something that can reload the list once it is ready to. */
    interface Presenter {
        boolean isReady();

        void reload();
    }
}
