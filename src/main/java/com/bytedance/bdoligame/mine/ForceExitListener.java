/*
 * Receives the updater's force-exit callback for an IUpdateConfigImpl and does nothing when it
 * fires.
 */
package com.bytedance.bdoligame.mine;

import android.content.Context;

import com.ss.android.update.IUpdateForceExit;

class ForceExitListener implements IUpdateForceExit {

    final IUpdateConfigImpl owner;

    ForceExitListener(IUpdateConfigImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onForceExit(Context context) {

    }
}
