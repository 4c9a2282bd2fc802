/*
 * Moves analytics events from any thread through two handler threads to storage and upload. Static
 * enqueue and enqueueRawEvents add events to a shared pending list, or to EarlyEventCache until a
 * dispatcher exists. The worker thread bd_tracker_w drains that list in processEvents, drops page
 * events the data filter rejects, and then does one of two things. It flushes large or
 * config-flagged batches: it sorts them, passes them through SessionMonitor, saves them to the
 * EventStore and arms session-end timers. It puts smaller batches back into the pending list. Once
 * the header is ready in the main process, the thread bd_tracker_n builds the task list and polls
 * it, waiting at most 5 seconds between passes. Other processes broadcast event JSON to Collector
 * instead.
 */
package com.bytedance.applog.activator;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.applog.AppInfo2;
import com.bytedance.applog.collector.Collector;
import com.bytedance.applog.collector.DefaultEventTemplate;
import com.bytedance.applog.event.DataEvent;
import com.bytedance.applog.event.Event;
import com.bytedance.applog.event.EventStore;
import com.bytedance.applog.event.PageEvent;
import com.bytedance.applog.event.SessionEvent;
import com.bytedance.applog.filter.DataFilter;
import com.bytedance.applog.collector.AppConfig;
import com.bytedance.applog.collector.EarlyEventCache;
import com.bytedance.applog.collector.HeaderBuilder;
import com.bytedance.applog.network.RequestBuilder;
import com.bytedance.applog.network.SendResultCodes;
import com.bytedance.applog.util.ConfigDefaults;
import com.bytedance.applog.util.ErrorReporter;
import com.bytedance.applog.util.EventVersions;
import com.bytedance.applog.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The event dispatcher.
 * Will be in charge of the flow of the message.
 *
 * EventDispatcher
 *  |--bd_tracker_w --> pending events.
 *  |--bd_tracker_n --> runs the tasks that store events and send them to the server.
 */
public class EventDispatcher implements Handler.Callback, Comparator<Event> {

    /**
     * MSG_CHECK_HEADER, MSG_DELAY, MSG_DATA and MSG_SESSION_OVER are posted to workHandler.
     * MSG_SETUP_TASKS, MSG_PICK_TASK, MSG_REALTIME_EVENTS, MSG_SCHEDULE_FLUSH and
     * MSG_SESSION_PENDING are posted to netHandler. Both handlers share handleMessage, so each
     * code must mean the same thing on either thread.
     */
    private static final int MSG_CHECK_HEADER = 1;
    private static final int MSG_SETUP_TASKS = 2;
    private static final int MSG_DATA = 4;
    private static final int MSG_PICK_TASK = 6;
    private static final int MSG_SESSION_OVER = 7;
    private static final int MSG_REALTIME_EVENTS = 8;
    private static final int MSG_SESSION_PENDING = 9;
    private static final int MSG_DELAY = 10;
    private static final int MSG_SCHEDULE_FLUSH = 11;
    private static final int MSG_LAUNCHED = 12;
    private static final int MSG_TRACE = 13;

    /** Payload of data messages that carry no raw events. */
    private static final String[] NO_RAW = new String[0];

    /**
     * Work that runs once on the network thread, after the next MSG_PICK_TASK scheduling pass, and
     * is then dropped from pendingActions.
     */
    abstract class PendingAction<T> {
        protected abstract void run();
    }

    /** Every event is add to this 'pending' list, once the amount of event reach a threshold or little delay, will off loaded from here. */
    private final ArrayList<Event> pendingEvents = new ArrayList<>(32);
    /**
     * Run and cleared while holding this list's own monitor.
     */
    private final List<PendingAction> pendingActions = new ArrayList<>();

    /**
     * Set at the end of the constructor. Until then, the static enqueue methods park events in
     * EarlyEventCache, which MSG_DELAY drains.
     */
    private static EventDispatcher instance;
    private Application context;
    private AppConfig config;
    private HeaderBuilder headerProvider;
    private SessionMonitor sessionMonitor;
    private ArrayList<BaseTask> tasks;
    private LaunchTask launchTask;
    private ReportTask pageTask;
    private ActivatorJob sessionTask;
    private SenderTask senderTask;
    private volatile TraceTask traceTask;

