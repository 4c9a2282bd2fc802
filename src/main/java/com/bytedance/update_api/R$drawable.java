/*
 * Seven integer resource identifiers for drawables, kept as static constants in a holder whose
 * private constructor blocks instantiation.
 */
package com.bytedance.update_api;

public final class R$drawable {
    public static final int default_upgrade_introduce = 2131230858;
    public static final int ic_bind_app_select_popping = 2131230904;
    public static final int mail_upgrade_introduce = 2131231116;
    public static final int running_upgrade_introduce = 2131231152;
    public static final int status_icon = 2131231219;
    public static final int status_icon_l = 2131231220;
    public static final int transparent = 2131231233;

    private R$drawable() {}
}
