/*
 * Collects static UI helpers: dp conversion, status-bar appearance and height, toasts built from
 * the common_toast layout on the top activity, soft-keyboard control, an orientation check,
 * touch-area expansion, and window-insets handling. The insets path has three steps.
 * applyWindowInsets snapshots the view's padding. It then installs an InsetsListenerWrapper that
 * passes a copy of that snapshot to the caller's listener on every dispatch. Finally,
 * requestInsetsWhenAttached makes a dispatch happen either now or, through AttachInsetsRequester,
 * once the view is attached.
 */
package com.bytedance.bdoligame.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.bdoligame.common.R;

import app.ui.lifecycle.ActivityStack;

public class UiUtils {

    /**
     * On a display with density 3.0, 16dp gives 48.0 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void setTransparentStatusBar(Window window) {
        if (window == null) return;
        if (Build.VERSION.SDK_INT >= 21) {
            // LAYOUT_FULLSCREEN lets content draw under the status bar, which is then made
            // transparent. This call replaces every other system UI flag on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setTransparentStatusBarWithLightIcons(Window window) {
        if (window == null) return;
        if (Build.VERSION.SDK_INT >= 21) {
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 23) {
                // LIGHT_STATUS_BAR (API 23 and up) gives dark icons for a light bar; below 23 the
                // icon colour is left unchanged.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setLightStatusBarIcons(Window window, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reads the current flags and toggles only the light-status-bar bit, keeping the
            // others. isLight true means dark icons on a light bar.
            int vis = window.getDecorView().getSystemUiVisibility();
            if (isLight) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
            // Device-specific status bar handling
            if (com.bytedance.common.utility.StatusBarUtils.isSupported()) {
                com.bytedance.common.utility.StatusBarUtils.setStatusBarLightMode(isLight, window);
            }
        }
    }

    public static void showIconToast(boolean isCenter, int resID, CharSequence text) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }

        Toast toast = new Toast(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.common_toast, null);
        ImageView toastImage = layout.findViewById(R.id.toast_image);
        TextView toastText = layout.findViewById(R.id.toast_text);
        // Callers pass 0 or -1 for a toast without an icon; a resource id is positive.
        if (resID > 0) {
            toastImage.setVisibility(View.VISIBLE);
            toastImage.setImageResource(resID);
        }
        toastText.setText(text);
        toast.setView(layout);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        // Max text width is 172dp minus 16dp twice, since shifting left by one doubles the value:
        // at density 2.0 that is 344 - 64 = 280 px.
        toastText.setMaxWidth((int) dpToPx(activity, 172) - ((int) dpToPx(activity, 16) << 1));
        // default duration is Toast.LENGTH_SHORT
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showTextToast(boolean isCenter, int maxWidth, String text) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }

        Toast toast = new Toast(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.common_toast, null);
        TextView toastText = layout.findViewById(R.id.toast_text);
        toastText.setText(text);
        // A maxWidth of -1 keeps the layout's own width. Any other value is in dp and is reduced
        // by 32dp, the same way as in showIconToast.
        if (maxWidth != -1) {
            toastText.setMaxWidth((int) dpToPx(activity, maxWidth) - ((int) dpToPx(activity, 16) << 1));
        }
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void applyStatusBarPadding(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A fixed positive height grows by the status bar height so the added top padding does not
        // shrink the content. match_parent (-1), wrap_content (-2) and 0 are left alone.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height += getStatusBarHeight(context);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
        view.setLayoutParams(layoutParams);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // isActive with no arguments reports whether any view is the input method target, not
            // whether the keyboard is visible.
            return imm.isActive();
        }
        return false;
    }

    public static void showKeyboard(Context context, EditText editView) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput acts on the focused view.
            editView.requestFocus();
            imm.showSoftInput(editView, 0);
        }
    }

    public static void hideKeyboard(Context context, EditText editView) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void applyWindowInsets(View view, UiUtils.InsetsApplyListener listener) {
        // Captures start and end padding rather than left and right, so RTL layouts keep their
        // sides. Listeners can then add insets to this original padding on each dispatch instead
        // of accumulating them.
        UiUtils.RelativePadding initialPadding = new UiUtils.RelativePadding(ViewCompat.getPaddingStart(view),
                view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsListenerWrapper(listener, initialPadding));
        // Insets are dispatched only to attached views, so the request is made now or deferred
        // until attachment.
        requestInsetsWhenAttached(view);
    }

    public static void expandTouchArea(View view, int px) {
        View parentView = (View) view.getParent();
        // A view with no parent has nowhere to install a delegate.
        if (parentView == null) return;
        parentView.post(new TouchAreaExpander(view, px, parentView));
    }

    public static void requestInsetsWhenAttached(View view) {
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new AttachInsetsRequester());
        }
    }

    /**
     * Holds padding in relative terms: left and right carry start and end, as shown by
     * applyPadding passing them to setPaddingRelative.
     */
    public static class RelativePadding {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public RelativePadding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public RelativePadding(UiUtils.RelativePadding other) {
            this.left = other.left;
            this.top = other.top;
            this.right = other.right;
            this.bottom = other.bottom;
        }

        public void applyPadding(View view) {
            ViewCompat.setPaddingRelative(view, this.left, this.top, this.right, this.bottom);
        }
    }

    /**
     * Receives the view, the insets and a private copy of the starting padding.
     * InsetsListenerWrapper ignores the returned value.
     */
    public interface InsetsApplyListener {
        WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets, UiUtils.RelativePadding padding);
    }
}