    private AppInfo2 userConfig;
    /**
     * processEvents reads this once into a local, so a concurrent setDataFilter cannot swap the
     * filter halfway through a batch.
     */
    private volatile DataFilter dataFilter;

    /**
     * Created lazily by double-checked locking in getEventStore; volatile is what makes that
     * publication safe.
     */
    private volatile EventStore eventStore;
    private EventVersions eventSaver;
    /**
     * Set once scheduleFlush has posted MSG_SCHEDULE_FLUSH; after that, non-immediate calls post
     * nothing.
     */
    private boolean flushScheduled;
    private Handler workHandler;
    /**
     * Stays null until MSG_CHECK_HEADER finds the header ready in the main process. enqueueEvent,
     * scheduleFlush and sendPendingIfDue skip their work while it is null.
     */
    private volatile Handler netHandler;
    private volatile NetworkStateReceiver networkMonitor;
    private BaseTask currentTask;
    private volatile boolean started;
    /**
     * Time of the last forced processEvents that queued the sender; keeps that to at most once per
     * 10 seconds.
     */
    private volatile long lastCheckTime;

    /**
     * Zero after a successful real-time send, or the time of a busy reply. Other failures leave it
     * as it was.
     */
    private long lastRealTimeSend;

    /** Set once the app state changed on a launch. */
    volatile boolean restarted;

    /**
     * Construct a new instance of EventDispatcher.
     *
     * @param app the application instance.
     * @param config the init config instance.
     * @param headerProvider the header provider instance.
     */
    public EventDispatcher(Application app, AppConfig config, HeaderBuilder headerProvider) {
        this.context = app;
        this.config = config;
        this.headerProvider = headerProvider;
        sessionMonitor = new SessionMonitor(this);

        // The worker thread must be running before any message below is posted; the header
        // registrar is handed this same handler.
        HandlerThread t = new HandlerThread("bd_tracker_w");
        t.start();
        workHandler = new Handler(t.getLooper(), this);
        this.headerProvider.getRegistrar().setHandler(workHandler);

        if (this.config.hasPresetHeader()) {
            this.headerProvider.applyPreset(this.config.getPresetHeader());
        }

        // Queued first, so that events cached before construction are processed before the header
        // check runs.
        workHandler.sendEmptyMessage(MSG_DELAY);

        // Without auto start no header check is posted here, so this constructor never creates the
        // network thread.
        if (this.config.isAutoStart()) {
            started = true;
            workHandler.sendEmptyMessage(MSG_CHECK_HEADER);
        }

        // Published last. Static enqueue calls made before this line still go to EarlyEventCache.
        instance = this;
    }

    /**
     * Sends only when real-time URIs exist, the network thread is up, and more than 15 minutes
     * have passed since lastRealTimeSend. Because a success resets that field to 0, the gap is
     * always met after a success. After a busy reply at time t, nothing goes out until after t +
     * 900000 ms. The real-time subset comes from config.getRealTimeEvents.
     */
    private void sendPendingIfDue(ArrayList<Event> sending) {
        String[] urls = getUserConfig().getRealTimeUris();
        if (urls != null && urls.length > 0 && netHandler != null) {
            if (System.currentTimeMillis() - lastRealTimeSend > 15 * 60 *1000) {
                ArrayList<Event> real = config.getRealTimeEvents(sending);
                if (real != null && real.size() > 0) {
                    netHandler.obtainMessage(MSG_REALTIME_EVENTS, real).sendToTarget();
                }
            }
        }
    }

    /**
     * Updates the user and the channel; when either changed, the launch and page tasks run again.
     */
    public void onUserChanged(String user, String channel) {
        boolean changed = headerProvider.updateUser(user);

        // Uses |= so the channel is updated even when the user already changed; || would
        // short-circuit and skip it.
        changed |= headerProvider.updateChannel(channel);

        // enqueueEvent ignores null tasks and a null netHandler. Before the tasks are built, the
        // change is only recorded in the header.
        if (changed) {
            enqueueEvent(launchTask);
            enqueueEvent(pageTask);
        }
    }

