/*
 * adaptCutout sets the platform's cutout mode. Two has/adapt pairs reach vendor classes, a hidden
 * property and a Window method through reflection. Nothing here picks a pair, and every reflective
 * failure is caught, so a has check gives false and an adapt call leaves the window as it was.
 */
package app.sdk.base.display;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Lets a page draw into the display cutout: through the platform from API 28, through the
 * vendor's own flag before it.
 */
public final class StatusBarHelper {
    private static final int VENDOR_NOTCH_FLAG = 0x00010000;
    private static final int ALTERNATE_NOTCH_FLAGS = 0x00000100 | 0x00000200 | 0x00000400;

    private StatusBarHelper() {
    }

    public static void adaptCutout(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The changed attributes take effect only once set back with setAttributes; below API
            // 28 nothing changes.
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    public static boolean hasVendorCutout(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // A null or non-Boolean result also gives false, since the cast and unboxing errors
            // are RuntimeExceptions.
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public static void adaptVendorCutout(Window window) {
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            Class<?> paramsEx = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object ex = paramsEx.getConstructor(WindowManager.LayoutParams.class).newInstance(params);
            paramsEx.getMethod("addHwFlags", int.class).invoke(ex, VENDOR_NOTCH_FLAG);
            // params is set back after the wrapper's call, so whatever the wrapper changed on them
            // reaches the window.
            window.setAttributes(params);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Not that vendor's ROM after all: the page stays below the cutout.
        }
    }

    public static boolean hasAlternateVendorCutout(Context context) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class);
            // The property must read exactly 1; when it is unset, the default 0 gives false.
            return (Integer) get.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public static void adaptAlternateVendorCutout(Window window) {
        try {
            // getMethod finds public methods only, so a Window without a public addExtraFlags
            // leaves the flags unset.
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            addExtraFlags.invoke(window, ALTERNATE_NOTCH_FLAGS);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Not that vendor's ROM after all: the page stays below the cutout.
        }
    }
}
