/*
 * Supplies only a name and a URL supplier, and the event URI is fetched anew on each run.
 */
package com.bytedance.applog.activator;

/** Posts the header to the app's event URL (AppInfo2.getEventUri), once the device is registered. */
class EventTask extends HeaderPostTask {
    EventTask(EventDispatcher dispatcher) {
        super(dispatcher, "event", () -> dispatcher.getUserConfig().getEventUri());
    }
}
