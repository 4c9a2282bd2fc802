/*
 * Listens for a full-refresh flag and, only when it is true, makes the MyTestFeedFragment resubmit
 * its list; null or false values are ignored.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.util.Log;

import androidx.lifecycle.Observer;

class RefreshAllObserver implements Observer<Boolean> {
    final MyTestFeedFragment presenter;

    RefreshAllObserver(MyTestFeedFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Boolean  needReload) {
        if (needReload != null && needReload) {
            Log.e("onChanged", "refreshListAll");
            presenter.refreshList();
        }
    }
}
