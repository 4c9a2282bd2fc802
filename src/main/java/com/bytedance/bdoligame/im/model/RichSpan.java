/*
 * Public fields with no checks, so start and end are taken as given.
 */
package com.bytedance.bdoligame.im.model;

/** A link in a text message: characters start to end open richUrl (an aoli:// link). */
public class RichSpan {
    public int start;
    public int end;
    public String richUrl;
}
