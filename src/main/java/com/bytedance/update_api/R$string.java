/*
 * Static integer identifiers for string resources, grouped by name prefix into a few general
 * entries, label-prefixed entries, ssl-prefixed entries and update-prefixed entries. The private
 * constructor blocks instantiation, so the class serves only as a namespace for these constants.
 */
package com.bytedance.update_api;

public final class R$string {
    /**
     * Values grow with the names' alphabetical order across the whole class, in runs of
     * consecutive ids with gaps between the prefix groups, for example label_update to
     * label_updating rising by one each.
     */
    public static final int app_name = 2131820587;
    public static final int cancel = 2131820642;
    public static final int label_update = 2131820975;
    public static final int label_update_exit = 2131820976;
    public static final int label_update_immediately = 2131820977;
    public static final int label_update_install = 2131820978;
    public static final int label_update_later = 2131820979;
    public static final int label_update_now = 2131820980;
    public static final int label_updating = 2131820981;
    public static final int ssl_download_fail = 2131821147;
    public static final int ssl_notify_avail_fmt = 2131821148;
    public static final int ssl_notify_avail_ticker = 2131821149;
    public static final int ssl_notify_download_fmt = 2131821150;
    public static final int ssl_notify_ready_fmt = 2131821151;
    public static final int ssl_notify_ready_ticker = 2131821152;
    public static final int ssl_update_avail_fmt = 2131821153;
    public static final int ssl_update_back = 2131821154;
    public static final int ssl_update_install = 2131821155;
    public static final int ssl_update_none = 2131821156;
    public static final int ssl_update_ready_fmt = 2131821157;
    public static final int ssl_update_stop = 2131821158;
    public static final int ssl_update_title = 2131821159;
    public static final int ssl_update_unknown_size = 2131821160;
    public static final int ssl_update_update = 2131821161;
    public static final int ssl_update_whatsnew = 2131821162;
    public static final int update_already_download_hint = 2131821182;
    public static final int update_info = 2131821183;

    private R$string() {}
}
