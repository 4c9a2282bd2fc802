/*
 * Drives ChatRoomActivity against StubServer's IM side through one long scenario. openChat
 * prepares a signed-in, connected session whose seeded conversation holds four messages, then
 * opens the room. The scenario checks outcomes both on screen and in the server's stored messages,
 * in order: history, empty and emoji sends, a refused send and its resend, a pushed message, copy
 * and delete from the long-press menu, and a link span. Each step depends on the message counts
 * left by the ones before it.
 */
package com.bytedance.bdoligame.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.im.activity.ChatRoomActivity;
import com.bytedance.bdoligame.im.view.RouterUrlSpan;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.emoji.EmojiManager;
import com.bytedance.mpaas.im.IMStateCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The chat room against the stand-in IM server: the seeded conversation shows its history, a text
 * with an emoji is sent (and kept by the server) while an empty one is not, a send the server refuses
 * shows as failed and its resend delivers it, a message the other side sends
 * shows up at once, a long press copies and deletes, and a link in a message opens its route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatRoomTest {
    /**
     * The seeded one-to-one conversation, which holds four messages when the session starts. Other
     * tests in the package reuse it.
     */
    static final String CONVERSATION = "0:1:10001:10002";

    /**
     * Building MainActivity starts the IM connection. Waiting for the connection and four stored
     * messages before opening the room makes the room render the full history on its first load.
     */
    static ActivityController<ChatRoomActivity> openChat() throws Exception {
        StubServer.start();
        MessagesTabTest.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        MessagesTabTest.await(IMStateCenter::isImConnected);
        MessagesTabTest.await(() -> ConversationManager.getInstance().getMessages(CONVERSATION).size() == 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("conversation_id", CONVERSATION);
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
    }

    static List<String> messageTexts(ChatRoomActivity chat) {
        return MessagesTabTest.texts(chat.getWindow().getDecorView(), R.id.tv_msg_text_content);
    }

    /** The send-status icon of the user's message with this text. */
    static View sendStatus(ChatRoomActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.recycler_view_msg);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_msg_text_content);
            if (content != null && content.getText().toString().equals(text)) {
                return list.getChildAt(i).findViewById(R.id.iv_send_status);
            }
        }
        throw new AssertionError("no message " + text);
    }

    /** Presses on a message long enough for the menu. */
    static void longPress(ChatRoomActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.recycler_view_msg);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView content = child.findViewById(R.id.tv_msg_text_content);
            if (content != null && content.getText().toString().equals(text)) {
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getTop() + child.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no message " + text);
    }

    @Test
    public void showsHistorySendsTextWithEmojiTakesNewMessagesCopiesDeletesAndOpensLinks() throws Exception {
        ActivityController<ChatRoomActivity> controller = openChat();
        ChatRoomActivity chat = controller.get();
        MessagesTabTest.await(() -> messageTexts(chat).size() == 4);
        // newest at the bottom, so the list reads newest first
        assertEquals("晚上八点见", messageTexts(chat).get(0));
        assertTrue(messageTexts(chat).contains("你好，一起组队吗？"));
        MessagesTabTest.await(() -> ((TextView) chat.findViewById(R.id.tv_common_head_title)).getText().toString().equals("新玩家"));

        // an empty text is not sent
        EditText input = chat.findViewById(R.id.et_input_content);
        // Whitespace only: the server must still hold four messages, and the input is expected to
        // be cleared anyway.
        input.setText("   ");
        chat.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, StubServer.imMessages(CONVERSATION).size());
        assertEquals("", input.getText().toString());

        // a text with an emoji from the panel: shown as sent, kept by the server
        input.setText("一起玩");
        // The cursor is moved to the end so the picked emoji lands after the typed text. The first
        // emoji in the panel's list is the one that shows as "[微笑]".
        input.setSelection(input.length());
        chat.findViewById(R.id.iv_input_type_emoji).performClick();
        chat.onEmojiSelected(EmojiManager.getInstance().getEmojiList(chat).get(0));
        assertEquals("一起玩[微笑]", input.getText().toString());
        chat.findViewById(R.id.tv_send).performClick();
        MessagesTabTest.await(() -> StubServer.imMessages(CONVERSATION).size() == 5);
        assertTrue(StubServer.imMessages(CONVERSATION).get(4).contains("一起玩[微笑]"));
        MessagesTabTest.await(() -> messageTexts(chat).get(0).equals("一起玩[微笑]"));
        MessagesTabTest.await(() -> sendStatus(chat, "一起玩[微笑]").getVisibility() == View.GONE);

        // a send the server refuses (500) fails: tapping its failed icon resends, which delivers and clears it
        StubServer.failNext("/v1/message/send", 500);
        input.setText("在吗");
        chat.findViewById(R.id.tv_send).performClick();
        MessagesTabTest.await(() -> ImServiceTest.requests("POST /v1/message/send") == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(5, StubServer.imMessages(CONVERSATION).size());
        // the failed icon shows once the refusal is handled (until then the sending icon shows there)
        MessagesTabTest.await(() -> shadowOf(((ImageView) sendStatus(chat, "在吗")).getDrawable()).getCreatedFromResId()
                == R.drawable.icon_send_msg_failed);
        // Tapping the failed icon resends. Six stored messages and a hidden status icon mean the
        // resend was delivered.
        sendStatus(chat, "在吗").performClick();
        MessagesTabTest.await(() -> StubServer.imMessages(CONVERSATION).size() == 6);
        MessagesTabTest.await(() -> sendStatus(chat, "在吗").getVisibility() == View.GONE);

        // a message the other side sends comes over the IM socket and shows in the open room
        StubServer.imPush(CONVERSATION, 10002, "收到了");
        MessagesTabTest.await(() -> messageTexts(chat).get(0).equals("收到了"));

        // long press: copy puts the text on the clipboard
        longPress(chat, "晚上八点见");
        // Shadow lookup of the most recent popup, which the long press is expected to have opened
        // as the message menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.ll_msg_option_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("晚上八点见", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // long press: delete removes it here and on the server
        longPress(chat, "晚上八点见");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_msg_option_delete).performClick();
        MessagesTabTest.await(() -> !messageTexts(chat).contains("晚上八点见"));
        MessagesTabTest.await(() -> StubServer.imMessages(CONVERSATION).stream().noneMatch(m -> m.contains("晚上八点见")));

        // the link in a message opens its route
        TextView link = null;
        // Takes the last TextView with exactly this text. It must carry one RouterUrlSpan, whose
        // click must start the detail page with research_id "1" and leave the room open.
        for (TextView view : MessagesTabTest.find(chat.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals("新测试开放了")) {
                link = view;
            }
        }
        RouterUrlSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), RouterUrlSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(link);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.bytedance.bdoligame.detail.GameDetailActivity", opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("research_id"));
        assertFalse(chat.isFinishing());
    }
}
