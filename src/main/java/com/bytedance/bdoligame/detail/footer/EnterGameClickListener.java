/*
 * Handles the enter-game footer tap in a fixed order: stop if the extra game info is missing, log
 * the event, refuse entry once the test end time has passed, and otherwise start play. If the play
 * service already has the user queued for a game, it first asks for confirmation;
 * QueueDialogListener handles that answer and leaves the queue before starting play.
 */
package com.bytedance.bdoligame.detail.footer;

import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.detail.GameDetailActivity;
import com.bytedance.bdoligame.detail.R;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.bytedance.mpaas.play.IPlayService;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.core.base.log.AppLogger;

class EnterGameClickListener implements View.OnClickListener {

    final FootStatusManager manager;

    EnterGameClickListener(FootStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // The null check comes before logging, so a tap with no extra info sends no event.
        if (manager.gameExtraInfo == null) {
            AppLogger.error("FootStatusManager", "gameExtraInfo is null");
            return;
        }

        if (manager.context instanceof GameDetailActivity) {
            AppLogEvents.sendEvent("enter_game", ((GameDetailActivity) manager.context).buildLogParams());
        }

        // 若当前时间大于公测结束时间，不能进入游戏，并进行提示
        if (System.currentTimeMillis() > manager.detailResponse.data.gameBaseInfo.endTime * 1000L) {
            // The multiplication by 1000 means endTime is held in seconds; past that point the
            // footer swaps to the second status layout showing the test-ended text.
            UiUtils.showIconToast(true, 0, manager.context.getString(R.string.status_error));
            manager.footerStatus1Layout.setVisibility(View.GONE);
            manager.footerStatus2Layout.setVisibility(View.VISIBLE);
            manager.statusText2.setText(manager.context.getString(R.string.footer_test_end_status));
            return;
        }

        IPlayService service = ServiceManager.getService(IPlayService.class);
        // Cancelling the dialog does nothing, so the existing queue is kept and play is not
        // started.
        if (service.inQueue()) {
            // The queued game's test name fills the format placeholder in the prompt text.
            String content = String.format(manager.context.getString(R.string.enter_another_game), service.getGameTestName());
            String hint = manager.context.getString(R.string.detail_dialog_continue_queue);
            String confirmTitle = manager.context.getString(R.string.confirm_enter_another_game);
            DialogUtils.showConfirmDialog(manager.context, content, hint, confirmTitle, new QueueDialogListener(this, service));
        } else {
            manager.onPlayClicked();
        }

    }
}
