/*
 * Handles a tap on the enlist footer button. When hosted in the game detail activity, it flags
 * that page for reload and logs the click. It then opens the quit-enlist dialog if the user has
 * already submitted interest, or the enlist dialog if not.
 */
package com.bytedance.bdoligame.detail.footer;

import android.view.View;

import com.bytedance.bdoligame.detail.GameDetailActivity;
import com.bytedance.mpaas.applog.AppLogEvents;

import org.json.JSONObject;

class EnlistClickListener implements View.OnClickListener {

    final FootStatusManager manager;

    EnlistClickListener(FootStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {

        // Stays null when the context is not the detail activity, so in that case the dialogs
        // receive no log parameters.
        JSONObject subLogJsonObj = null;
        if (manager.context instanceof GameDetailActivity) {
            ((GameDetailActivity) manager.context).reloadPending = true;
            subLogJsonObj = ((GameDetailActivity) manager.context).buildLogParams();
            AppLogEvents.sendEvent("enlist_click", subLogJsonObj);
        }
        // Assumes detailResponse, data, userInfo and gameBaseInfo are all non-null, else this throws.
        if (manager.detailResponse.data.userInfo.hasSubmitInterest) {
            // Research type 3 passes true to the quit dialog and mode 1 to the enlist dialog;
            // every other type passes false or mode 2.
            if (manager.detailResponse.data.gameBaseInfo.researchType == 3) {
                manager.showEnlistQuitDialog(subLogJsonObj, true);
            } else {
                manager.showEnlistQuitDialog(subLogJsonObj, false);
            }
        } else {
            if (manager.detailResponse.data.gameBaseInfo.researchType == 3) {
                manager.showEnlistDialog(subLogJsonObj, 1);
            } else {
                manager.showEnlistDialog(subLogJsonObj, 2);
            }
        }
    }
}
