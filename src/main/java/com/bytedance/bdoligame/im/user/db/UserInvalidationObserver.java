/*
 * Relays Room's table invalidations to a UserLiveData; whichever tables changed, the live data is
 * marked invalid and recomputes its query.
 */
package com.bytedance.bdoligame.im.user.db;

import androidx.room.InvalidationTracker;

import java.util.Set;

class UserInvalidationObserver extends InvalidationTracker.Observer {
    final UserLiveData liveData;

    UserInvalidationObserver(UserLiveData liveData, String firstTable, String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        this.liveData.invalidate();
    }
}