    public Context getContext() {
        return context;
    }

    public EventStore getEventStore() {
        if (eventStore == null) {
            synchronized (this) {
                if (eventStore == null) {
                    eventStore = new EventStore(this, getInitConfig().getOptions().getDbName());
                }
            }
        }
        return eventStore;
    }

    public HeaderBuilder getHeaderProvider() {
        return headerProvider;
    }

    /**
     * Get the network type.
     */
    int getNetworkType() {
        // The receiver is created lazily, once, under this object's lock; refreshNetworkType
        // caches the type for 60 seconds.
        if (networkMonitor == null) {
            synchronized (this) {
                if (networkMonitor == null) {
                    networkMonitor = new NetworkStateReceiver(this);
                }
            }
        }

        return networkMonitor.refreshNetworkType();
    }

    public SessionMonitor getSessionMonitor() {
        return sessionMonitor;
    }

    /**
     * Cached after the first call; when options supply no server info, falls back to
     * ConfigDefaults.create(0).
     */
    public AppInfo2 getUserConfig() {
        if (userConfig == null) {
            userConfig = getInitConfig().getOptions().getServerInfo();
            if (userConfig == null) {
                userConfig = ConfigDefaults.create(0);
            }
        }
        return userConfig;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the thread of whichever handler posted msg. Returns true for every code, so the
        // message counts as handled.
        switch (msg.what) {
            case MSG_CHECK_HEADER: {
                ErrorReporter.enabled = config.isLogEnabled();

                // The network thread is created only in the main process; other processes send
                // their events out as broadcasts in processEvents.
                if (headerProvider.isReady()) {
                    if (config.isMainProcess()) {
                        HandlerThread t = new HandlerThread("bd_tracker_n");
                        t.start();

                        netHandler = new Handler(t.getLooper(), this);
                        // Task setup is queued before anything else on the new thread; setup then
                        // starts the MSG_PICK_TASK polling loop.
                        netHandler.sendEmptyMessage(MSG_SETUP_TASKS);
                        // In the first session with auto active on, the activator is scheduled once
                        // this thread exists: a batch stored before then could not schedule it.
                        if (sessionMonitor.isFirstSession() && getInitConfig().getOptions().isAutoActive()) {
                            scheduleFlush(false);
                        }
                        // Events enqueued before the network thread existed are processed one
                        // second later. Using NO_RAW as obj lets removeMessages drop only earlier
                        // no-payload data messages, never ones carrying raw events.
                        if (pendingEvents.size() > 0) {
                            workHandler.removeMessages(MSG_DATA, NO_RAW);
                            workHandler.sendMessageDelayed(
                                    workHandler.obtainMessage(MSG_DATA, NO_RAW), 1000);
                        }

                        ErrorReporter.debug("net|worker start", null);
                    }
                } else {
                    // Rechecks every second until the header is ready; removing first keeps at
                    // most one check queued.
                    workHandler.removeMessages(MSG_CHECK_HEADER);
                    workHandler.sendEmptyMessageDelayed(MSG_CHECK_HEADER, 1000);
                }
            } break;
            // Tasks are polled in list order: launch, report (only with a report URI), sender,
            // then event (only with an event URI).
            case MSG_SETUP_TASKS: {
                tasks = new ArrayList<>(4);
                launchTask = new LaunchTask(this);
                tasks.add(launchTask);

                AppInfo2 userConfig = getUserConfig();
                if (!TextUtils.isEmpty(userConfig.getReportUri())) {
                    pageTask = new ReportTask(this);
                    tasks.add(pageTask);
                }

                senderTask = new SenderTask(this);
                tasks.add(senderTask);

                if (!TextUtils.isEmpty(userConfig.getEventUri())) {
                    tasks.add(new EventTask(this));
                }

                onReady();

                AppConfig initConfig = getInitConfig();
                // If the version code is unchanged, the stored filter is loaded. After a version
                // change, the report task is made due at once and a fresh filter is created.
                if (initConfig.getOptions().isDataFilterEnabled()) {
                    if (headerProvider.getVersionCode() == headerProvider.getLastVersionCode()) {
                        setDataFilter(DataFilter.load(context));
                    } else {
                        if (pageTask != null) {
                            pageTask.setImmediately();
                        }

                        setDataFilter(DataFilter.create(context, null));
                    }
                }

                // Removing before sending keeps a single MSG_PICK_TASK queued.
                netHandler.removeMessages(MSG_PICK_TASK);
                netHandler.sendEmptyMessage(MSG_PICK_TASK);
            }
                break;
            case MSG_PICK_TASK: {
                netHandler.removeMessages(MSG_PICK_TASK);

                // Each non-stopped task's checkToWork returns its next due time in absolute
                // milliseconds, and the earliest one sets the repost delay, capped at 5000. For
                // example, a task due in 12000 ms gives 5000, and one due in 2000 ms gives 2000. A
                // due time already past gives a negative delay, which Handler treats as zero. In
                // silent background mode no task runs; Long.MAX_VALUE stays, and the cap turns it
                // into 5000.
                boolean inBackground = config.getOptions().isSilentInBackground() && !sessionMonitor.isResumed();
                long nextTime = Long.MAX_VALUE;
                if (!inBackground) {
                    for (BaseTask task : tasks) {
                        if (!task.isStopped()) {
                            long t = task.checkToWork();
                            if (t < nextTime) {
                                nextTime = t;
                            }
                        }
                    }
                }
                nextTime -= System.currentTimeMillis();
                // Check again at least every 5 seconds.
                if (nextTime > 5000) {
                    nextTime = 5000;
                }
                netHandler.sendEmptyMessageDelayed(MSG_PICK_TASK, nextTime);

                // Size is read without the lock only as a quick check. Null entries are skipped.
                if (pendingActions.size() > 0) {
                    synchronized (pendingActions) {
                        for (PendingAction action : pendingActions) {
                            if (action == null) {
                                continue;
                            }
                            action.run();
                        }

                        pendingActions.clear();
                    }
                }
            } break;
            // Events that fail to send in real time are saved to the event store instead.
            case MSG_REALTIME_EVENTS: {
                ArrayList<Event> real = (ArrayList<Event>) msg.obj;
                boolean success = sendRealTime(real);
                if (!success) {
                    getEventStore().save(real);
                }
            }
            break;
            case MSG_SESSION_PENDING: {
                // Polls only currentTask and reposts itself for that task's next due time while it
                // has not stopped.
                BaseTask task = currentTask;
                if (!task.isStopped()) {
                    long t = task.checkToWork();
                    if (!task.isStopped()) {
                        netHandler.sendEmptyMessageDelayed(MSG_SESSION_PENDING,
                                t - System.currentTimeMillis());
                    }
                }
            } break;
            // Posted with the session timeout after a non-resume session event. It appends a
            // session-end event and processes the pending list.
            case MSG_SESSION_OVER: {
                synchronized (pendingEvents) {
                    pendingEvents.add(SessionMonitor.createSessionEnd());
                }
                processEvents(null, false);
            } break;
            case MSG_DELAY: {
                synchronized (pendingEvents) {
                    EarlyEventCache.drainTo(pendingEvents);
                }
                String[] events = EarlyEventCache.drainRaw();
                processEvents(events, false);
            } break;
            // obj is either NO_RAW or the raw JSON strings from enqueueRawEvents.
            case MSG_DATA: {
                processEvents((String[]) msg.obj, false);
            } break;
            case MSG_SCHEDULE_FLUSH: {
                // On the first flush the activator job is created and appended to tasks; later
                // flushes re-enable it. Either way it then runs at once, because enqueueEvent
                // calls checkToWork directly on this thread.
                BaseTask task = sessionTask;
                if (task == null) {
                    task = sessionTask = new ActivatorJob(this);
                    tasks.add(task);
                } else {
                    task.setStop(false);
                }
                enqueueEvent(sessionTask);
            } break;
            case MSG_LAUNCHED: {
                // obj is a two-element array: the state string and an optional launch event.
                Object[] launchPar = (Object[]) msg.obj;
                handleLaunch((String) launchPar[0], (SessionEvent) launchPar[1]);
            } break;
            case MSG_TRACE: {
                // Tracing needs permission, the option and a trace URI. If any of these is
                // missing, an existing trace task is stopped and removed, and trace data is
                // cleared from the header.
                if (config.isTraceAllowed() && config.getOptions().isTraceEnabled()
                        && !TextUtils.isEmpty(getUserConfig().getTraceUri())) {
                    if (traceTask == null) {
                        traceTask = new TraceTask(this);
                        tasks.add(traceTask);
                    }
                } else {
                    if (traceTask != null) {
                        traceTask.setStop(true);
                        tasks.remove(traceTask);
                        traceTask = null;
                    }
                    headerProvider.clearTrace();
                }
            } break;
            default:
                // Unknown message codes are reported.
                ErrorReporter.report(null);
                break;
        }
        return true;
    }

