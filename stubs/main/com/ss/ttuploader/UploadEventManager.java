// Stand-in for the TTUploader SDK: the log of upload events, handed out (and cleared) on failure.
package com.ss.ttuploader;

import org.json.JSONArray;

public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray events = new JSONArray();

    synchronized void add(String event) {
        events.put(event);
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray all = events;
        events = new JSONArray();
        return all;
    }

    public synchronized JSONArray popAllImageEvents() {
        return popAllEvents();
    }
}
