/*
 * Walks the Messages tab through one signed-in session. StubServer starts, signIn saves a local
 * account and registers EventRecorder, and MainActivity connects IM before the IM tab is selected.
 * Every check polls through await, which runs the main looper between sleeps, and reads the screen
 * through find and texts, which collect only shown views in tree order. Pushes through
 * StubServer.imPush drive the list order, the unread counts, the badge and a mention. The
 * long-press delete is also checked on StubServer's side, and connectivity broadcasts toggle the
 * offline banner. The helpers are package-wide and are reused by the other IM tests.
 */
package com.bytedance.bdoligame.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.im.activity.ChatRoomActivity;
import com.bytedance.bdoligame.ui.view.bottomnavigation.BottomNavigationView;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.im.IImService;
import com.bytedance.mpaas.im.IMStateCenter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.account.impl.AccountDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The Messages tab against the stand-in IM server: after sign-in the tab lists the seeded
 * conversations with their last messages and unread counts, the badge shows the total, a new
 * message (pushed on the IM socket) moves its conversation up, a long press deletes a conversation
 * (on the server too), a mention of the user shows on its row and its room jumps to it, and the
 * tab shows when the network is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    /**
     * Written by EventRecorder's onEventV3 and never cleared, so it also holds events from earlier
     * tests in the same JVM; a CopyOnWriteArrayList, so appends from other threads do not clash
     * with the test's reads.
     */
    private static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper so posted UI work
     * runs; the last assert fails the test if done never turned true. It calls idleMainLooper()
     * with no duration, unlike MineTestSupport.await.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first, parent before children, so results follow the view tree's order. Children of a
     * hidden view are still walked, but isShown is false for them too, so none are added.
     */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Only shown views count, so a RecyclerView gives the texts of the rows it has laid out on
     * screen, not of every item in its adapter.
     */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (view.getId() == id) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The text of the bottom tabs' badge that shows, or "" when none does. */
    static String badge(MainActivity main) {
        // The badge is found by its "badge" tag, not by an id; the first shown match wins.
        for (TextView view : find(main.findViewById(R.id.nav_view), TextView.class, new ArrayList<>())) {
            if ("badge".equals(view.getTag())) {
                return view.getText().toString();
            }
        }
        return "";
    }

    /**
     * Registers EventRecorder before any screen runs, then writes the user (id 10001, sec_10001)
     * straight into the account store, so no login screens are needed. That id is the one the
     * tests mention and pass to StubServer.imConversations.
     */
    static void signIn() throws Exception {
        ServiceManager.registerService(IBdtrackerService.class, () -> new EventRecorder());
        JSONObject user = new JSONObject().put("user_id", 10001).put("sec_user_id", "sec_10001")
                .put("name", "星海玩家").put("screen_name", "星海玩家");
        AccountDelegate.getInstance(RuntimeEnvironment.getApplication()).saveUser(user, "13800000001");
    }

    @Test
    public void listsConversationsWithUnreadCountsAndTheBadgeTotalAndALongPressDeletes() throws Exception {
        StubServer.start();
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        await(IMStateCenter::isImConnected);
        assertTrue(ServiceManager.getService(IImService.class) != null);
        assertTrue(StubServer.requests().toString().contains("/aoligame/im/token"));
        assertTrue(StubServer.requests().toString().contains("POST /v1/message/get_by_user"));

        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.menu_nav_im);
        View root = main.getWindow().getDecorView();
        // Waits for two rows; the asserts below rely on the order: the one-to-one chat first, the
        // group second.
        await(() -> texts(root, R.id.tv_conversation_user_name).size() == 2);
        assertEquals(Arrays.asList("新玩家", "星海远征 测试群"), texts(root, R.id.tv_conversation_user_name));
        assertEquals(Arrays.asList("晚上八点见", "今晚 20:00 开服"), texts(root, R.id.tv_conversation_last_msg));
        // Unread 1 + 2 = 3, which both the badge and the list title's (3) must show.
        assertEquals(Arrays.asList("1", "2"), texts(root, R.id.tv_conversation_unread_num));
        await(() -> badge(main).equals("3"));
        assertTrue(texts(root, R.id.tv_conversation_list_title).get(0).endsWith("(3)"));
        assertTrue(events.contains("message_show"));

        // a message sent while the app runs comes over the IM socket, without the pull of a resume
        StubServer.imPush("group-9001", 10003, "我已经准备好了");
        // The push makes the group the newest conversation, so it moves to the first row, its
        // unread goes from 2 to 3, and the total goes from 3 to 4.
        await(() -> texts(root, R.id.tv_conversation_user_name).get(0).equals("星海远征 测试群"));
        assertEquals("3", texts(root, R.id.tv_conversation_unread_num).get(0));
        await(() -> badge(main).equals("4"));

        // a long press offers delete: the conversation leaves the list, and the server keeps it deleted
        RecyclerView list = root.findViewById(R.id.recycler_view_conversation_list);
        // The long-pressed child is the one whose deletion leaves only the group in the list.
        list.getChildAt(2).performLongClick();
        ImConversationFragment fragment = null;
        // The fragment is looked up to reach its popupWindow field directly; if there are several,
        // the last ImConversationFragment wins.
        for (Fragment each : main.getSupportFragmentManager().getFragments()) {
            if (each instanceof ImConversationFragment) {
                fragment = (ImConversationFragment) each;
            }
        }
        assertTrue(fragment.popupWindow.isShowing());
        // Clicking the popup's content view is the delete action; the popup closes once the main
        // looper runs.
        fragment.popupWindow.getContentView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.popupWindow.isShowing());
        await(() -> texts(root, R.id.tv_conversation_user_name).equals(Arrays.asList("星海远征 测试群")));
        await(() -> StubServer.imConversations(10001).equals(Arrays.asList("group-9001")));
        // Back to 3: the deleted chat's 1 unread leaves the total, 4 − 1.
        await(() -> badge(main).equals("3"));

        // in the group's room, scrolled up to older messages, 阿星 mentions the user: the row and the
        // room's badge say 有人@你, and the badge jumps to the mention
        for (int i = 1; i <= 8; i++) {
            // These eight join the group's 3 seeded messages and the earlier push, giving the 12
            // items awaited below.
            StubServer.imPush("group-9001", 10003, "第" + i + "条");
        }
        await(() -> texts(root, R.id.tv_conversation_last_msg).equals(Arrays.asList("第8条")));
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("conversation_id", "group-9001");
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent).setup().get();
        RecyclerView messages = chat.findViewById(R.id.recycler_view_msg);
        await(() -> messages.getAdapter().getItemCount() == 12);
        // With the newest first, position 11 is the oldest message, so scrolling there brings the
        // welcome message on screen and moves the room away from the newest.
        messages.scrollToPosition(11);
        await(() -> texts(messages, R.id.tv_msg_text_content).contains("欢迎加入星海远征测试群"));
        // The last argument names the mentioned user, 10001, the signed-in account.
        StubServer.imPush("group-9001", 10004, "@星海玩家 晚上一起测", 10001);
        await(() -> texts(root, R.id.tv_conversation_last_msg).equals(Arrays.asList("[有人@你]@星海玩家 晚上一起测")));
        await(() -> texts(chat.getWindow().getDecorView(), R.id.tv_chat_unread_count).equals(Arrays.asList("有人@你")));
        // Scrolled away, the room does not show the mention yet; only clicking the unread group
        // scrolls to it.
        assertFalse(texts(messages, R.id.tv_msg_text_content).contains("@星海玩家 晚上一起测"));
        chat.findViewById(R.id.ll_chat_unread_group).performClick();
        await(() -> texts(messages, R.id.tv_msg_text_content).contains("@星海玩家 晚上一起测"));

        // the network goes off: the tab shows it is not connected; back on, that clears
        main.getSupportFragmentManager().executePendingTransactions();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        // The shadow only changes the stored state; the broadcast is what tells receivers to read
        // it again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> root.findViewById(R.id.net_state_group) != null && root.findViewById(R.id.net_state_group).isShown());
        shadowOf(connectivity).setDefaultNetworkActive(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A null banner view counts as hidden, as well as a view that is present but not shown.
        await(() -> root.findViewById(R.id.net_state_group) == null || !root.findViewById(R.id.net_state_group).isShown());
    }

    /** Records the analytics events the IM screens send. */
    static final class EventRecorder implements IBdtrackerService {
        @Override public void setUserId(long userId) { }
        @Override public void putCommonParams(Map<String, String> params, boolean isOverride) { }
        /**
         * Only the event name is kept; params are dropped.
         */
        @Override public void onEventV3(String event, JSONObject params) { events.add(event); }
        @Override public void onActivityResume(String activity, int resumeState) { }
        @Override public void onActivityPaused() { }
        /**
         * Returns 10001, the id signIn saves.
         */
        @Override public String getUserId() { return "10001"; }
        @Override public String getDeviceId() { return "device-1"; }
        @Override public String getInstallId() { return "install-1"; }
        @Override public String getSessionId() { return "session-1"; }
        @Override public void setSessionKey(String session) { }
        @Override public String addCommonParams(String url, boolean header) { return url; }
    }
}
