/*
 * Holds failed analytics events in a process-wide queue and posts them again on a timer. addEvent
 * and addEvents accept only event IDs that CountlyUtil.isCacheEvent whitelists. startResend
 * schedules a task that waits one second, then runs every five minutes, moving the whole queue
 * into one batch post through CountlyUtil.httpCountly. Nothing is sent while httpCountly is null,
 * so events wait until CountlyUtil.init has created it.
 */
package com.privilin.hmcp.utils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CountlyResendFailEventsManager {
    private final String TAG = CountlyResendFailEventsManager.class.getSimpleName();
    private final int DELAY_TIME = 1000;//延迟1秒执行
    private final int PERIOD_TIME = 5 * 60 * 1000;//每隔5分钟执行一次

    private Timer mResendTimer;//重发错误打点的定时器

    private SendFailEventTimerTask mSendFailEventTimerTask;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CountlyResendFailEventsManager reSendFailEventManager;

    /**
     * A concurrent queue, because callers add on their own threads while the timer thread drains
     * it. It is separate from CountlyUtil's queue of events recorded before init.
     */
    private ConcurrentLinkedQueue<Map> eventQueue = new ConcurrentLinkedQueue<>();

    private CountlyResendFailEventsManager() {

    }

    public static CountlyResendFailEventsManager getInstance() {
        if (reSendFailEventManager == null) {
            synchronized (CountlyResendFailEventsManager.class) {
                if (reSendFailEventManager == null) {
                    reSendFailEventManager = new CountlyResendFailEventsManager();
                }
            }
        }
        return reSendFailEventManager;
    }


    /**
     * 重发错误的打点到服务器
     */
    private void sendFailEvents() {
        try {
            if (CountlyUtil.httpCountly != null && eventQueue != null && eventQueue.size() > 0) {
                // The queue is copied and cleared before posting, so the next tick starts empty.
                // The copy goes out as one call whose count is its size.
                ConcurrentLinkedQueue<Map> reSendFailEventQueue = new ConcurrentLinkedQueue<>();
                reSendFailEventQueue.addAll(eventQueue);
                LogUtils.d(TAG, "failEvents count :" + reSendFailEventQueue.size());
                eventQueue.clear();
                CountlyUtil.httpCountly.postEventData("HMCPAndroidEvent", reSendFailEventQueue, reSendFailEventQueue.size());
            } else {
                LogUtils.d(TAG, "not need send eventQueue :" + eventQueue);
            }
        } catch (Exception e) {
            // 忽略重发异常
        }
    }


    /**
     * 每隔一段时间
     */
    private class SendFailEventTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                sendFailEvents();
            } catch (Exception e) {
                // 忽略重发异常
            }
        }
    }

    /**
     * 往队列里面增加发送失败的event
     *
     * @param map map打点的map
     */
    public void addEvent(Map<String, String> map) {
        // Events whose ID is not whitelisted are dropped without logging. A null map throws
        // NullPointerException.
        if (!CountlyUtil.isCacheEvent(map.get("eventID"))) {
            return;
        }
        eventQueue.add(map);
        LogUtils.d(TAG, "addEvent()  eventQueue count :" + eventQueue.size() + " eventID" + map.get("eventID"));
    }

    /**
     * 往队列从添加列表数
     *
     * @param events 发送失败的打点数据
     */
    public void addEvents(ConcurrentLinkedQueue<Map> events) {
        // Draining with poll empties the caller's queue as a side effect.
        while (!events.isEmpty()) {//遍历队列
            addEvent(events.poll());//从队列中取出一个数据
        }
    }

    /**
     * 开始定时任务
     */
    public void startResend() {
        LogUtils.d(TAG, "startResend()");
        // Cancelling first keeps at most one resend timer alive when startResend is called again.
        stopResend();
        mResendTimer = new Timer();
        // TimerTask 不能重复调度，每次都新建
        mSendFailEventTimerTask = new SendFailEventTimerTask();
        mResendTimer.schedule(mSendFailEventTimerTask, DELAY_TIME, PERIOD_TIME);
    }


    /**
     * 取消定时任务
     */
    public void stopResend() {
        if (mResendTimer != null) {
            // Timer.cancel discards the scheduled task and ends the timer thread. Nulling the
            // field makes a repeated stopResend do nothing.
            mResendTimer.cancel();
            mResendTimer = null;
        }
    }
}
