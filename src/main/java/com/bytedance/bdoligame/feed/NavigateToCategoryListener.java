/*
 * Empty-page action that posts an IntStringPair carrying R.id.menu_nav_home and the string "2" to
 * the default EventBus; subscribers to that type decide what happens next.
 */
package com.bytedance.bdoligame.feed;

import org.greenrobot.eventbus.EventBus;

import com.bytedance.bdoligame.common.model.IntStringPair;
import com.bytedance.bdoligame.common.widget.EmptyPageView;

class NavigateToCategoryListener implements EmptyPageView.EmptyPageListener {

    private final FeedListFragment feedFragment;

    NavigateToCategoryListener(FeedListFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onAction() {
        EventBus.getDefault().post(new IntStringPair(R.id.menu_nav_home, "2"));
    }
}
