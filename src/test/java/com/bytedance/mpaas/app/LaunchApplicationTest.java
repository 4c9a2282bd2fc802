/*
 * Checks what LaunchApplication sets up under Robolectric: it is the running application and the
 * main process, and AppInfo exposes the manifest's values. It also checks that start-up tasks have
 * initialized Fresco and that ActivityStack follows activities as they are created, destroyed and
 * finished.
 */
package com.bytedance.mpaas.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.lifecycle.ActivityStack;
import app.ui.lifecycle.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchApplicationTest {

    @Test
    public void bootsAsTheMainProcessAndReadsTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LaunchApplication);
        assertSame(RuntimeEnvironment.getApplication(), LaunchApplication.getApplication());
        assertTrue(LaunchApplication.isMainProcess);
        AppInfo info = AppInfo.getInstatnce();
        assertEquals("3239", info.getAid());
        assertEquals("local_test", info.getChannel());
        assertEquals("1.0.0", info.getVersionName());
        // A meta key that the manifest lacks yields the default passed in.
        assertEquals("missing", info.readApplicationStringMeta("NO_SUCH_KEY", "missing"));
    }

    @Test
    public void startUpTasksRunInTheirStage() {
        assertTrue(Fresco.hasBeenInitialized());
    }

    @Test
    public void activityStackTracksAndFinishesActivities() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        assertSame(second.get(), ActivityStack.getTopActivity());
        // Destroying the top activity must remove it from the stack, so the earlier activity
        // becomes the top again.
        second.pause().stop().destroy();
        assertSame(first.get(), ActivityStack.getTopActivity());
        // Finishing all activities marks the remaining one as finishing and empties the stack, so
        // no top activity is left.
        ActivityStack.finishAllActivities();
        Activity finished = first.get();
        assertTrue(finished.isFinishing());
        assertNull(ActivityStack.getTopActivity());
    }
}
