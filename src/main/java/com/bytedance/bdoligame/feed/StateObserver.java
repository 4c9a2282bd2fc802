/*
 * Turns FeedStatus changes into updates on the fragment's pull-to-refresh view and footer. Refresh
 * states drive the pull header and load-more states drive the footer text. A finished refresh
 * either shows its message or, when that message equals the fragment's cacheSource, starts another
 * refresh.
 */
package com.bytedance.bdoligame.feed;

import androidx.lifecycle.Observer;

import com.bytedance.android.feedayers.viewmodel.FeedStatus;

class StateObserver implements Observer<FeedStatus> {

    private final FeedListFragment feedFragment;

    StateObserver(FeedListFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onChanged(FeedStatus state) {
        // Null updates are ignored.
        if (state == null) {
            return;
        }

        if (state.equals(FeedStatus.PULLING_REFRESH)) {
            if (feedFragment.getPullToRefreshView() != null) {
                feedFragment.getPullToRefreshView().setRefreshing();
            }
        } else if (state.equals(FeedStatus.PULLED_REFRESH)) {
            if (feedFragment.footerView != null) {
                feedFragment.footerView.hide();
            }
            // A message equal to cacheSource restarts the refresh, through the pull view when
            // there is one and otherwise by loading directly, and skips showStatus and
            // onRefreshComplete.
            if (feedFragment.cacheSource.equals(state.getErrMsg())) {
                if (feedFragment.getPullToRefreshView() != null) {
                    feedFragment.getPullToRefreshView().startRefreshing();
                } else {
                    feedFragment.dataManager.loadFeed(feedFragment.categoryId, false);
                }
                return;
            }
            feedFragment.showStatus(state.getErrMsg());

            // Sets the repository status to PULLED_REFRESH again after showStatus has used the
            // message.
            feedFragment.dataManager.getRepository().setState(FeedStatus.PULLED_REFRESH);

            f.d.g.c.a_2.b("onChanged", "refresh success ");
            if (feedFragment.getPullToRefreshView() != null) {
                feedFragment.getPullToRefreshView().onRefreshComplete();
            }
        } else if (state.equals(FeedStatus.LOADING_MORE)) {
            if (feedFragment.footerView != null) {
                feedFragment.footerView.showText(feedFragment.getString(R.string.footer_loading));
            }
        } else if (state.equals(FeedStatus.LOADED_MORE)) {
            f.d.g.c.a_2.b("onChanged", "load success");
            if (feedFragment.footerView != null) {
                feedFragment.footerView.hide();
            }
        } else if (state.equals(FeedStatus.NO_MORE_CONTENT)) {
            if (feedFragment.footerView != null) {
                feedFragment.footerView.showFooterText(feedFragment.getString(R.string.footer_no_more_content));
            }
        } else if (state.equals(FeedStatus.LOAD_ERROR)) {
            f.d.g.c.a_2.b("onChanged", "load error");
            // An error while loading more only hides the footer; no message is shown.
            if (feedFragment.footerView != null) {
                feedFragment.footerView.hide();
            }
        }
    }

}
