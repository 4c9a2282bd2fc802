package com.bytedance.bdoligame.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.im.activity.ChatRoomActivity;
import com.bytedance.bdoligame.im.activity.ConversationDetailActivity;
import com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.mpaas.im.IMStateCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * The chat room and the group's pages together: a rename on the detail page retitles the open
 * chat room, and the member picked in the @ picker the room opens is mentioned in its input.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatRoomTest {
    private static final String GROUP = "group-9001";

    @Test
    public void renameRetitlesTheChatRoomAndThePickedMemberIsMentioned() throws Exception {
        StubServer.start();
        MessagesTabTest.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        MessagesTabTest.await(IMStateCenter::isImConnected);
        MessagesTabTest.await(() -> ConversationManager.getInstance().getConversation(GROUP) != null);
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("conversation_id", GROUP);
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent).setup().get();
        assertEquals("星海远征 测试群(5)", ConversationDetailTest.text(chat, R.id.tv_common_head_title));

        // the detail page opens from the room's more button; a rename there retitles the room
        chat.findViewById(R.id.iv_common_more).performClick();
        Intent detailIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ConversationDetailActivity detail = Robolectric.buildActivity(ConversationDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.ll_conversation_group_name).performClick();
        ConversationDetailTest.confirmInput("星海远征 三测群");
        MessagesTabTest.await(() -> ConversationDetailTest.text(chat, R.id.tv_common_head_title).equals("星海远征 三测群(5)"));

        // typing @ opens the member picker for result; the member picked joins the input as a mention
        EditText input = chat.findViewById(R.id.et_input_content);
        input.append("来");
        input.append("@");
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ConversationMemberManagerActivity.class.getName(), request.intent.getComponent().getClassName());
        ConversationMemberManagerActivity picker = Robolectric.buildActivity(ConversationMemberManagerActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycle_member);
        MessagesTabTest.await(() -> list.getVisibility() == View.VISIBLE
                && MessagesTabTest.texts(list, R.id.member_name).contains("新玩家"));
        list.getChildAt(MessagesTabTest.texts(list, R.id.member_name).indexOf("新玩家")).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("来@新玩家 ", input.getText().toString());
    }
}