    /**
     * Uses the last session event in timestamp order to decide the session-end timer: a non-resume
     * event arms it, a resume cancels it. SessionMonitor turns each event into entries of re and
     * says whether a send is needed; if any event needs one, the sender is queued.
     */
    private void flushBatch(ArrayList<Event> batch) {
        persistLastEvent(batch);

        // Sorting first is what makes the last session event seen in the loop the latest one.
        Collections.sort(batch, this);

        ArrayList<Event> re = new ArrayList<>(batch.size());
        boolean flush = false, hasSession = false, delay = false;
        for (Event evt : batch) {
            flush |= sessionMonitor.process(evt, re);

            if (evt instanceof SessionEvent) {
                hasSession = true;
                delay = !SessionMonitor.isResume(evt);
            }
        }
        // The real-time subset is sent separately, in addition to saving the whole list.
        sendPendingIfDue(re);
        getEventStore().save(re);

        if (hasSession) {
            if (delay) {
                workHandler.sendEmptyMessageDelayed(
                        MSG_SESSION_OVER, config.getSessionTimeout());
            } else {
                workHandler.removeMessages(MSG_SESSION_OVER);
            }
        }

        if (flush) {
            enqueueEvent(senderTask);
        }
    }

    /**
     * Returns whether a flush has been scheduled; it stays false while netHandler is null. For
     * example, a first call with false posts MSG_SCHEDULE_FLUSH and returns true, and a second
     * call with false posts nothing and returns true.
     */
    public boolean scheduleFlush(boolean immediate) {
        if (!flushScheduled || immediate) {
            if (netHandler != null) {
                flushScheduled = true;
                netHandler.removeMessages(MSG_SCHEDULE_FLUSH);
                netHandler.sendEmptyMessage(MSG_SCHEDULE_FLUSH);
            }
        }
        return flushScheduled;
    }

