/*
 * Static front for sending monitoring data to a single MonitorService that the host sets through
 * setDelegate. Each report method logs its arguments when debug mode is on, then forwards them
 * unchanged to that service. Until a service is set, reports are dropped and isServiceEnabled
 * answers false.
 */
package com.bytedance.bytewebview.monitor;

import org.json.JSONObject;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.config.ByteWebConfig;

public class EventReporter
{

    /**
     * Shared by all callers in the process; setDelegate replaces it, and passing null turns
     * forwarding off.
     */
    private static MonitorService delegate;


    public EventReporter()
    {
    }


    public static void setDelegate(MonitorService delegate)
    {
        EventReporter.delegate = delegate;
    }


    public static void reportEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra)
    {
        if (ByteWebConfig.getInstance().isDebug())
        {
            ByteWebLog.i("bw_BwMonitor", "monitorEvent: serviceName = " + serviceName + ", category = " + category + ", metric = " + metric + ", logExtra = " + extra);
        }
        // Reading the field once into a local means the null check and the call use the same
        // object, even if setDelegate runs in between.
        MonitorService delegate = EventReporter.delegate;
        if (delegate != null)
        {
            delegate.monitorEvent(serviceName, category, metric, extra);
        }
    }

    public static void reportStatusAndDuration(String serviceName, int status, JSONObject category, JSONObject extra)
    {
        if (ByteWebConfig.getInstance().isDebug())
        {
            ByteWebLog.i("bw_BwMonitor", "monitorStatusAndDuration: serviceName = " + serviceName + ", status = " + status + ", category = " + category + ", logExtra = " + extra);
        }
        MonitorService delegate = EventReporter.delegate;
        if (delegate != null)
        {
            delegate.monitorStatusAndDuration(serviceName, status, category, extra);
        }
    }

    public static void reportStatusRate(String serviceName, int status, JSONObject extra)
    {
        if (ByteWebConfig.getInstance().isDebug())
        {
            ByteWebLog.i("bw_BwMonitor", "monitorStatusRate: serviceName = " + serviceName + ", status = " + status + ", logExtra = " + extra);
        }
        MonitorService delegate = EventReporter.delegate;
        if (delegate != null)
        {
            delegate.monitorStatusRate(serviceName, status, extra);
        }
    }

    public static boolean isServiceEnabled(String serviceName)
    {
        MonitorService delegate = EventReporter.delegate;
        // Both conditions must hold: a service is set, and it reports the named switch as on.
        return delegate != null && delegate.getServiceSwitch(serviceName);
    }

}
