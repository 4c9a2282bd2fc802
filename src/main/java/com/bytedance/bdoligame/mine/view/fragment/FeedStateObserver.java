/*
 * Maps feed status changes from the controller of a MyTestFeedFragment onto its pull-to-refresh
 * view and loading footer. A pull starts the spinner; a finished refresh or end of content stops
 * it and clears the channel repository's loaded flag; loading more shows loading text in the
 * footer, which is hidden once loading ends or replaced by a no-more-content message.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import androidx.lifecycle.Observer;

import com.bytedance.android.feedayers.viewmodel.FeedStatus;
import com.bytedance.bdoligame.mine.R;

class FeedStateObserver implements Observer<FeedStatus> {
    final MyTestFeedFragment presenter;

    FeedStateObserver(MyTestFeedFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(FeedStatus status) {
        // A null status, or one with no branch below, leaves the UI unchanged.
        if (status != null) {
            if (status.equals(FeedStatus.PULLING_REFRESH)) {
                if (presenter.getPullToRefreshView() != null) {
                    presenter.getPullToRefreshView().setRefreshing();
                }
            } else if (status.equals(FeedStatus.PULLED_REFRESH)) {
                presenter.presenter.getChannelRepository().setLoaded(false);
                if (presenter.getPullToRefreshView() != null) {
                    presenter.getPullToRefreshView().onRefreshComplete();
                }
                // Footer and pull view can be null, so every step checks before use.
                if (presenter.loadingFooter != null){
                    presenter.loadingFooter.hide();
                }
            } else if (status.equals(FeedStatus.LOADING_MORE)) {
                if (presenter.loadingFooter != null){
                    presenter.loadingFooter.showText(presenter.getString(R.string.mine_footer_loading));
                }
            } else if (status.equals(FeedStatus.LOADED_MORE)) {
                if (presenter.loadingFooter != null){
                    presenter.loadingFooter.hide();
                }
            } else if (status.equals(FeedStatus.NO_MORE_CONTENT)) {
                // End of content is handled like a finished refresh, except the footer stays
                // visible with a message instead of hiding.
                presenter.presenter.getChannelRepository().setLoaded(false);
                if (presenter.getPullToRefreshView() != null) {
                    presenter.getPullToRefreshView().onRefreshComplete();
                }
                if (presenter.loadingFooter != null){
                    presenter.loadingFooter.showMessage(presenter.getString(R.string.mine_footer_no_more_content));
                }
            }
        }
    }
}
