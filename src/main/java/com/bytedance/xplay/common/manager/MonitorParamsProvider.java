/*
 * EventReporter.init passes this object to w.a. Each call to a() builds a new map that holds only
 * the host_aid entry, taken from the info map given to init, and getSessionId returns null.
 */
package com.bytedance.xplay.common.manager;

import f.d.e.a.d.v;

import java.util.HashMap;
import java.util.Map;

class MonitorParamsProvider implements v.b_2 {
    final EventReporter owner;
    final Map params;

    MonitorParamsProvider(EventReporter owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Map<String, String> a() {
        Map result = new HashMap();
        result.put("host_aid", this.params.get("host_aid"));
        return result;
    }

    @Override
    public String getSessionId() {
        return null;
    }

}
