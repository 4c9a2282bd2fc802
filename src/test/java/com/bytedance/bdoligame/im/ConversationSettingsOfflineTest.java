/*
 * Checks that a group rename fails visibly once the server is gone. The detail page is opened
 * through ConversationDetailTest's helpers while StubServer still runs, and then the server is
 * stopped and the rename dialog is confirmed. The test waits for the failure toast and then reads
 * the name view, which must still hold the seeded group name.
 */
package com.bytedance.bdoligame.im;

import static org.junit.Assert.assertEquals;

import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.im.activity.ConversationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * With the stand-in server stopped, renaming the group on its detail page fails with the page's own
 * message and the old name stays. (Own class: the server stays stopped for the rest of the JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationSettingsOfflineTest {

    @Test
    public void aRenameWithTheServerStoppedFailsWithThePagesMessage() throws Exception {
        ConversationDetailActivity detail = ConversationDetailTest.openDetail();
        // Stopped only after openDetail returns, so loading the page still reaches the server and
        // only the rename request does not.
        StubServer.stop();
        detail.findViewById(R.id.ll_conversation_group_name).performClick();
        ConversationDetailTest.confirmInput("没有发出去的名字");
        MessagesTabTest.await(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("星海远征 测试群", ConversationDetailTest.text(detail, R.id.tv_conversation_group_name));
    }
}
