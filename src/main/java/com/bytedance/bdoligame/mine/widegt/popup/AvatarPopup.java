/*
 * Bottom popup with four avatar actions. show stores the activity and callback, builds the content
 * view once and the PopupWindow once, dims the background and displays the popup. onClick
 * dismisses the window and reports which action was chosen.
 */
package com.bytedance.bdoligame.mine.widegt.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.image.PopupDimHelper;

public class AvatarPopup implements View.OnClickListener{
    public interface AvatarCallback {
        void onResult(int type);
        void onCancel();
    }

    /**
     * createContentView uses this field, so show assigns it before building the view.
     */
    private Activity activity;

    private PopupWindow popupWindow;

    private AvatarCallback callback;

    private View contentView;

    public void show(Activity activity, AvatarCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // The view is inflated on the first call only and reused on later shows.
        View contentView = createContentView();

        if (popupWindow == null) {
            // Width matches the parent, height wraps the content, and the last argument makes the
            // window focusable; it is created on the first show only and reused afterwards with
            // the same content view.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.BottomDialogAnimation);
        }

        PopupDimHelper.dimBackground(activity, popupWindow);
        View parentLayout = LayoutInflater.from(activity).inflate(R.layout.activity_modify_user_info, null);
        // A newly inflated layout is passed as the parent view, with bottom gravity and zero
        // offsets.
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        // Every button dismisses the popup before its callback runs.
        popupWindow.dismiss();

        // Result codes: take photo gives 1, album gives 2 and big picture gives 3; cancel goes to
        // onCancel instead.
        if (resId == R.id.avatar_cancel) {
            callback.onCancel();
        } else if (resId == R.id.avatar_take_photo) {
            callback.onResult(1);
        } else if (resId == R.id.avatar_album) {
            callback.onResult(2);
        } else if (resId == R.id.avatar_big_picture) {
            callback.onResult(3);
        }
    }


    private View createContentView() {
        if (contentView == null) {

            contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_avatar_operational, null);

            TextView takePhoto = contentView.findViewById(R.id.avatar_take_photo);
            TextView album = contentView.findViewById(R.id.avatar_album);
            TextView bigPicture = contentView.findViewById(R.id.avatar_big_picture);
            TextView cancel = contentView.findViewById(R.id.avatar_cancel);

            takePhoto.setOnClickListener(this);
            album.setOnClickListener(this);
            bigPicture.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }

        return contentView;
    }

}
