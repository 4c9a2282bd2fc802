package com.bytedance.bdoligame.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.SplashActivity;
import com.bytedance.mpaas.app.LaunchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** aoli:// links: a cold start goes through //app/start, the main screen opens the route. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    @Test
    public void aoliLinkGoesThroughTheStartAndTheMainScreenOpensItsRoute() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The static flag outlives a single test in the same process, so it is set here rather
        // than assumed; false is the state in which the link must go through SplashActivity.
        LaunchApplication.isAppStarted = false;
        SchemeRouter.handleSchemeUri(app, Uri.parse("aoli://detail/gameDetail?id=1003"), "push");
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("//detail/gameDetail", start.getStringExtra("router"));

        Intent toMain = new Intent(app, MainActivity.class)
                .putExtra("router", start.getStringExtra("router")).putExtra("uri", start.getStringExtra("uri"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.bytedance.bdoligame.detail.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("id"));
    }
}
