/*
 * Shared helpers for the cloud-play tests. await polls a condition while running the main looper,
 * and tracker registers a fresh Tracker as the analytics service. playRouteFromDetail opens a
 * game's detail page and returns the play intent its enter button starts, which open then turns
 * into a set-up GameActivity. dialogTitled and find look up showing dialogs and views. Tests call
 * tracker before opening screens so the screens get the fixed user and device ids.
 */
package com.bytedance.bdoligame.play;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdoligame.detail.GameDetailActivity;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.SmartRouter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the cloud-play tests share: waiting on the app, the tracker ids, opening a game, finding views. */
public final class PlayTests {
    /**
     * USER_ID is what the tracker reports as the signed-in user, and HmcpPlayTest builds its Hmcp
     * user id from it.
     */
    static final String USER_ID = "10001";
    static final String DEVICE_ID = "7000000000001";

    private PlayTests() {
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds returns
        // without idling. Otherwise the loop takes up to 1000 rounds of 30 ms plus an idle of the
        // main looper, so posted callbacks and responses get delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // The condition is evaluated once more, so a timeout fails the test here rather than
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The tracker's ids (the analytics SDK is not in this build): the signed-in user and a
     * registered device; the events the screens report are kept.
     */
    static Tracker tracker() {
        // Every call makes a new Tracker, so each test's events list starts empty.
        Tracker tracker = new Tracker();
        ServiceManager.registerService(IBdtrackerService.class, () -> tracker);
        return tracker;
    }

    /** The play route the detail page of a seeded test opens with its "enter game" button. */
    public static Intent playRouteFromDetail(String researchId) throws InterruptedException {
        Intent detail = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//detail/gameDetail")
                .withParam("id", researchId).withParam("enter_from", "test").buildIntent();
        GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, detail).setup().get();
        // all_info turns visible once the detail page has loaded, and only then does the footer
        // button start play.
        await(() -> page.findViewById(com.bytedance.bdoligame.detail.R.id.all_info).getVisibility() == View.VISIBLE);
        page.findViewById(com.bytedance.bdoligame.detail.R.id.footer_color).performClick();
        // This is the intent the footer click started, or null if the click started nothing.
        return shadowOf(page).getNextStartedActivity();
    }

    public static GameActivity open(Intent play) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(GameActivity.class, play).setup().get();
    }

    /** The last dialog shown with this title that is still showing, or null. */
    static Dialog dialogTitled(String title) {
        Dialog found = null;
        // getShownDialogs also holds dismissed dialogs, so isShowing is checked. The last match
        // wins, so a newer dialog with the same title is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(com.bytedance.bdoligame.common.R.id.tv_dialog_title);
            if (dialog.isShowing() && view != null && title.equals(view.getText().toString())) {
                found = dialog;
            }
        }
        return found;
    }

    /** The first view of this type in the tree, depth first, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so a matching root is returned as is.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only onEventV3 keeps anything. The id getters return fixed values, and the other callbacks
     * ignore their input.
     */
    static final class Tracker implements IBdtrackerService {
        final List<String> events = new ArrayList<>();

        @Override
        public void setUserId(long userId) {
        }

        @Override
        public void putCommonParams(Map<String, String> params, boolean isOverride) {
        }

        @Override
        public synchronized void onEventV3(String event, JSONObject params) {
            events.add(event);
        }

        @Override
        public void onActivityResume(String activity, int resumeState) {
        }

        @Override
        public void onActivityPaused() {
        }

        @Override
        public String getUserId() {
            return USER_ID;
        }

        @Override
        public String getDeviceId() {
            return DEVICE_ID;
        }

        @Override
        public String getInstallId() {
            return "7100000000001";
        }

        @Override
        public String getSessionId() {
            return null;
        }

        @Override
        public void setSessionKey(String session) {
        }

        @Override
        public String addCommonParams(String url, boolean header) {
            // The URL comes back unchanged, with no common parameters added.
            return url;
        }
    }
}
