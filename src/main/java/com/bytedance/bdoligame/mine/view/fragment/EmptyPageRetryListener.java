/*
 * When the empty page's button is pressed, takes the empty view out of the content view first,
 * then asks the fragment to reload its data.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.view.ViewGroup;

import com.bytedance.bdoligame.common.widget.EmptyPageView;

class EmptyPageRetryListener implements EmptyPageView.EmptyPageListener {
    final MyTestFeedFragment presenter;

    EmptyPageRetryListener(MyTestFeedFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        ((ViewGroup) presenter.contentView).removeView(presenter.emptyView);
        presenter.reloadData();
    }
}
