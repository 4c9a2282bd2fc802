/*
 * Callback pair giving the resolution list, or a failure message.
 */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.ResolutionInfo;

import java.util.List;

public interface OnGetResolutionsCallBackListener {
    void success(List<ResolutionInfo> resolutions);

    void fail(String msg);
}
