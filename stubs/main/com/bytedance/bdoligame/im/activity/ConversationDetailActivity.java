// Build placeholder, not a stand-in: the real ConversationDetailActivity (src/main/java) joins the
// build with helper `members` (issue 12). Until then the chat room's detail button starts it by
// name through this class. Delete this file when the real one is in the build.
package com.bytedance.bdoligame.im.activity;

import android.app.Activity;
import android.content.Intent;

public class ConversationDetailActivity extends Activity {
    public static void start(Activity activity, String conversationId) {
        Intent intent = new Intent();
        intent.setClassName(activity, ConversationDetailActivity.class.getName());
        intent.putExtra("conversation_id", conversationId);
        activity.startActivity(intent);
    }
}
