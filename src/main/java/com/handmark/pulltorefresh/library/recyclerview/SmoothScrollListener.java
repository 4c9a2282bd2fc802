/*
 * Two no-argument callbacks, so an implementer learns only that the scroll began or ended, not
 * where it went.
 */
package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Told when a smooth scroll to a position starts and when it stops.
 */
public interface SmoothScrollListener {
    void onStart();

    void onStop();
}