    public AppConfig getInitConfig() {
        return config;
    }

    private boolean sendRealTime(ArrayList<Event> events) {
        // Works on a copy of the header and returns false when there are no hosts. A 200 resets
        // lastRealTimeSend to 0; a busy code records the current time, so sendPendingIfDue holds
        // off for 15 minutes.
        JSONObject header = JsonUtil.copy(headerProvider.getHeader());
        boolean success = false;

        String[] hosts = RequestBuilder.getUris(this, header, true);
        if (hosts.length > 0) {
            byte[] data = DataEvent.pack(events, header);
            int code = SendResultCodes.send(hosts, data, config);
            if (code == 200) {
                lastRealTimeSend = 0;
                success = true;
            } else if (SendResultCodes.isBusy(code)) {
                lastRealTimeSend = System.currentTimeMillis();
            }
        }
        ErrorReporter.log("sendRealTime, " + success);
        return success;
    }

    public void processEvents(String[] additional, boolean force) {
        ArrayList<Event> batch;
        // Takes a snapshot of the pending list under its lock and clears it, so enqueue calls made
        // during processing start a new batch.
        synchronized (pendingEvents) {
            batch = (ArrayList<Event>) pendingEvents.clone();
            pendingEvents.clear();
        }

        if (additional != null) {
            batch.ensureCapacity(batch.size() + additional.length);
            for (String item : additional) {
                // Raw JSON strings become events and join the same batch.
                batch.add(Event.parse(item));
            }
        }

        final DataFilter filter = dataFilter;
        if (getInitConfig().getOptions().isDataFilterEnabled() && filter != null) {
            for (Iterator<Event> iterator = batch.iterator(); iterator.hasNext();) {
                Event evt = iterator.next();
                if (evt instanceof PageEvent) {
                    PageEvent pageEvent = (PageEvent) evt;
                    if (!filter.accept(pageEvent.getEventName(),pageEvent.getParams())) {
                        iterator.remove();
                    }
                }
            }
        }

        // In the main process, a batch that config.shouldFlush does not flag and that holds at
        // most 100 events goes back to the pending list through enqueue. Otherwise the batch is
        // flushed. For example, 40 unflagged events are re-enqueued, while 101 are flushed.
        boolean masked = config.shouldFlush(batch);
        if (batch.size() > 0) {
            if (config.isMainProcess()) {
                if (!masked && batch.size() <= 100) {
                    for (Event evt : batch) {
                        enqueue(evt);
                    }
                } else {
                    flushBatch(batch);

                    // In the first session with auto active on, activation is scheduled once the
                    // network thread exists.
                    if (!flushScheduled && sessionMonitor.isFirstSession()) {
                        if (netHandler != null) {
                            if (getInitConfig().getOptions().isAutoActive()) {
                                scheduleFlush(false);
                            }
                        }
                    }
                }
            } else {
                // Outside the main process, each event is serialized to JSON and the array is
                // broadcast to Collector.
                Intent intent = new Intent(context, Collector.class);
                int amount = batch.size();

                String[] evtJson = new String[amount];
                int len = 0;
                for (int i = 0; i < amount; i++) {
                    evtJson[i] = batch.get(i).toJson().toString();
                    len += evtJson[i].length();
                }

                // A total JSON length of 307200 characters or more is reported, but the broadcast
                // is still sent.
                if (len >= 307200) {
                    ErrorReporter.report(null);
                }
                intent.putExtra("K_DATA", evtJson);

                context.sendBroadcast(intent);
            }
        }

        if (force && config.isMainProcess()) {
            long now = System.currentTimeMillis();
            // Math.abs treats a clock set backwards the same as elapsed time. For example, forced
            // calls 4 s and then 11 s after the last queueing: only the second queues the sender.
            if (Math.abs(now - lastCheckTime) > 10 * 1000) {
                lastCheckTime = now;
                enqueueEvent(senderTask);
            }
        }
    }

