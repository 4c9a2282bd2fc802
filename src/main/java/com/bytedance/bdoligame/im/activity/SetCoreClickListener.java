/*
 * Click handler that opens the core-info editor in type 2. It passes the text captured when this
 * listener was created, not text read at click time.
 */
package com.bytedance.bdoligame.im.activity;

import android.view.View;

class SetCoreClickListener implements View.OnClickListener {
    final ViewConversationCoreActivity activity;
    final String coreInfo;

    SetCoreClickListener(ViewConversationCoreActivity viewConversationCoreActivity, String str) {
        this.activity = viewConversationCoreActivity;
        this.coreInfo = str;
    }

    @Override
    public void onClick(View view) {
        SetConversationCoreActivity.start(this.activity, 2, this.coreInfo);
    }
}
