/*
 * Turns screen changes into session events and stamps every event passing through process with the
 * current session id, opening a session with a launch event when none is open. onResume and
 * onPause only enqueue page events; the session bookkeeping happens later, under the monitor's
 * lock, when each event is handed to process. A terminate event closes the session only while no
 * screen is resumed. Each new session id is saved in shared preferences, so a later process knows
 * that a session existed and which one was last.
 */
package com.bytedance.applog.activator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bytedance.applog.AppLog2;
import com.bytedance.applog.collector.DefaultEventTemplate;
import com.bytedance.applog.event.Event;
import com.bytedance.applog.event.SessionEvent;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Follows the app's sessions and screens. A screen shown or left is a "page" session event; the
 * first event with no session open starts one with a "launch" event; a session ends with a
 * "terminate" event once no screen was shown for the session timeout. Every stored event carries
 * the id of its session.
 */
public class SessionMonitor {
    private static final String PREFS = "applog_session";

    private final EventDispatcher dispatcher;
    private final SharedPreferences prefs;
    /**
     * Read once in the constructor, so it stays true for the whole process that started the first
     * session, even after startSession saves "had_session".
     */
    private final boolean firstSession;
    private String sessionId;
    /**
     * The previous session's id, starting from the one an earlier process saved; each new launch
     * carries it as lastSessionId.
     */
    private String lastSessionId;
    private long sessionStart;
    /**
     * Where the last play-time report stopped; startSession resets it to the session start, so the
     * first report counts from there.
     */
    private long lastPlayTime;
    /**
     * Volatile, because onResume and onPause write it without the lock that process and
     * getPlaySession hold when they read it.
     */
    private volatile boolean resumed;
    private String page;
    private long pageStart;

    SessionMonitor(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.prefs = dispatcher.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.firstSession = !prefs.getBoolean("had_session", false);
        this.lastSessionId = prefs.getString("last_session_id", null);
    }

    /** A screen came to the front. */
    public void onResume(String page) {
        resumed = true;
        this.page = page;
        // onPause subtracts this resume time from its own event's timestamp to get how long the
        // page was shown.
        pageStart = System.currentTimeMillis();
        SessionEvent event = new SessionEvent(SessionEvent.PAGE);
        event.page = page;
        event.resume = true;
        EventDispatcher.enqueue(event);
    }

    /** The screen in front was left. */
    public void onPause() {
        resumed = false;
        SessionEvent event = new SessionEvent(SessionEvent.PAGE);
        event.page = page;
        // Clamped at 0 so a clock change between resume and pause never gives a negative duration;
        // a page shown at 10,000 and left at 12,500 gives 2,500 ms.
        event.duration = Math.max(0, event.timestamp - pageStart);
        EventDispatcher.enqueue(event);
    }

    /** Gives the event its session (starting one when none is open) and adds it, in order, to re. */
    synchronized boolean process(Event event, ArrayList<Event> re) {
        if (event instanceof SessionEvent && SessionEvent.TERMINATE.equals(event.getTag())) {
            // A terminate with no session open, or one that arrives after a screen came back, is
            // dropped (false) and the session goes on.
            if (sessionId == null || resumed) {
                return false;
            }
            SessionEvent end = (SessionEvent) event;
            end.sessionId = sessionId;
            // The session's length, from the launch's timestamp to the terminate's.
            end.duration = Math.max(0, end.timestamp - sessionStart);
            re.add(end);
            // Kept so the next launch can name this session as its predecessor.
            lastSessionId = sessionId;
            sessionId = null;
            return true;
        }
        if (sessionId == null) {
            SessionEvent launch = new SessionEvent(SessionEvent.LAUNCH);
            // The launch is dated at the event that caused it and is added to re just before that
            // event, so every session begins with its launch.
            launch.setTimestamp(event.timestamp);
            startSession(launch, re, false);
            record(launch);
            re.add(launch);
        }
        event.sessionId = sessionId;
        re.add(event);
        return true;
    }

    /**
     * Opens a new session starting with evt; with endOpen, a session still open is first ended by a
     * terminate event added to list.
     */
    synchronized SessionEvent startSession(SessionEvent evt, ArrayList<Event> list, boolean endOpen) {
        if (endOpen && sessionId != null) {
            SessionEvent end = createSessionEnd();
            // Dated one ms before the new start so the old session's terminate comes first; with a
            // start at 5,000 the terminate gets 4,999, and its duration is 4,999 minus the old
            // start.
            end.setTimestamp(evt.timestamp - 1);
            end.sessionId = sessionId;
            end.duration = Math.max(0, end.timestamp - sessionStart);
            list.add(end);
            lastSessionId = sessionId;
        }
        sessionId = UUID.randomUUID().toString();
        sessionStart = evt.timestamp;
        lastPlayTime = evt.timestamp;
        evt.sessionId = sessionId;
        evt.lastSessionId = lastSessionId;
        // Saved with apply, so a later process reads both that a session existed and this id as
        // last_session_id.
        prefs.edit().putBoolean("had_session", true).putString("last_session_id", sessionId).apply();
        AppLog2.dispatchSessionStart(sessionStart, sessionId);
        return evt;
    }

    /** Keeps a launch event as the template of later launches. */
    void record(SessionEvent event) {
        if (SessionEvent.LAUNCH.equals(event.getTag())) {
            DefaultEventTemplate.setLaunch(event);
        }
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public boolean isResumed() {
        return resumed;
    }

    /** No session had been started on this install before this process. */
    public boolean isFirstSession() {
        return firstSession;
    }

    /**
     * While a screen is shown, every interval ms the time played since the last report: a bundle
     * with the session id and the duration in ms; null when nothing is due.
     */
    synchronized Bundle getPlaySession(long now, long interval) {
        // Example: with an interval of 60,000 and the last report at 100,000, a call at 150,000
        // returns null; a call at 170,000 gives a duration of 70,000 and moves lastPlayTime to
        // 170,000.
        if (!resumed || sessionId == null || now - lastPlayTime < interval) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        bundle.putLong("duration", now - lastPlayTime);
        lastPlayTime = now;
        return bundle;
    }

    static SessionEvent createSessionEnd() {
        return new SessionEvent(SessionEvent.TERMINATE);
    }

    /** The event opens a session or shows a screen. */
    static boolean isResume(Event event) {
        return SessionEvent.LAUNCH.equals(event.getTag())
                || (event instanceof SessionEvent && ((SessionEvent) event).resume);
    }
}
