/*
 * Follows the IM session through one account's life. After StubServer starts and the user signs
 * in, MainActivity brings IM online, and the test checks the token and sync requests that
 * StubServer logged. A profile is then read through MemberRepository three ways: from the server,
 * from memory, and from the database once the memory cache is cleared and the server fails. Last,
 * the login is reset and the test waits for a login screen. requests counts StubServer's logged
 * lines, and user turns the repository's LiveData into a blocking call.
 */
package com.bytedance.bdoligame.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.im.chat.MemberRepository;
import com.bytedance.bdoligame.im.user.model.UserInfo;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.mpaas.im.IImService;
import com.bytedance.mpaas.im.IMStateCenter;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The IM session: after sign-in the IM service logs in with its token and syncs, the user cache
 * serves a known user's name and avatar (from memory without a request, and from im_user.db), and a
 * login reset logs IM out and opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImServiceTest {

    /**
     * Counts logged requests whose text contains path anywhere, so a bare path matches whatever
     * method prefix the log line carries.
     */
    static int requests(String path) {
        int count = 0;
        for (String request : StubServer.requests()) {
            count += request.contains(path) ? 1 : 0;
        }
        return count;
    }

    static UserInfo user(String secUid) throws InterruptedException {
        AtomicReference<UserInfo> seen = new AtomicReference<>();
        LiveData<UserInfo> data = MemberRepository.getUser(secUid);
        // The first non-null value the LiveData sends ends the wait; if none comes, await fails
        // the test when its time runs out.
        data.observeForever(seen::set);
        MessagesTabTest.await(() -> seen.get() != null);
        return seen.get();
    }

    @Test
    public void theImSessionFollowsTheAccountAndTheUserCacheServesProfiles() throws Exception {
        StubServer.start();
        MessagesTabTest.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        MessagesTabTest.await(IMStateCenter::isImConnected);
        assertTrue(IMClient.getInstance().isLoggedIn());
        // Exactly one token request: IM logged in once for this sign-in.
        assertEquals(1, requests("/aoligame/im/token"));
        assertTrue(requests("POST /v1/message/get_by_user") >= 1);

        UserInfo peer = user("sec_10002");
        assertEquals("新玩家", peer.nickname);
        assertEquals("https://p3.image-cdn.example/img/avatar_10002.png", peer.avatar);
        assertEquals(1, requests("/aoligame/im/users"));
        // asked again, the cache answers without a request
        assertEquals("新玩家", user("sec_10002").nickname);
        assertEquals(1, requests("/aoligame/im/users"));
        // with the memory cache dropped and the server failing, im_user.db still has the profile
        MemberRepository.clear();
        // failNext makes the next users request fail with 500, so the name below can only come
        // from im_user.db.
        StubServer.failNext("/aoligame/im/users", 500);
        assertEquals("新玩家", user("sec_10002").nickname);

        ServiceManager.getService(IAccount.class).resetLogin();
        assertFalse(IMClient.getInstance().isLoggedIn());
        assertFalse(ServiceManager.getService(IImService.class).isConnecting());
        Intent login = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), running the main looper each round,
        // because the login page starts only after the reset's posted work runs.
        for (int i = 0; i < 100 && login == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Only the package is checked, so any screen under account.ui passes.
        assertTrue(login.getComponent().getClassName().startsWith("com.bytedance.bdoligame.account.ui."));
    }
}
