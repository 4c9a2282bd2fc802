// Stand-in for the pull-to-refresh library's over-scroll helper: while no finger is down, an
// over-scroll past the top moves the refresh view's content by that much; otherwise it goes back.
package refresh.core.widget.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class OverScrollHelper {
    private OverScrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
        if (isTouchEvent || view.isRefreshing()) {
            return;
        }
        int value = scrollY + deltaY;
        view.scrollTo(0, Math.min(value, 0));
    }
}
