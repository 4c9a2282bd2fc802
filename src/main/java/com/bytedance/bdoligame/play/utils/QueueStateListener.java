/*
 * Turns each queue update into changes to the shared GameQueueManager. Joining stores the ticket
 * and shows the overlay, ranking updates move the shown position, and ready starts a countdown.
 * Expiry and errors update the state and the UI. The queue id passed in at join time is the one
 * the overlay displays.
 */
package com.bytedance.bdoligame.play.utils;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.play.R;
import com.bytedance.xplay.queue.QueueState;
import com.bytedance.xplay.queue.QueueListener;
import com.bytedance.xplay.queue.QueueTicket;

import app.core.base.log.AppLogger;

class QueueStateListener implements QueueListener {

    final GameQueueManager manager;

    final String queueId;

    QueueStateListener(GameQueueManager manager, String queueId) {
        this.manager = manager;
        this.queueId = queueId;
    }

    @Override
    public void onQueueUpdate(QueueTicket queueInfo) {
        QueueState state = queueInfo.getState();
        AppLogger.debug(manager.tag, "queueId: " + queueInfo.getQueue() + ", onStateChange: " + state);
        switch (state) {
            case INQUEUE: {
                manager.queueInfo = queueInfo;
                manager.queueStatus = QueueState.INQUEUE;
                // Each INQUEUE update attaches the overlay again through showQueueView.
                manager.showQueueView(queueId, manager.queueInfo.getRanking());
                break;
            }
            // RANKING only moves the shown position; queueStatus and the stored ticket keep their
            // earlier values.
            case RANKING: {
                int position = queueInfo.getRanking();
                manager.floatingView.setQueuePosition(position);
                break;
            }
            case READY: {
                manager.queueStatus = QueueState.READY;
                // getExpireTime() is the ready window in seconds; createCountDownTimer multiplies it by 1000.
                manager.floatingView.setReadyStatus(queueInfo.getExpireTime());
                // A running timer is cancelled first, so two countdowns never drive the view at
                // once.
                if (manager.countDownTimer != null) {
                    manager.countDownTimer.cancel();
                }
                manager.countDownTimer = manager.createCountDownTimer(queueInfo.getExpireTime());
                manager.countDownTimer.start();
                break;
            }
            // Only the ticket is dropped; queueStatus and the overlay are left as they were.
            case DEQUEUE: {
                manager.queueInfo = null;
                break;
            }
            case EXPIRE: {
                manager.queueStatus = QueueState.EXPIRE;
                manager.floatingView.showExpired();
                break;
            }
            case ERROR: {
                // Clearing the waiting config makes a later startGame show a toast instead of
                // launching; the queue state and overlay are not changed.
                manager.cloudGameConfig = null;
                AppLogger.error(manager.tag, "onStateChange error: " + queueInfo.getPayload());
                UiUtils.showIconToast(true, 0, GameQueueManager.appContext.getString(R.string.join_queue_error));
                break;
            }
        }
    }

}
