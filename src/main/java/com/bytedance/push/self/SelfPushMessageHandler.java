/*
 * Background work handler that takes a push payload from the intent's message_data extra and
 * passes it, tagged with this channel's id, to the shared message handler; a missing or empty
 * payload is logged and dropped.
 */
package com.bytedance.push.self;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.push.self.impl.service.BDJobIntentService;

import sdk.common.push.PushLog;

public class SelfPushMessageHandler extends BDJobIntentService {
    @Override
    protected void onHandleWork(Intent intent) {
        super.onHandleWork(intent);
        if (intent == null) {
            return;
        }
        String msg = intent.getStringExtra("message_data");
        if (TextUtils.isEmpty(msg)) {
            PushLog.getLogger().i("SelfPush", "msg is null, drop!");
            return;
        }
        PushLog.getMessageHandler().handleMessage(msg,SelfPushAdapter.getMyselfPush(),null);
    }
}
