/*
 * Receives the outcome of the remove-property operation that OptionalMenuPopup.removeProperty
 * submits. It writes one error-level log line for either result, and never reads the popup
 * reference it stores.
 */
package com.bytedance.bdoligame.im.view;

import android.util.Log;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.PropertyOperation;

class RemovePropertyCallback implements ResultCallback<PropertyOperation> {
    final OptionalMenuPopup menuPopup;

    RemovePropertyCallback(OptionalMenuPopup popup){
        menuPopup = popup;
    }

    @Override
    public void onResult(PropertyOperation result) {
        Log.e("chenshan", "移除属性成功");
    }

    @Override
    public void onMessage(ImMessage message) {
        Log.e("chenshan", "移除属性失败");
    }
}
