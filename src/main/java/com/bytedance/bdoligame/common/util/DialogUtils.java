/*
 * Builds and shows one styled confirm/cancel dialog at a time from the layout_dialog layout. The
 * three show methods all funnel into createDialog, which dismisses any dialog still referenced by
 * dialogRef, fills the title, message and buttons, and then sizes and shows the new dialog through
 * layoutDialog and showWithSize. The static weak dialogRef is the state shared with
 * DialogCancelListener and DialogConfirmListener, which dismiss the dialog it points to before
 * forwarding the click to the caller's DialogListener.
 */
package com.bytedance.bdoligame.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.bdoligame.common.R;

import java.lang.ref.WeakReference;

public class DialogUtils {

    /**
     * Being weak, it does not stop the dialog from being garbage-collected; it stays null until
     * the first createDialog call.
     */
    static WeakReference<Dialog> dialogRef;

    /**
     * Title-only dialog: the null message hides the content view, the alignment flag stays
     * centered, and no custom message color is used.
     */
    public static void showConfirmDialog(Context context, String title, String cancelText, String confirmText, DialogListener dialogListener) {
        createDialog(context, title, null, cancelText, confirmText, dialogListener, true, 0);
    }

    public static void showDialog(Context context, String title, String message, String cancelText, String confirmText, DialogListener dialogListener) {
        createDialog(context, title, message, cancelText, confirmText, dialogListener, true, 0);
    }

    /**
     * Passing false for dialogTextAlignCenter left-aligns the message; a SpannableString message
     * keeps its clickable links.
     */
    public static void showDialogWithMessage(Context context, String title, CharSequence message, String cancelText, String confirmText, DialogListener dialogListener, boolean dialogTextAlignCenter) {
        createDialog(context, title, message, cancelText, confirmText, dialogListener, dialogTextAlignCenter, 0);
    }

    /**
     * A messageTextColorValue of 0 keeps the layout's default message color and title margin.
     */
    public static void createDialog(Context context, String title, CharSequence message, String cancelText, String confirmText, DialogListener dialogListener, boolean dialogTextAlignCenter, int messageTextColorValue) {
        View view = View.inflate(context, R.layout.layout_dialog, null);
        // Only one dialog is tracked, so the previous one is dismissed before the reference is
        // replaced.
        if (null != dialogRef && dialogRef.get() != null) {
            dialogRef.get().dismiss();
        }
        Dialog dialog = new Dialog(context);
        dialogRef = new WeakReference<>(dialog);

        TextView titleView = view.findViewById(R.id.tv_dialog_title);
        // An empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);

        TextView contentView = view.findViewById(R.id.tv_dialog_content);

        if (TextUtils.isEmpty(message)) {
            TextPaint paint = titleView.getPaint();
            paint.setTextSize(titleView.getTextSize());
            // Measures the title as one line to tell whether it wraps; e.g. against a limit of 856
            // px, a title 900 px wide counts as multi-line and loses its bottom margin.
            int titleLength = (int) paint.measureText(title);
            float limitLength = getDialogWidth(context) - UiUtils.dpToPx(context, 48);
            //标题超出一行时去掉标题下边距
            if (titleLength > limitLength) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                params.bottomMargin = (int) UiUtils.dpToPx(context, 0);
                titleView.setLayoutParams(params);
            }
            contentView.setVisibility(View.GONE);
        } else {
            // The message keeps the layout's gravity unless dialogTextAlignCenter is false.
            if (!dialogTextAlignCenter) {
                contentView.setGravity(Gravity.START);
            }

            // A custom message color also sets the title's bottom margin to 8dp.
            if (messageTextColorValue != 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                params.bottomMargin = (int) UiUtils.dpToPx(context, 8);
                titleView.setLayoutParams(params);
                contentView.setTextColor(messageTextColorValue);
            }
            // Spannable messages get LinkMovementMethod so their ClickableSpans respond, with a
            // transparent highlight.
            if (message instanceof SpannableString) {
                contentView.setText((SpannableString) message);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            } else {
                contentView.setText(message);
            }
        }
        View btnPadding = view.findViewById(R.id.dialog_btn_padding);
        TextView cancelBtn = view.findViewById(R.id.dialog_btn_cancel);
        // Without cancel text, both the cancel button and its spacer disappear, leaving the
        // confirm button alone.
        if (TextUtils.isEmpty(cancelText)) {
            cancelBtn.setVisibility(View.GONE);
            btnPadding.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            btnPadding.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new DialogCancelListener(dialogListener));
            cancelBtn.setText(cancelText);
        }
        TextView confirmBtn = view.findViewById(R.id.dialog_btn_confirm);
        // The confirm button is always shown and wired, even when confirmText is null or empty.
        confirmBtn.setOnClickListener(new DialogConfirmListener(dialogListener));
        confirmBtn.setText(confirmText);

        dialog.setContentView(view);
        // Sizing and showing happen last, after every view is filled.
        layoutDialog(context, dialog);
    }

    private static void layoutDialog(Context context, Dialog mDialog) {
        //手动设置大小
        showWithSize(mDialog, getDialogWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * In portrait the width is the screen width minus 40dp on each side, e.g. 1080 px minus 2 ×
     * 120 px gives 840 px when 40dp is 120 px; landscape, or a missing WindowManager, uses a fixed
     * 295dp.
     */
    private static int getDialogWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int dialogWidth;
        if (!UiUtils.isLandscape(context) && wm != null) {
            int widthPixels = (int) (wm.getDefaultDisplay().getWidth() - 2 * UiUtils.dpToPx(context, 40));
            dialogWidth = widthPixels;
        } else {
            dialogWidth = (int) UiUtils.dpToPx(context, 295);
        }
        return dialogWidth;
    }

    public static void showWithSize(Dialog dialog, int width, int height) {
        // Does nothing for a null dialog, one without a window, or one already showing, so a
        // second call never shows it twice.
        if (dialog == null || dialog.getWindow() == null || dialog.isShowing()) {
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        // Dims what lies behind the dialog to 30%, together with FLAG_DIM_BEHIND below; the
        // transparent background removes the default window background so only the inflated layout
        // draws.
        params.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Outside taps do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Callback for the two buttons; the tracked dialog has already been dismissed when either
     * method runs.
     */
    public interface DialogListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
