/*
 * Builds a small dialog in code, with a title and a confirm button, and turns the user's answer
 * into one callback. Confirming gives onSuccess with code 0, and cancelling gives onFailure with
 * code 1; both carry the type and the message as JSON. The listener hears onShow when the dialog
 * is constructed, then onResult and onDismiss.
 */
package com.bytedance.bdturing;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Verification dialog: confirming passes the check, closing or aborting fails it (code 1).
 */
public class VerifyDialog extends Dialog {

    private final int type;
    private final VerifyListener listener;
    private final String message;
    /**
     * Not final: finishVerify and abortVerify set it to null, so it fires at most once.
     */
    private VerifyCallback callback;

    public VerifyDialog(Activity activity, int type, VerifyListener listener, String message, VerifyCallback callback) {
        super(activity);
        this.type = type;
        this.listener = listener;
        this.message = message;
        this.callback = callback;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(activity);
        title.setText("安全验证");
        root.addView(title);
        Button confirm = new Button(activity);
        confirm.setText("验证");
        confirm.setOnClickListener(v -> finishVerify(true));
        root.addView(confirm);
        setContentView(root);
        // A back press or a touch outside cancels the dialog; a plain dismiss does not reach this
        // listener.
        setOnCancelListener(d -> finishVerify(false));
        // onShow is sent here, in the constructor, before show() is called.
        if (listener != null) {
            listener.onShow();
        }
    }

    private void finishVerify(boolean passed) {
        // Because the callback is taken and cleared first, a second finishVerify call reports
        // nothing and only closes the dialog.
        VerifyCallback cb = callback;
        callback = null;
        if (cb != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("type", type);
                data.put("data", message);
            } catch (Exception ignored) {
            }
            if (passed) {
                cb.onSuccess(0, data);
            } else {
                cb.onFailure(1, data);
            }
            if (listener != null) {
                // The codes match the callback's: 0 goes with success, 1 with cancel.
                listener.onResult(passed ? 0 : 1, passed ? "success" : "cancel");
            }
        }
        // The dialog is closed whether or not a result was reported.
        closeDialog();
    }

    /**
     * Drops the callback without calling it; the caller reports the result itself.
     */
    public void abortVerify() {
        callback = null;
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
        // onDismiss is sent on every call, even when the dialog was not showing.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
