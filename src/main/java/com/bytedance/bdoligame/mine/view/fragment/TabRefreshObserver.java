/*
 * Calls FeedListFragment.refreshList whenever the controller's need-refresh flag turns true,
 * submitting its current paged list; null and false values are skipped.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.util.Log;

import androidx.lifecycle.Observer;

class TabRefreshObserver implements Observer<Boolean> {
    final FeedListFragment fragment;

    TabRefreshObserver(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean  needReload) {
        if (needReload != null && needReload) {
            Log.e("onChanged", "refreshListAll");
            fragment.refreshList();
        }
    }
}
