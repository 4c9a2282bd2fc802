/*
 * Drives the seeded group's detail page against StubServer's IM side. openDetail signs in and
 * syncs only when ConversationManager does not hold the group yet, so a second call in a test
 * reuses the running session. Results between the detail, notice view and notice edit pages are
 * passed by hand with receiveResult, since Robolectric records started activities instead of
 * running them. Changes are checked on the server, on the page and in the local conversation
 * store.
 */
package com.bytedance.bdoligame.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.common.widget.OliSwitch;
import com.bytedance.bdoligame.im.activity.ConversationDetailActivity;
import com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity;
import com.bytedance.bdoligame.im.activity.SetConversationCoreActivity;
import com.bytedance.bdoligame.im.activity.ViewConversationCoreActivity;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.mpaas.im.IMStateCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The group detail page of the seeded group against the stand-in IM server: name, notice and
 * members; renaming and a new notice reach the server; the three switches stay as set after the
 * page is reopened; the member list is in pinyin order and, as the chat room's @ picker, returns the member picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailTest {
    private static final String GROUP = "group-9001";

    /** Signs in, lets the IM core pull the conversations, then opens the page as the chat room does. */
    static ConversationDetailActivity openDetail() throws Exception {
        if (ConversationManager.getInstance().getConversation(GROUP) == null) {
            StubServer.start();
            MessagesTabTest.signIn();
            Robolectric.buildActivity(MainActivity.class).setup();
            MessagesTabTest.await(IMStateCenter::isImConnected);
            MessagesTabTest.await(() -> ConversationManager.getInstance().getConversation(GROUP) != null);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity.class);
        intent.putExtra("conversationId", GROUP);
        return Robolectric.buildActivity(ConversationDetailActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the bottom input dialog that shows and confirms it. */
    static void confirmInput(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_content)).setText(text);
        dialog.findViewById(R.id.tv_first_btn).performClick();
    }

    @Test
    public void showsTheGroupSavesNameAndNoticeAndKeepsTheSwitches() throws Exception {
        ConversationDetailActivity detail = openDetail();
        assertEquals("星海远征 测试群", text(detail, R.id.tv_conversation_group_name));
        assertEquals("今晚 20:00 开服", text(detail, R.id.tv_conversation_group_notice));
        // the owner first, then the admin (the signed-in user), then the others in pinyin order
        MessagesTabTest.await(() -> text(detail.findViewById(R.id.member5)).equals("银河测试员"));
        assertEquals("5", text(detail, R.id.tv_conversation_members_number));
        assertEquals(Arrays.asList("AOLIGAME官方", "星海玩家", "阿星", "新玩家", "银河测试员"), slotNames(detail));

        detail.findViewById(R.id.ll_conversation_group_name).performClick();
        confirmInput("星海远征 二测群");
        // The rename must reach the server first, then the page title, then the locally stored
        // core info.
        MessagesTabTest.await(() -> StubServer.imConversation(GROUP).get("name").getAsString().equals("星海远征 二测群"));
        MessagesTabTest.await(() -> text(detail, R.id.tv_conversation_group_name).equals("星海远征 二测群"));
        assertEquals("星海远征 二测群", ConversationManager.getInstance().getConversation(GROUP).getCoreInfo().getName());

        // notice: view it, edit it (the signed-in admin may), save; the result goes back to the page
        detail.findViewById(R.id.cl_conversation_notice).performClick();
        // The notice view is started for a result, so the request intent is read from the shadow's
        // for-result record.
        Intent viewIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity view = Robolectric.buildActivity(ViewConversationCoreActivity.class, viewIntent).setup().get();
        assertEquals("今晚 20:00 开服", text(view, R.id.et_conversation_core));
        view.findViewById(R.id.tv_common_submit).performClick();
        Intent editIntent = shadowOf(view).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(SetConversationCoreActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.et_conversation_core)).setText("周六 10:00 二测开服");
        edit.findViewById(R.id.tv_common_submit).performClick();
        MessagesTabTest.await(edit::isFinishing);
        // Code 18 is the result code the edit page sets. The test passes the same code by hand to
        // the view page and then to the detail page, and expects the view page to finish and the
        // detail page to show the new notice.
        assertEquals(18, shadowOf(edit).getResultCode());
        MessagesTabTest.await(() -> StubServer.imConversation(GROUP).get("notice").getAsString().equals("周六 10:00 二测开服"));
        // The stored ext must record who last set the notice, with a value that contains
        // sec_10001.
        assertTrue(StubServer.imConversation(GROUP).getAsJsonObject("ext").get("last_notice_info").getAsString().contains("sec_10001"));
        shadowOf(view).receiveResult(editIntent, 18, shadowOf(edit).getResultIntent());
        assertTrue(view.isFinishing());
        shadowOf(detail).receiveResult(viewIntent, 18, shadowOf(view).getResultIntent());
        assertEquals("周六 10:00 二测开服", text(detail, R.id.tv_conversation_group_notice));

        // the three switches: stick on top and do-not-disturb are the user's, mute-all the group's
        ((OliSwitch) detail.findViewById(R.id.switch_top)).performClick();
        ((OliSwitch) detail.findViewById(R.id.switch_mute)).performClick();
        ((OliSwitch) detail.findViewById(R.id.switch_silent)).performClick();
        MessagesTabTest.await(() -> StubServer.imSettings(10001, GROUP).equals("mute=1,stick_on_top=1"));
        MessagesTabTest.await(() -> StubServer.imConversation(GROUP).has("silent")
                && StubServer.imConversation(GROUP).get("silent").getAsInt() == 1);
        // mute-all comes back with the pull that follows it
        MessagesTabTest.await(() -> ConversationManager.getInstance().getConversation(GROUP).getCoreInfo().getSilent() == 1);
        Conversation2 conversation = ConversationManager.getInstance().getConversation(GROUP);
        assertTrue(conversation.isStickTop() && conversation.isMute());
        // Finishing before reopening means the new page must read every switch state from stored
        // data rather than from the old page.
        detail.finish();

        ConversationDetailActivity again = openDetail();
        assertTrue(((OliSwitch) again.findViewById(R.id.switch_top)).isChecked());
        assertTrue(((OliSwitch) again.findViewById(R.id.switch_mute)).isChecked());
        assertTrue(((OliSwitch) again.findViewById(R.id.switch_silent)).isChecked());
        assertEquals("周六 10:00 二测开服", text(again, R.id.tv_conversation_group_notice));
    }

    @Test
    public void theMentionPickerListsMembersInPinyinOrderAndReturnsThePickedOne() throws Exception {
        openDetail();
        // started as the chat room's @ picker starts it: type 1, for result
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationMemberManagerActivity.class);
        intent.putExtra("conversation_id", GROUP);
        intent.putExtra("type", 1);
        ConversationMemberManagerActivity picker = Robolectric.buildActivity(ConversationMemberManagerActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycle_member);
        // Four rows: the five members minus the signed-in user.
        MessagesTabTest.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 4);
        // the signed-in user is left out; the owner first, then the members by pinyin
        assertEquals(Arrays.asList("AOLIGAME官方", "阿星", "新玩家", "银河测试员"),
                MessagesTabTest.texts(list, R.id.member_name));
        // The third row is "新玩家". The picker must finish with RESULT_OK and that member's name and
        // uid 10002.
        list.getChildAt(2).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("新玩家", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertEquals("10002", shadowOf(picker).getResultIntent().getStringExtra("uid"));
    }

    /**
     * Reads the member_name inside one member slot, unlike text(Activity, int), which reads a
     * TextView by id on the page.
     */
    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.member_name)).getText().toString();
    }

    /**
     * The names in the five member slots, in slot order member1 to member5.
     */
    private static List<String> slotNames(Activity detail) {
        List<String> names = new ArrayList<>();
        for (int id : new int[]{R.id.member1, R.id.member2, R.id.member3, R.id.member4, R.id.member5}) {
            names.add(text(detail.findViewById(id)));
        }
        return names;
    }
}