    /**
     * Marks the task as due now. On the network thread it runs checkToWork at once; from any other
     * thread it reposts MSG_PICK_TASK so the next pass runs it.
     */
    private void enqueueEvent(BaseTask task) {
        if (netHandler == null || task == null) {
            return;
        }

        task.setImmediately();

        if (Looper.myLooper() == netHandler.getLooper()) {
            task.checkToWork();
        } else {
            netHandler.removeMessages(MSG_PICK_TASK);
            netHandler.sendEmptyMessage(MSG_PICK_TASK);
        }
    }

    /**
     * Enqueue an event and schedule the processing of the pending events.
     * @param evt is the new event.
     */
    public static void enqueue(Event evt) {
        // A zero timestamp is reported, but the event is still enqueued.
        long t = evt.timestamp;
        if (t == 0) {
            ErrorReporter.report(null);
        }
        // Reads the static once, so the whole call uses the same dispatcher.
        final EventDispatcher it = instance;
        if (it == null) {
            EarlyEventCache.add(evt);
        } else {
            int amount;
            synchronized (it.pendingEvents) {
                amount = it.pendingEvents.size();
                it.pendingEvents.add(evt);
            }

            // Processing is scheduled when the list size before adding is a multiple of 10. With 0
            // events already queued the wait is 300 ms, to gather more. With 10 or 20 it is
            // immediate. With 5, no new message is sent.
            if (amount % 10 == 0) {
                it.workHandler.removeMessages(MSG_DATA, NO_RAW);
                it.workHandler.sendMessageDelayed(
                        it.workHandler.obtainMessage(MSG_DATA, NO_RAW), amount == 0 ? 300 : 0);
            }
        }
    }

