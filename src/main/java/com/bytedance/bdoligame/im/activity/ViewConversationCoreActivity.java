/*
 * Shows a conversation's name, notice or a fixed nickname label read-only, chosen by the type
 * extra (1, 2 or 3, default 1). onCreate loads the conversation, reads the user's role, and fills
 * the last notice editor and edit time through bindCoreInfo; managers also get an edit button
 * handled by SetCoreClickListener. When a result 18 for request 17 arrives with type 2, the new
 * text and editor info are shown, the result is passed back to the caller, and the screen closes.
 */
package com.bytedance.bdoligame.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.TimeFormatter;
import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.model.NoticeInfo;
import com.bytedance.bdoligame.im.util.ConversationUtils;
import com.bytedance.bdoligame.im.chat.MemberRepository;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.conversation.ConversationModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewConversationCoreActivity extends AppCompatActivity {

    private TextView contentText;
    private int type;
    private ConversationModel conversationCore;
    SimpleDraweeView noticeEditorAvatar;
    TextView noticeEditorName;
    private TextView editDateText;
    private TextView editTimeText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 is the code both start methods use, so results from the editor opened here
        // arrive in this method.
        if (requestCode == 17 && resultCode == 18) {
            int type = data.getIntExtra("type", 2);
            String text = data.getStringExtra("core_info");
            if (type == 2) {
                contentText.setText(text);
                // The core info is read again from the model, so the editor and time views show
                // the latest values.
                bindCoreInfo(conversationCore.getConversation().getCoreInfo());

                Intent intent = new Intent();
                intent.putExtra("core_info", text);
                // This screen's own type is sent back, not the one received, with result 18, which
                // ConversationDetailActivity handles for type 2.
                intent.putExtra("type", this.type);
                setResult(18, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_conversation_core);

        noticeEditorAvatar = findViewById(R.id.sv_group_notice_editor);
        noticeEditorName = findViewById(R.id.tv_group_notice_editor_name);
        editDateText = findViewById(R.id.tv_group_notice_edit_date);
        editTimeText = findViewById(R.id.tv_group_notice_edit_time);

        // Defaults to 1 here, while the editor defaults to 2.
        type = getIntent().getIntExtra("type", 1);
        String conversationId = getIntent().getStringExtra("conversationId");
        // Stays 0 when there is no id, so canManage below gets the default role.
        int role = 0;
        if (conversationId != null) {
            this.conversationCore = new ConversationModel(conversationId);
            Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
            role = conversation.getMember().getRole();
            // bindCoreInfo uses only the editor and time views found above, so it can run before
            // contentText is looked up.
            bindCoreInfo(conversation.getCoreInfo());
        }

        findViewById(R.id.iv_common_back).setOnClickListener(v -> {
            finish();
        });
        TextView closeTitle = findViewById(R.id.tv_common_head_title);
        if (type == 1) {
            closeTitle.setText("群名称");
        } else if (type == 2) {
            closeTitle.setText("群公告");
        } else if (type == 3) {
            closeTitle.setText("群昵称");
        }

        // The edit button is shown only to roles that can manage; for others it keeps its layout
        // default.
        if (ConversationUtils.canManage(role)) {
            TextView editText = findViewById(R.id.tv_common_submit);
            editText.setVisibility(View.VISIBLE);
            editText.setText("编辑");
            editText.setOnClickListener(new SetCoreClickListener(this, conversationId));
        }


        contentText = findViewById(R.id.et_conversation_core);
        // Type 3 shows a fixed label rather than a stored value.
        if (conversationCore != null) {
            Conversation2 conversation = conversationCore.getConversation();
            if (type == 1) {
                contentText.setText(conversation.getCoreInfo().getName());
            } else if (type == 2){
                contentText.setText(conversation.getCoreInfo().getNotice());
            } else if (type == 3) {
                contentText.setText("群昵称");
            }
        }

        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity", "onCreate", false);
    }

    public static void start(Activity activity, int type, String conversationId) {
        Intent intent = new Intent(activity, ViewConversationCoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("conversationId", conversationId);
        // Uses request 17, the same code as the editor, so the caller's onActivityResult handles
        // both screens.
        activity.startActivityForResult(intent, 17);
    }

    private void bindCoreInfo(ConversationInfo coreInfo) {
        // Notice editor data lives as JSON under the core info's ext map; when it is empty, the
        // editor and time views keep their layout defaults.
        String lastNotice = (String)coreInfo.getExt().get("last_notice_info");
        if (!TextUtils.isEmpty(lastNotice)) {
            NoticeInfo noticeInfo = NoticeInfo.fromJson(lastNotice);
            String noticeUid = noticeInfo.operatorId;
            long editDate = noticeInfo.modifyTime;

            // The user LiveData is observed with this activity as lifecycle owner, so delivery
            // stops when the activity is destroyed.
            MemberRepository.getUser(noticeUid).observe(this, new ConversationInfoObserver(this));

            TimeFormatter formatter = TimeFormatter.getInstance(this);
            // The notice modify time is in seconds
            editDateText.setText(formatter.formatDate(editDate * 1000));
            // The same millisecond value feeds both the date and the time of day. For example, 90
            // seconds becomes 90000 ms.
            editTimeText.setText(formatter.formatTimeOfDay(editDate * 1000));

        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
