/*
 * Declares what a platform backend provides: setup from a context and bundle that reports through
 * an InitCallBack, creation of IPlayView instances, and destroy.
 */
package com.bytedance.xplay.common.manager;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.api.InitCallBack;

public interface PlatformWrapper {
    void init(Context context, Bundle bundle, InitCallBack initCallBack);

    IPlayView createPlayView(Context context);

    void destroy();
}
