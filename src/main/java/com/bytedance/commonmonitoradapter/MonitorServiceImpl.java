/*
 * Implements IMonitorService by forwarding API error, SLA and event reports unchanged to static
 * methods of f.d.e.a.a.a_2 and com.bytedance.apm.l_2. For FPS monitoring it keeps one f_2 object
 * per page name, from startFpsMonitor until stopFpsMonitor.
 */
package com.bytedance.commonmonitoradapter;

import com.bytedance.apm.l_2;
import com.bytedance.apm.s.b.f_2;
import com.bytedance.mpaas.monitor.IMonitorService;

import java.util.HashMap;

import org.json.JSONObject;

public class MonitorServiceImpl implements IMonitorService {
    /**
     * The map is keyed by page name. A second startFpsMonitor for the same name replaces the entry
     * without calling e() on the earlier object.
     */
    private  HashMap<String,f_2> allFpsTracer = new HashMap<String, f_2>();

    @Override
    public void monitorApiError(long startTime, long endTime, String url, String params, String errCode, int errType, JSONObject simpleInfoObj) {
        f.d.e.a.a.a_2.a(startTime,endTime,url,params,errCode,errType,simpleInfoObj);
    }

    @Override
    public void monitorSLA(long startTime, long endTime, String url, String params, String errCode, int errType, JSONObject simpleInfoObj) {
        f.d.e.a.a.a_2.b(startTime,endTime,url,params,errCode,errType,simpleInfoObj);
    }

    @Override
    public void onEvent(String eventName, JSONObject eventData) {
        l_2.a(eventName,eventData);
    }

    @Override
    public void onEvent(String eventName, JSONObject metric, JSONObject category, JSONObject extra) {
        l_2.a(eventName,metric,category,extra);
    }

    @Override
    public void startFpsMonitor(String pageName) {
        f_2 fpsTracer = new f_2(pageName);
        allFpsTracer.put(pageName,fpsTracer);
        fpsTracer.d();
    }

    @Override
    public void stopFpsMonitor(String pageName) {
        f_2 fpsTracer = allFpsTracer.get(pageName);
        // Stopping a page that was never started, or was already stopped, does nothing.
        if(fpsTracer != null){
            fpsTracer.e();
            allFpsTracer.remove(pageName);
        }
    }
}
