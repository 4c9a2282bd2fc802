/*
 * Delays the view's init until its first pre-draw, when measured width and height are known, then
 * passes them with the stored arguments to XplayView.init.
 */
package com.bytedance.xplay.base;

import android.view.ViewTreeObserver;

import com.bytedance.xplay.common.PlayListener;

import java.util.Map;

class InitOnPreDraw implements ViewTreeObserver.OnPreDrawListener {

    final XplayView view;
    final String appKey;
    final String sessionId;
    final String extra;
    final Map params;
    final PlayListener listener;

    InitOnPreDraw(XplayView view, String appKey, String sessionId, String extra, Map params, PlayListener listener) {
        this.view = view;
        this.appKey = appKey;
        this.sessionId = sessionId;
        this.extra = extra;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public boolean onPreDraw() {
        // 只初始化一次
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // By pre-draw the view has been measured, so these sizes reflect its laid-out dimensions.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.init(appKey, sessionId, width, height, extra, params, listener);
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
