package com.bytedance.bdoligame.play.utils;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.play.R;
import com.bytedance.xplay.queue.c_2;
import com.bytedance.xplay.queue.d_2;
import com.bytedance.xplay.queue.e_2;

import app.core.base.log.AppLogger;

class QueueStateListener implements d_2 {

    final GameQueueManager manager;

    final String queueId;

    QueueStateListener(GameQueueManager manager, String queueId) {
        this.manager = manager;
        this.queueId = queueId;
    }

    @Override
    public void a(e_2 queueInfo) {
        c_2 state = queueInfo.getState();
        AppLogger.debug(manager.tag, "queueId: " + queueInfo.c() + ", onStateChange: " + state);
        switch (state) {
            case INQUEUE: {
                manager.queueInfo = queueInfo;
                manager.queueStatus = c_2.INQUEUE;
                // Adds the floating view to the window; a second INQUEUE while it is still
                // attached would add it again.
                manager.showQueueView(queueId, manager.queueInfo.e());
                break;
            }
            case RANKING: {
                int position = queueInfo.e();
                manager.floatingView.setQueuePosition(position);
                break;
            }
            case READY: {
                manager.queueStatus = c_2.READY;
                // d() is the ready window in seconds; createCountDownTimer multiplies it by 1000.
                manager.floatingView.setReadyStatus(queueInfo.d());
                // Any previous countdown is stopped so that only one timer updates the view.
                if (manager.countDownTimer != null) {
                    manager.countDownTimer.cancel();
                }
                manager.countDownTimer = manager.createCountDownTimer(queueInfo.d());
                manager.countDownTimer.start();
                break;
            }
            case DEQUEUE: {
                // Only queueInfo is cleared; status and view stay as they are.
                manager.queueInfo = null;
                break;
            }
            case EXPIRE: {
                manager.queueStatus = c_2.EXPIRE;
                manager.floatingView.showExpired();
                break;
            }
            case ERROR: {
                // Dropping the config makes a later startGame fail with the error toast.
                manager.cloudGameConfig = null;
                AppLogger.error(manager.tag, "onStateChange error: " + queueInfo.a());
                UiUtils.showIconToast(true, 0, GameQueueManager.appContext.getString(R.string.join_queue_error));
                break;
            }
        }
    }

}