    public static void enqueueRawEvents(String[] events) {
        final EventDispatcher it = instance;
        if (it == null) {
            EarlyEventCache.addRaw(events);
        } else {
            // Any queued no-payload data message is dropped, because processing these raw events
            // also drains the pending list.
            it.workHandler.removeMessages(MSG_DATA, NO_RAW);
            it.workHandler.obtainMessage(MSG_DATA, events).sendToTarget();
        }
    }

    @Override
    public int compare(Event e1, Event e2) {
        // Uses the sign of the long difference, never an int cast of it, which would wrap for gaps
        // outside the int range. The result is ascending timestamp order.
        long delta = e1.timestamp - e2.timestamp;
        return delta < 0 ? -1 : (delta > 0 ? 1 : 0);
    }

    /**
     * Does nothing without eventSaver. Otherwise it dispatches only the first event that has a
     * version tag, and any exception is reported instead of thrown.
     */
    private void persistLastEvent(ArrayList<Event> events) {
        if (eventSaver == null) {
            return;
        }

        try {
            for (Event evt : events) {
                String key = EventVersions.getVersionTag(evt);
                if (key != null) {
                    eventSaver.dispatch(evt.getTag(), key);
                    break;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Called on the network thread after the task list is built and before the data filter is set;
     * the body here is empty.
     */
    void onReady() {}

    /**
     * When launch is null, a clone of the default template is used. The launch is re-stamped to
     * now, with its duration set to the time since its old timestamp, clamped at 0. For example, a
     * launch stamped 1500 ms ago gets duration 1500. A clone stamped now + 1 then starts the new
     * session, so it sorts after the launch. Both are saved directly, and the sender is queued
     * before and after.
     */
    private void handleLaunch(String state, SessionEvent launch) {
        enqueueEvent(senderTask);

        if (launch == null) {
            launch = DefaultEventTemplate.getLaunch();
            if (launch != null) {
                launch = (SessionEvent) launch.clone();
            }
        }

        long now = System.currentTimeMillis();
        ArrayList<Event> session = new ArrayList<>();
        SessionEvent evt;
        if (launch != null) {
            long d = now - launch.timestamp;
            launch.setTimestamp(now);
            launch.duration = d < 0 ? 0 : d;
            launch.lastSessionId = sessionMonitor.getSessionId();
            sessionMonitor.record(launch);

            session.add(launch);
        }

        // The state is applied between the launch record and the new session.
        handleAppStateChange(state);

        if (launch != null) {
            evt = (SessionEvent) launch.clone();
            evt.setTimestamp(now + 1);
            evt.duration = -1;

            sessionMonitor.startSession(evt, session, true).newSessionId = sessionMonitor.getSessionId();
            sessionMonitor.record(evt);

            session.add(evt);
        }

        if (!session.isEmpty()) {
            getEventStore().save(session);
        }

        enqueueEvent(senderTask);
    }

    /**
     * Only a real state change sets restarted, reruns the launch task, forces an immediate flush
     * and queues the trace task.
     */
    private void handleAppStateChange(String state) {
        if (headerProvider.updateState(state)) {
            restarted = true;
            enqueueEvent(launchTask);
            scheduleFlush(true);
            enqueueEvent(traceTask);
        }
    }

    /**
     * A volatile write; the next processEvents call uses the new filter.
     */
    public void setDataFilter(DataFilter filter) {
        this.dataFilter = filter;
    }
}
