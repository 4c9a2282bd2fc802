/*
 * Edits a conversation's notice text when the type extra is 2, and is started with request code
 * 17. onCreate builds a ConversationModel from the id extra, fills the input with the current
 * notice and keeps it in originalNotice, and gives the back button, the submit button and a text
 * watcher listener objects built from this activity. finish() asks for confirmation when the text
 * differs from originalNotice, and closeActivity() is the path that really closes. updateCountText
 * renders the remaining-character hint shown under the input.
 */
package com.bytedance.bdoligame.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.widget.OliSwitch;
import com.bytedance.bdoligame.im.R;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationModel;
import com.bytedance.im.core.callback.ResultCallback;

public class SetConversationCoreActivity extends AppCompatActivity {

    private ViewGroup noticeContainer;
    OliSwitch showDialogSwitch;
    ConversationModel conversationCore;
    ResultCallback<Conversation2> callback = new SetCoreInfoCallback(this);
    /**
     * Stays null unless a model exists and type is 2. finish() then compares against null, so any
     * text, even empty, counts as changed.
     */
    String originalNotice;
    int type;
    EditText editText;
    private TextView countText;
    int maxLength;
    String conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.SetConversationCoreActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_conversation_core);

        // Defaults to 2, the notice type, when the extra is missing.
        type = getIntent().getIntExtra("type", 2);
        String conversationId = getIntent().getStringExtra("conversationId");
        if (conversationId != null) {
            this.conversationCore = new ConversationModel(conversationId);
        }

        findViewById(R.id.iv_common_back).setOnClickListener(new CloseKeyboardOnClickListener(this));
        TextView closeTitle = findViewById(R.id.tv_common_head_title);
        if (type == 2) {
            closeTitle.setText("群公告");
        }

        // This local is the header's submit view; the input field is this.editText, assigned
        // below.
        TextView editText = findViewById(R.id.tv_common_submit);
        editText.setVisibility(View.VISIBLE);
        editText.setText("完成");
        editText.setOnClickListener(new SaveCoreInfoClickListener(this));

        this.editText = findViewById(R.id.et_conversation_core);
        countText = findViewById(R.id.tv_input_text_count_remain);
        noticeContainer = findViewById(R.id.fl_notice_with_dialog);
        showDialogSwitch = findViewById(R.id.switch_show_notice_dialog);

        // The hint starts at the maximum, which selects the "at most" wording in updateCountText.
        maxLength = getResources().getInteger(R.integer.max_input_length);
        updateCountText(maxLength);
        this.editText.addTextChangedListener(new CoreTextWatcher(this));

        if (conversationCore != null) {
            Conversation2 conversation = conversationCore.getConversation();
            if (this.type == 2) {
                // getConversation() and its core info are used directly, so the conversation must
                // be loaded for this id.
                originalNotice = conversation.getCoreInfo().getNotice();
                this.editText.setText(originalNotice);
            }
        }

        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.SetConversationCoreActivity", "onCreate", false);
    }

    @Override
    public void finish() {
        // Back navigation that ends in finish() also goes through this check.
        if (((editText.getText() != null) && !editText.getText().toString().equals(originalNotice))) {
            DialogUtils.showDialog(this, "确认退出本次编辑？",
                    "你已经修改了公告内容，如果退出，修改将不会生效",
                    "继续编辑", "确认退出", new ReturnClickListener(this));
        } else {
            closeActivity();
        }
    }

    /**
     * Calls super.finish() directly, skipping the unsaved-changes check in finish().
     */
    final void closeActivity() {
        super.finish();
    }

    final void updateCountText(int remain) {
        // Exactly the maximum shows the "at most N" wording, a positive remainder shows the plain
        // count, and zero or less is highlighted.
        if (remain == maxLength) {
            countText.setText("最多能输入" + remain + "字");
        } else {
            if (remain > 0) {
                countText.setText("还能输入" + remain + "个字");
            } else {
                SpannableString string = new SpannableString("还能输入" + remain + "个字");
                // Characters 4 to 5 follow the four-character prefix, so the span colours the
                // first character of the number. For example, remain 0 gives "还能输入0个字" and colours
                // "0".
                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.business_base_coral)), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                countText.setText(string);
            }
        }
    }

    public static void start(Activity activity, int type, String conversationId) {
        final Intent intent = new Intent(activity, SetConversationCoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("conversationId", conversationId);
        // Uses request 17, the code whose results ConversationDetailActivity.onActivityResult
        // handles.
        activity.startActivityForResult(intent, 17);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.SetConversationCoreActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.SetConversationCoreActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.SetConversationCoreActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.SetConversationCoreActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.im.activity.SetConversationCoreActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
