/*
 * Receives the outcome of the add-property operation that OptionalMenuPopup.addProperty submits.
 * For each outcome it only writes one error-level log line, and it never reads the popup it
 * stores.
 */
package com.bytedance.bdoligame.im.view;

import android.util.Log;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.PropertyOperation;

class AddPropertyCallback implements ResultCallback<PropertyOperation> {
    final OptionalMenuPopup owner;

    AddPropertyCallback(OptionalMenuPopup popup){
        owner = popup;
    }

    @Override
    public void onResult(PropertyOperation result) {
        Log.e("chenshan", "添加属性成功");
    }

    @Override
    public void onMessage(ImMessage message) {
        Log.e("chenshan", "添加属性失败");
    }
}
