/*
 * Carries the service name that StatReporter prefixes onto status values, plus nested Listener and
 * Category types that declare no members.
 */
package com.bytedance.bytewebview.monitor;

/**
 *  管理Service Name等服务信息
 */

public class MonitorConfig
{

    public static interface Listener
    {

    }


    public static class Category
    {

    }

    public MonitorConfig.Category getCategory()
    {
        throw null;
    }


    public String serviceName;

    public Listener getListener()
    {
        throw null;
    }


}
