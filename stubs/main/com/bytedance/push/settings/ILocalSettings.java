// Stand-in for the push settings SDK's local settings interface: every settings interface can be
// watched for changes of one key.
package com.bytedance.push.settings;

import android.content.Context;

public interface ILocalSettings {
    void registerValChanged(Context context, String key, String type, ValChangedListener listener);

    void unregisterValChanged(ValChangedListener listener);
}
