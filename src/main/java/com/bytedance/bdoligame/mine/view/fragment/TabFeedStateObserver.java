/*
 * Translates the controller's feed status into UI changes on a FeedListFragment: the pull spinner
 * starts on a pull and stops on a finished refresh or end of content, while the footer shows
 * loading text as more pages load, hides when they arrive or after a refresh, and shows a
 * no-more-content message at the end. Both the refresh-done and end cases also clear the reward
 * repository's loaded flag.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.bytedance.android.feedayers.viewmodel.FeedStatus;
import com.bytedance.bdoligame.mine.R;

class TabFeedStateObserver implements Observer<FeedStatus> {
    final FeedListFragment fragment;

    TabFeedStateObserver(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(FeedStatus status) {
        // Null statuses and statuses with no branch leave the UI unchanged.
        if (status != null) {
            if (status.equals(FeedStatus.PULLING_REFRESH)) {
                if (fragment.getPullToRefreshView() != null) {
                    fragment.getPullToRefreshView().setRefreshing();
                }
            } else if (status.equals(FeedStatus.PULLED_REFRESH)) {
                Log.e("onChanged", "refresh success ");
                fragment.presenter.getRewardRepository().setLoaded(false);
                if (fragment.getPullToRefreshView() != null) {
                    fragment.getPullToRefreshView().onRefreshComplete();
                }
                // loadingFooter is null when initViews had no context or recycler, hence these
                // checks.
                if (fragment.loadingFooter != null){
                    fragment.loadingFooter.hide();
                }
            } else if (status.equals(FeedStatus.LOADING_MORE)) {
                if (fragment.loadingFooter != null){
                    fragment.loadingFooter.showText(fragment.getString(R.string.mine_footer_loading));
                }
            } else if (status.equals(FeedStatus.LOADED_MORE)) {
                Log.e("onChanged", "load success");
                if (fragment.loadingFooter != null){
                    fragment.loadingFooter.hide();
                }
            } else if (status.equals(FeedStatus.NO_MORE_CONTENT)) {
                fragment.presenter.getRewardRepository().setLoaded(false);
                if (fragment.getPullToRefreshView() != null) {
                    fragment.getPullToRefreshView().onRefreshComplete();
                }
                if (fragment.loadingFooter != null){
                    fragment.loadingFooter.showMessage(fragment.getString(R.string.mine_footer_no_more_content));
                }
            }
        }
    }
}
