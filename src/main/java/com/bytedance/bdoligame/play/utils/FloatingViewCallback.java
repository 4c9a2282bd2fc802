/*
 * Reacts to taps, close presses and drags on the queue floating view, acting on the state held by
 * the shared GameQueueManager. A tap launches the game when the user is queued or ready, and shows
 * an expiry toast when the slot has expired. A close press cancels at once when expired; otherwise
 * it asks for confirmation through a dialog, whose listener calls back into the manager through
 * this object. Other states are ignored.
 */
package com.bytedance.bdoligame.play.utils;

import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.play.R;
import com.bytedance.bdoligame.play.widget.QueueFloatingView;
import com.bytedance.xplay.queue.QueueState;

import app.ui.lifecycle.ActivityStack;
import app.core.base.log.AppLogger;

class FloatingViewCallback implements QueueFloatingView.QueueListener {

    final GameQueueManager manager;

    FloatingViewCallback(GameQueueManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTap() {
        AppLogger.debug(manager.tag, "onJoinGame, status: " + manager.queueStatus);
        if (manager.queueStatus == QueueState.EXPIRE) {
            UiUtils.showIconToast(true, 0, GameQueueManager.appContext.getString(R.string.join_queue_expire));
        } else if (manager.queueStatus == QueueState.INQUEUE) {
            manager.removeFloatingView();
            manager.startGame();
        } else if (manager.queueStatus == QueueState.READY) {
            manager.removeFloatingView();
            manager.startGame();
        }
    }

    @Override
    public void onClose() {
        AppLogger.debug(manager.tag, "onClose, status: " + manager.queueStatus);
        if (manager.queueStatus == QueueState.EXPIRE) {
            manager.cancelQueue();
        } else if (manager.queueStatus == QueueState.INQUEUE) {
            // The confirmation text includes the current ranking, so this branch relies on
            // queueInfo having been stored by the INQUEUE update.
            String message = String.format(GameQueueManager.appContext.getString(R.string.confirm_quit_game_queue),
                    manager.queueInfo.getRanking());
            DialogUtils.showConfirmDialog(ActivityStack.getTopActivity(), message,
                    GameQueueManager.appContext.getString(R.string.dialog_cancel_queue),
                    GameQueueManager.appContext.getString(R.string.dialog_join_queue), new QuitDialogListener(this));
        } else if (manager.queueStatus == QueueState.READY) {
            String readyMessage = GameQueueManager.appContext.getString(R.string.confirm_quit_game_queue_ready_status);
            DialogUtils.showConfirmDialog(ActivityStack.getTopActivity(),
                    readyMessage,
                    GameQueueManager.appContext.getString(R.string.dialog_cancel_queue),
                    GameQueueManager.appContext.getString(R.string.dialog_enter_game),
                    new ReadyDialogListener(this));
        }
    }

    @Override
    public void onDrag(float xInner, float yInner) {
        // The drag delta is subtracted because the window's gravity is END|BOTTOM, where x and y
        // grow leftward and upward from that corner. For example, x 50 dragged by +10 becomes 40,
        // moving the view right.
        manager.layoutParams.x = Math.round(manager.layoutParams.x - xInner);
        manager.layoutParams.y = Math.round(manager.layoutParams.y - yInner);
        manager.windowManager.updateViewLayout(manager.floatingView, manager.layoutParams);
    }
}
