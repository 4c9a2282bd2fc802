/*
 * Decides whether a push adapter can be used for a given state: the adapter must exist, report
 * push as usable, and a channel must be registered for that state.
 */
package com.bytedance.push.third.availability;

import android.content.Context;

import com.bytedance.push.third.PushAdapter;

import sdk.push.channel.PushChannelManager;

public class PushAvailabilityChecker extends AvailabilityFilter {

    private Context mContext;

    public PushAvailabilityChecker(Context context) {
        mContext = context;
    }

    @Override
    public boolean isAvailable(PushAdapter pushProvider, int state) {
        // A null adapter short-circuits to false before any call is made.
        return pushProvider != null && pushProvider.isPushAvailable(mContext, state) && PushChannelManager.getInstance().getChannel(state) != null;
    }
}
