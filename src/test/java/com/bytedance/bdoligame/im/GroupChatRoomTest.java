/*
 * Drives one group conversation end to end on a 1200dp-tall screen. StubServer starts, signIn
 * saves the user, MainActivity connects IM, and the test waits until ConversationManager knows the
 * group before opening ChatRoomActivity for it. The detail page and the member picker are opened
 * by taking the intents the room started and building those activities by hand, and the picker's
 * result is fed back to the room. Last, the room is destroyed, a message is pushed, and a fresh
 * room must show it with the history.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The chat room and the group's pages together: the group opens with its history (with unread
 * messages, and again after a new one), a rename on the detail page retitles the open chat room,
 * and the member picked in the @ picker the room opens is mentioned in its input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GroupChatRoomTest {
    /**
     * Conversation id seeded on StubServer, used for the chat intent extra and for the later push.
     */
    private static final String GROUP = "group-9001";

    @Test
    public void renameRetitlesTheChatRoomAndThePickedMemberIsMentioned() throws Exception {
        StubServer.start();
        MessagesTabTest.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        MessagesTabTest.await(IMStateCenter::isImConnected);
        // Opening the room only after this lets it find the conversation when it starts.
        MessagesTabTest.await(() -> ConversationManager.getInstance().getConversation(GROUP) != null);
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("conversation_id", GROUP);
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent).setup();
        ChatRoomActivity chat = room.get();
        // The title is the group name followed by the member count in brackets, 5 here.
        assertEquals("星海远征 测试群(5)", ConversationDetailTest.text(chat, R.id.tv_common_head_title));
        // two unread, read up to the first message: the history shows from the first message on
        MessagesTabTest.await(() -> ChatRoomTest.messageTexts(chat).equals(Arrays.asList("今晚 20:00 开服", "今晚开测吗？", "欢迎加入星海远征测试群")));

        // the detail page opens from the room's more button; a rename there retitles the room
        chat.findViewById(R.id.iv_common_more).performClick();
        // Robolectric only records the intent the room started for result, so the test builds the
        // detail activity from it.
        Intent detailIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ConversationDetailActivity detail = Robolectric.buildActivity(ConversationDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.ll_conversation_group_name).performClick();
        ConversationDetailTest.confirmInput("星海远征 三测群");
        // The still-open room is checked, not the detail page: it must pick up the new name and
        // keep its (5) suffix.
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
        // The row index is the position of the name among the shown member_name texts, which holds
        // while each row shows exactly one such text.
        list.getChildAt(MessagesTabTest.texts(list, R.id.member_name).indexOf("新玩家")).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the room by hand.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("来@新玩家 ", input.getText().toString());

        // left and opened again once a new message came: the history shows again, with it
        room.pause().stop().destroy();
        StubServer.imPush(GROUP, 10003, "我到了");
        ChatRoomActivity again = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent).setup().get();
        // Newest first: the message pushed while no room was open now heads the three seen before.
        MessagesTabTest.await(() -> ChatRoomTest.messageTexts(again).equals(Arrays.asList("我到了", "今晚 20:00 开服", "今晚开测吗？", "欢迎加入星海远征测试群")));
    }
}
