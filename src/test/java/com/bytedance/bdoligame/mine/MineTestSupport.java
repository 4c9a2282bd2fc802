/*
 * Shared helpers for the Me tab tests; events is their only state. signIn goes through the real
 * login screens against StubServer. It types a number on InputMobileActivity, follows the started
 * intent to InputCaptchaActivity, enters the code StubServer reports as sent, and returns the
 * intent the app starts next. await drives the main looper while it waits, awaitStarted waits for
 * a started activity, find and texts read shown views, and drawn renders a view to a bitmap for
 * pixel checks.
 */
package com.bytedance.bdoligame.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.account.ui.InputCaptchaActivity;
import com.bytedance.bdoligame.account.ui.InputMobileActivity;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the Me tab tests: sign-in through the app's screens, waits, view lookups. */
public final class MineTestSupport {

    /** The events the app sends through the tracker service (another job's; recorded here). */
    public static final List<String> events = new ArrayList<>();

    private MineTestSupport() {
    }

    /**
     * Up to 600 rounds of 50 ms, about 30 s, three times MessagesTabTest.await's bound.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // the main looper's clock goes on with the wait, so delayed posts come due
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first intent found. getNextStartedActivity
        // removes it from the shadow's queue, so a later poll must not ask again.
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in with the code the stand-in server sent; returns where the app goes next. */
    public static Intent signIn(String mobile) throws InterruptedException {
        // Starts StubServer itself, so callers need not; the code for mobile is read back from it.
        StubServer.start();
        InputMobileActivity input = Robolectric.buildActivity(InputMobileActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.mobile_number)).setText(mobile);
        input.findViewById(R.id.next).performClick();
        Intent toCaptcha = awaitStarted(input);
        InputCaptchaActivity captcha = Robolectric.buildActivity(InputCaptchaActivity.class, toCaptcha).setup().get();
        ((EditText) captcha.findViewById(R.id.captcha)).setText(StubServer.sentCode(mobile));
        return awaitStarted(captcha);
    }

    /** Stands in for the tracker service, which the Me tab's click and show reports call. */
    public static void recordTrackerEvents() {
        // A dynamic proxy answers every IBdtrackerService method. onEventV3 records "event
        // params", addCommonParams returns the url unchanged, other String methods return an empty
        // string, and the rest return null.
        ServiceManager.registerService(IBdtrackerService.class, () -> (IBdtrackerService) Proxy.newProxyInstance(
                IBdtrackerService.class.getClassLoader(), new Class<?>[]{IBdtrackerService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onEventV3")) {
                        events.add(args[0] + " " + args[1]);
                    } else if (method.getName().equals("addCommonParams")) {
                        return args[0];
                    }
                    return method.getReturnType() == String.class ? "" : null;
                }));
    }

    /**
     * Same walk as MessagesTabTest.find: depth-first, shown views only, in tree order.
     */
    public static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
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

    /** The shown texts of the views with this id. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (view.getId() == id) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** What the view draws; null before it is laid out. */
    public static Bitmap drawn(View view) {
        // Bitmap.createBitmap rejects a zero width or height, hence null before layout.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // Drawn at the view's own size into a fresh ARGB_8888 bitmap, so its pixels line up one to
        // one with the view.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    public static String text(View root, int id) {
        // Uses findViewById, so unlike texts it also reads hidden views; a missing id gives a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
