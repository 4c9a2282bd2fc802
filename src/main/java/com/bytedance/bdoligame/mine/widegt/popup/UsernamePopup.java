/*
 * Bottom popup with a text field for editing the user name. show builds the content view and the
 * window once. Each createContentView call refills the field with the name from
 * d_2.d(activity).getUserName(), focuses it and toggles the keyboard. As the text changes, this
 * class, registered as the TextWatcher, shows the clear button and enables confirm only while the
 * field holds text. Confirm returns the entered string and cancel reports cancellation, both after
 * dismissing the popup.
 */
package com.bytedance.bdoligame.mine.widegt.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.image.PopupDimHelper;
import com.bytedance.sdk.account.c.d_2;

public class UsernamePopup implements View.OnClickListener, TextWatcher {
    public interface UsernameCallback {
        void onResult(String data);
        void onCancel();
    }


    private Activity activity;
    private UsernameCallback callback;


    private PopupWindow popupWindow;
    private View contentView;
    private TextView confirmButton;
    private ImageView clearButton;
    private EditText inputBar;

    public void show(Activity activity, UsernameCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Called on each show, so the field is refilled from the stored name every time and
        // earlier unsaved edits are discarded.
        View contentView = createContentView();

        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.BottomDialogAnimation);
        }

        PopupDimHelper.dimBackground(activity, popupWindow);
        View parentLayout = LayoutInflater.from(activity).inflate(R.layout.activity_modify_user_info, null);
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.modify_username_clean) {
            // Clearing the field triggers onTextChanged, which hides the clear button and disables
            // confirm.
            inputBar.setText("");
        } else if (id == R.id.modify_username_confirm) {
            popupWindow.dismiss();
            // Reached only while confirm is clickable, that is, while the field holds text; the
            // string is passed on exactly as typed, without trimming.
            callback.onResult(inputBar.getText().toString());
        } else if (id == R.id.modify_username_cancel) {
            popupWindow.dismiss();
            callback.onCancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after every edit, including the setText calls from clear and prefill, so the button
        // states always follow the field content.
        boolean hasContent = !TextUtils.isEmpty(s);

        clearButton.setVisibility(hasContent ? View.VISIBLE : View.INVISIBLE);
        confirmButton.setTextColor(activity.getResources().getColor(hasContent ? R.color.business_im_ffc400 : R.color.business_im_c1c1));

        confirmButton.setClickable(hasContent);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private View createContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_modify_username, null);

            TextView cancelButton = contentView.findViewById(R.id.modify_username_cancel);
            confirmButton = contentView.findViewById(R.id.modify_username_confirm);
            inputBar = contentView.findViewById(R.id.modify_username_input_bar);
            clearButton = contentView.findViewById(R.id.modify_username_clean);

            cancelButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            inputBar.addTextChangedListener(this);

            // This is the start state for an empty field; setClickable(false) comes after
            // setOnClickListener because setting a click listener makes the view clickable again.
            clearButton.setVisibility(View.INVISIBLE);
            confirmButton.setClickable(false);
        }

        prefillAndFocus(inputBar);

        return contentView;
    }

    private void prefillAndFocus(EditText inputComponent) {
        String prefill = d_2.d(activity).getUserName();

        // Setting the text fires onTextChanged, so a non-empty name shows the clear button and
        // enables confirm at once.
        inputBar.setText(prefill);
        // The cursor goes to the end of the prefilled name but never past position 12; a
        // 5-character name puts it at 5.
        inputBar.setSelection(Math.min(prefill.length(), 12));

        inputComponent.setFocusable(true);
        inputComponent.setFocusableInTouchMode(true);
        inputComponent.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) inputComponent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // toggleSoftInput flips the keyboard state, which shows the keyboard when it is
            // hidden.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
