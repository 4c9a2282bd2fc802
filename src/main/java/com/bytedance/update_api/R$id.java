/*
 * Four integer resource identifiers for views, as static constants in a holder with a private
 * constructor.
 */
package com.bytedance.update_api;

public final class R$id {
    public static final int ssl_notify_download_fail = 2131296971;
    public static final int ssl_notify_download_ok = 2131296972;
    public static final int ssl_notify_downloading = 2131296973;
    public static final int ssl_notify_update_avail = 2131296974;

    private R$id() {}
}
