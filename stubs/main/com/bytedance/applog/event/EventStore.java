// Stand-in for the AppLog SDK's event database: events saved by the dispatcher wait here, in the
// order saved, until they are packed into batches; a batch stays until it is sent. Kept in memory
// for the process.
package com.bytedance.applog.event;

import com.bytedance.applog.activator.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventStore {
    /** Events per packed batch. */
    private static final int BATCH_SIZE = 200;

    private final EventDispatcher dispatcher;
    private final String dbName;
    private final List<Event> events = new ArrayList<>();
    private final List<DataEvent> packed = new ArrayList<>();
    private final List<DataEvent> fresh = new ArrayList<>();
    private long nextId = 1;

    public EventStore(EventDispatcher dispatcher, String dbName) {
        this.dispatcher = dispatcher;
        this.dbName = dbName;
    }

    public synchronized void save(List<? extends Event> list) {
        events.addAll(list);
    }

    /**
     * Packs every waiting event, BATCH_SIZE at a time, with this header; they leave the event list
     * and stay in the store as batches until sent.
     */
    public synchronized ArrayList<DataEvent> packEvents(JSONObject header) {
        ArrayList<DataEvent> out = new ArrayList<>();
        while (!events.isEmpty()) {
            List<Event> part = events.subList(0, Math.min(BATCH_SIZE, events.size()));
            out.add(new DataEvent(nextId++, DataEvent.pack(new ArrayList<>(part), header)));
            part.clear();
        }
        packed.addAll(out);
        fresh.clear();
        fresh.addAll(out);
        return out;
    }

    /**
     * Batches packed before the last packEvents call and not sent yet, oldest first; the list is
     * the caller's.
     */
    public synchronized ArrayList<DataEvent> queryPending() {
        ArrayList<DataEvent> out = new ArrayList<>(packed);
        out.removeAll(fresh);
        fresh.clear();
        return out;
    }

    /** Records the outcome of sending one freshly packed batch. */
    public synchronized void update(DataEvent event, boolean sent, String message, boolean retry) {
        if (sent) {
            packed.remove(event);
        }
    }

    /** Sent batches leave the store; failed ones stay for the next pass. */
    public synchronized void updateSent(List<DataEvent> finished, List<DataEvent> retry) {
        packed.removeAll(finished);
    }
}
