// Stand-in for the red badge library's launcher handler: puts a count on the app's launcher icon.
// The launcher is the phone's; here the count shown is kept in SharedPreferences ("launcher_badge").
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.util.Log;

public class RedBadgeHandler {
    public void applyCount(Context context, int count) {
        context.getSharedPreferences("launcher_badge", Context.MODE_PRIVATE).edit().putInt("count", count).apply();
        Log.i("RedBadge", "launcher badge " + count);
    }
}
