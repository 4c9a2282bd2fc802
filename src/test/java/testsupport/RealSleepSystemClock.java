/*
 * A Robolectric shadow of SystemClock that keeps the paused-clock behaviour of
 * ShadowPausedSystemClock for every method but sleep, which it swaps for a plain Thread.sleep of
 * the same length.
 */
package testsupport;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep waits in real time and leaves the shared test clock alone: the APM frame
 * sampler sleeps 5 ms in a loop, which otherwise moves the clock on by hours and fires the app's
 * request watchdogs while requests are under way.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            // Blocks only the calling thread for real time; other threads keep running and the
            // shadowed uptime does not move.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early. Setting the flag again lets code further up the
            // same thread still see that it was interrupted.
            Thread.currentThread().interrupt();
        }
    }
}
