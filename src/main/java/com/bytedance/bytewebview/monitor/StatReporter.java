/*
 * Base for stat listeners that send page events through EventReporter, with status values named
 * after the service name their StatConfig supplies.
 */
package com.bytedance.bytewebview.monitor;

import org.json.JSONObject;

/**
 * 上报的基类，定义了上报的内容格式
 */

public abstract class StatReporter extends PageEvents.Listener
{
    private StatConfig provider;

    public StatReporter(StatConfig provider)
    {
        this.provider = provider;
    }

    /**
     * Null objects are replaced with empty ones. A status of "success" with service name "load" is
     * written as "load_success" into category, so the caller's category object is changed in
     * place.
     */
    public void reportStatus(String serviceName, String status, JSONObject category, JSONObject metric, JSONObject extra) throws Exception
    {
        if (category == null) category = new JSONObject();
        if (metric == null) metric = new JSONObject();
        if (extra == null) extra = new JSONObject();
        MonitorConfig serviceInfo = provider != null ? provider.getServiceInfo() : null;
        if (serviceInfo != null)
        {
            category.put("status", serviceInfo.serviceName + "_" + status);
            serviceInfo.getCategory();
        }
        else
        {
            category.put("status", status);

        }

        EventReporter.reportEvent(serviceName, category, metric, extra);
    }

    @Override
    public boolean isEnable() {
        MonitorConfig serviceInfo = provider != null ? provider.getServiceInfo() : null;
        if (serviceInfo != null)
        {
            serviceInfo.getListener();
        }
        return true;
    }
}
