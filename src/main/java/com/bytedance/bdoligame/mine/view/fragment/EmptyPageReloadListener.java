/*
 * On the empty page's action, removes the empty view from the fragment's content view and then
 * reloads data, so the new load starts from the normal layout.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.view.ViewGroup;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class EmptyPageReloadListener implements EmptyPageView.EmptyPageListener {
    final MyTestFeedFragment presenter;

    EmptyPageReloadListener(MyTestFeedFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        ((ViewGroup) presenter.contentView).removeView(presenter.emptyView);
        presenter.reloadData();
    }
}
