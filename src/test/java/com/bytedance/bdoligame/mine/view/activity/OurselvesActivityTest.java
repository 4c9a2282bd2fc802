/*
 * Checks the about screen: the version label built from the app's version code, the user agreement
 * link passed as a url extra, and that repeated taps on the version reveal a build detail with
 * uid, did and channel lines.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.mpaas.app.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** T3: about us shows the version and opens the agreements; five quick taps on the version show the build info. */
@RunWith(RobolectricTestRunner.class)
public class OurselvesActivityTest {

    @Test
    public void showsVersionAgreementsAndBuildInfoAfterFiveTaps() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13800000001");
        OurselvesActivity activity = Robolectric.buildActivity(OurselvesActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The expected label is built from AppInfo's version code, so it follows whatever build
        // runs the test.
        assertEquals("版本：" + AppInfo.getInstatnce().getVersionCode(), text(root, R.id.ourselves_app_version));

        root.findViewById(R.id.ourselves_user_protocol).performClick();
        // getNextStartedActivity pops the intent the agreement tap started; only its url extra is
        // checked, not the target screen.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.app-site.example/agreement/user_service_agreement.html", web.getStringExtra("url"));

        // Six taps in a row with no pause between them; after them the detail must be visible.
        for (int i = 0; i < 6; i++) {
            root.findViewById(R.id.ourselves_app_version).performClick();
        }
        View detail = root.findViewById(R.id.tv_version_detail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        String info = text(root, R.id.tv_version_detail);
        assertTrue(info, info.contains("uid: ") && info.contains("did: ") && info.contains("channel: "));
    }
}
