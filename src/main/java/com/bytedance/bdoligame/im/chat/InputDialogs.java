/*
 * Builds and shows two dialogs from layouts: a centered notice with a title, a body and a close
 * icon, and a bottom-anchored text editor with confirm and cancel buttons. Each sets its content
 * view and then hands the dialog to showCenterDialog or showBottomDialog. Those size the dialog to
 * full width and wrapped height and show it only when it is not already showing. The editor wires
 * ClearTextClickListener, EnableOnTextChangedWatcher and ShowKeyboardTask, and reports the outcome
 * through InputListener.
 */
package com.bytedance.bdoligame.im.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.bdoligame.im.R;

public class InputDialogs {

    public static void showNoticeDialog(Context context, String title, String content) {
        View contentView = View.inflate(context, R.layout.dialog_notice, (ViewGroup) null);
        Dialog dialog = new Dialog(context);

        ((TextView) contentView.findViewById(R.id.tv_dialog_title)).setText(title);

        ((TextView) contentView.findViewById(R.id.tv_dialog_content)).setText(content);

        // The lambda captures this local dialog, so the close icon dismisses exactly this dialog.
        View.OnClickListener closeListener = (View view) -> {
            dialog.dismiss();
        };

        contentView.findViewById(R.id.iv_dialog_close).setOnClickListener(closeListener);

        dialog.setContentView(contentView);
        showCenterDialog(dialog);
    }

    public static void showCenterDialog(final Dialog dialog) {
        // A null dialog, a missing window or a dialog that is already visible leaves everything
        // unchanged.
        if (dialog != null && dialog.getWindow() != null && !dialog.isShowing()) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // 17 is Gravity.CENTER; width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
            attributes.gravity = 17;
            attributes.width = -1;
            attributes.height = -2;
            dialog.getWindow().setAttributes(attributes);
            // Removes the default window background drawable, so only the inflated layout is
            // drawn.
            dialog.getWindow().setBackgroundDrawable((Drawable) null);
            dialog.show();
        }

    }

    /**
     * Callback for showInputDialog; each method is called from a button click and is immediately
     * followed by dismissing the dialog.
     */
    public interface InputListener {

        /**
         * 确认
         *
         * @param v view
         * @param s 内容
         */
        void onConfirm(View v, CharSequence s);

        /**
         * 取消
         *
         * @param v view
         */
        void onCancel(View v);
    }

    public static void showInputDialog(
            Context context, String title, String hint, CharSequence contentStr, int maxLength, String confirmText,
            InputListener inputListener) {

        View contentView = View.inflate(context, R.layout.bottom_dialog_editor, (ViewGroup) null);
        Dialog dialog = new Dialog(context);
        ((TextView) contentView.findViewById(R.id.tv_dialog_bottom_title)).setText(title);
        EditText editText = (EditText) contentView.findViewById(R.id.et_input_content);
        contentView.findViewById(R.id.iv_delete).setOnClickListener(new ClearTextClickListener(editText));
        TextView confirmBtn = (TextView) contentView.findViewById(R.id.tv_first_btn);
        editText.setHint(hint);
        editText.setText(contentStr);
        // A maxLength of zero or less leaves the input unlimited; otherwise a LengthFilter caps
        // it, e.g. 20 stops typing at 20 characters.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // The initial enabled state is set by hand because the watcher is added after setText and
        // only reacts to later edits; an empty contentStr starts with confirm disabled.
        confirmBtn.setEnabled(!TextUtils.isEmpty(contentStr));
        editText.addTextChangedListener(new EnableOnTextChangedWatcher(confirmBtn));
        if (!TextUtils.isEmpty(contentStr)) {
            // Places the cursor after the preset text instead of at position 0.
            editText.setSelection(contentStr.length());
        }

        confirmBtn.setText(confirmText);
        confirmBtn.setOnClickListener((View v) -> {
            // The live Editable is passed to the listener, and the dialog is dismissed only after
            // the callback returns.
            inputListener.onConfirm(v, editText.getText());
            dialog.dismiss();
        });
        contentView.findViewById(R.id.tv_second_btn).setOnClickListener((View v) -> {
            inputListener.onCancel(v);
            dialog.dismiss();
        });
        dialog.setContentView(contentView);
        showBottomDialog(dialog);
        // Posted so it runs after the dialog has been shown; ShowKeyboardTask skips the keyboard
        // if the dialog has already closed by then.
        contentView.post(new ShowKeyboardTask(dialog, editText));
    }

    public static void showBottomDialog(Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null && !dialog.isShowing()) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // 80 is Gravity.BOTTOM, so the editor sits at the lower edge of the screen at full
            // width.
            attributes.gravity = 80;
            attributes.width = -1;
            attributes.height = -2;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setBackgroundDrawable((Drawable) null);
            dialog.show();
        }
    }

}
