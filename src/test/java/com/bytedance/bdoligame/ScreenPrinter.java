/*
 * Dumps a view tree as indented text and saves a PNG of it for the manual walkthrough. print lists
 * the screen's views and then those of a showing dialog. For the screenshot, a showing dialog is
 * chosen over the screen.
 */
package com.bytedance.bdoligame;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Prints what a screen shows (texts and controls) and saves it as a PNG. */
final class ScreenPrinter {
    private ScreenPrinter() {
    }

    static void print(String name, View root, Dialog dialog) throws IOException {
        System.out.println("=== " + name + " ===");
        printViews(root, "");
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            printViews(dialog.getWindow().getDecorView(), "");
        }
        // While a dialog is showing, the shot is of the dialog's own window, not of the screen
        // beneath it.
        View shot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : root;
        save(name, shot);
    }

    private static void printViews(View view, String indent) {
        // Invisible and gone views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed. A clickable TextView, which includes ordinary Buttons,
        // is marked [button].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view.isClickable() ? "[button] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Adds two spaces per level, so a view three levels deep is indented six spaces.
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(String name, View view) throws IOException {
        // An unmeasured view reports a size of 0. A 1080 by 1920 bitmap is used instead, because
        // createBitmap rejects a zero size.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named after the screen, so a screen printed twice overwrites its earlier shot.
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
