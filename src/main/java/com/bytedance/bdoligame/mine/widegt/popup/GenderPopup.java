/*
 * Bottom popup for choosing male or female and confirming. show builds the content view and the
 * window once and displays them. Tapping an option records the choice and recolors the texts.
 * Confirm reports the choice only once one has been made, and cancel closes the popup and reports
 * the cancellation.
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

public class GenderPopup implements View.OnClickListener {
    public interface GenderCallback {
        void onResult(int result);
        void onCancel();
    }

    private Activity activity;
    /**
     * -1 means no choice, 1 is male and 2 is female. The field is never reset, so a reopened popup
     * keeps the previous choice and colors.
     */
    private int selectedSex = -1;

    private PopupWindow popupWindow;
    private GenderCallback callback;

    private View contentView;

    private  TextView confirmSex;
    private   TextView maleText;
    private TextView femaleText;

    public void show(Activity activity, GenderCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // createContentView reads this.activity, so the activity must be assigned first, as it is
        // above.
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
        int resId = v.getId();

        // Picking male highlights the male text and confirm and resets female to the default
        // color; picking female does the reverse.
        if (resId == R.id.sex_male) {
            selectedSex = 1;
            confirmSex.setTextColor(this.activity.getResources().getColor(R.color.business_im_ffc400));
            maleText.setTextColor(this.activity.getResources().getColor(R.color.business_im_ffc400));
            femaleText.setTextColor(this.activity.getResources().getColor(R.color.mine_default_black_text));
        } else if (resId == R.id.sex_female) {
            selectedSex = 2;
            confirmSex.setTextColor(this.activity.getResources().getColor(R.color.business_im_ffc400));
            femaleText.setTextColor(this.activity.getResources().getColor(R.color.business_im_ffc400));
            maleText.setTextColor(this.activity.getResources().getColor(R.color.mine_default_black_text));
        } else if (resId == R.id.sex_confirm) {
            // With no choice yet, confirm does nothing and the popup stays open; opening it and
            // tapping confirm right away leaves selectedSex at -1.
            if (selectedSex == 1 || selectedSex == 2) {
                // Here the callback runs before dismiss, while cancel dismisses first.
                callback.onResult(selectedSex);
                popupWindow.dismiss();
            }
        } else if (resId == R.id.sex_cancel) {
            popupWindow.dismiss();
            callback.onCancel();
        }
    }

    private View createContentView() {
        // Views and listeners are set up once, so the text fields stay bound to the first inflated
        // layout.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_select_gender, null);

            TextView cancelButton = contentView.findViewById(R.id.sex_cancel);
            confirmSex = contentView.findViewById(R.id.sex_confirm);

            maleText = contentView.findViewById(R.id.sex_male);
            femaleText = contentView.findViewById(R.id.sex_female);

            cancelButton.setOnClickListener(this);
            confirmSex.setOnClickListener(this);
            maleText.setOnClickListener(this);
            femaleText.setOnClickListener(this);
        }

        return contentView;
    }
}
