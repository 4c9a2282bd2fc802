// Stand-in for the push settings SDK's change listener.
package com.bytedance.push.settings;

public interface ValChangedListener {
    void onValChanged();
}
