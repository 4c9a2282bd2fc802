// Stand-in for the red badge library's state holder: shows the controller's current state on the
// launcher again (after the settings changed).
package com.ss.android.newmedia.redbadge;

import android.content.Context;

public final class RedBadgeStateHolder {
    private static final RedBadgeStateHolder instance = new RedBadgeStateHolder();

    private RedBadgeStateHolder() {
    }

    public static RedBadgeStateHolder getInstance() {
        return instance;
    }

    public void update(Context context) {
        RedBadgeController.getInstance(context).apply();
    }
}
