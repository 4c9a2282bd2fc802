/*
 * Sends events to registered SessionCallback listeners on the main thread. The constructor creates
 * a main-looper Handler and an EngineEventDispatcher that calls back into dispatch,
 * messageCallback and mainHandler. dispatch posts one task that calls the action on each listener,
 * catches exceptions per listener and can clear the list afterwards. dispatchCode differs: it
 * calls listeners at once on the caller's thread.
 */
package com.bytedance.cloudplay.events;

import android.os.Handler;
import android.os.Looper;

import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

public class EventBroadcaster {

    interface ListenerAction {
        void invoke(SessionCallback listener)throws JSONException;
    }

    /**
     * CopyOnWriteArrayList lets listeners be added while a posted task is looping over the list,
     * and each loop sees the list as it was when the loop began.
     */
    private List<SessionCallback> listeners = new CopyOnWriteArrayList<>();
    DataChannel.DataChannelListener messageCallback;
    Handler mainHandler;
    final IRtcEngineEventHandler engineHandler;



    public EventBroadcaster() {
        mainHandler = new Handler(Looper.getMainLooper());
        engineHandler = new EngineEventDispatcher(this);
    }

    final void dispatch(ListenerAction action, boolean clearCallback) {

        mainHandler.post(()->{
            for (SessionCallback listener : listeners) {
                try {
                    action.invoke(listener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (clearCallback) {
                // Clearing happens in the same task, after every listener has seen the event.
                listeners.clear();
            }
        });
    }

    public void setMessageCallback(DataChannel.DataChannelListener messageCallback) {
        this.messageCallback = messageCallback;
    }

    public void addListener(SessionCallback listener) {
        // Null is ignored, but duplicates are not, so a listener added twice gets every event
        // twice.
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void dispatchTiming(boolean isRemote, long t1, long t2) {
        dispatch((listener)->listener.onTiming(isRemote, t1, t2), false);
    }

    public void dispatchCode(int code) {
        // No post here, so onEngineStatus runs on whatever thread calls dispatchCode.
        for (SessionCallback listener : listeners) {
            try {
                listener.onEngineStatus(code);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public Handler getHandler() {
        return mainHandler;
    }


}
