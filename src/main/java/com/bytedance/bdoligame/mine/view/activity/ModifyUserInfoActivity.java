/*
 * Shows and edits the user's avatar, name, gender and age. onCreate builds the views, and
 * startLoading fetches the profile, whose result goes to UserInfoLoadCallback. refreshViews fills
 * the rows from the account data and from the gender and birthYear fields. Tapping a row logs a
 * click, opens the matching popup or picker with a listener bound to this activity, then logs the
 * popup. The gender and age pickers open only while no value is stored. submitField sends the name
 * and loadUserInfo sends the gender, and AvatarEditorActivity also calls the static
 * logModifyPopupClick.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.model.UserProfile;
import com.bytedance.bdoligame.mine.net.MineNetUtils;
import com.bytedance.bdoligame.mine.widegt.datapicker.DatePickerDialogFragment;
import com.bytedance.bdoligame.mine.widegt.popup.AvatarPopup;
import com.bytedance.bdoligame.mine.widegt.popup.GenderPopup;
import com.bytedance.bdoligame.mine.widegt.popup.UsernamePopup;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.bytedance.sdk.account.c.d_2;
import com.bytedance.sdk.account.d.c_2;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.lifecycle.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "ModifyUserInfoActivity";
    private ImageView backButton;
    private c_2 accountService;
    private AvatarPopup avatarPicker;
    TextView yearValue;
    private GenderPopup genderPicker;
    EmptyPageView errorPage;
    LottieAnimationView loadingView;
    private TextView yearTitle;
    ImageView yearSelectIcon;
    private final int requestCodeGallery = 1;
    /**
     * Its value 2 is the request code that onActivityResult checks before opening the avatar
     * editor.
     */
    private final int requestCodeAvatar = 2;
    private View actionBar;
    View contentView;

    private UsernamePopup namePicker;
    private ImageView avatarEditIcon;
    TextView nameValue;
    private TextView genderTitle;
    private TextView titleView;
    /**
     * -1 means not known yet. 1 and 2 are shown as boy and girl, and any value above 0 keeps the
     * gender picker from opening.
     */
    int gender = -1;
    /**
     * -1 until known. A positive value blocks the age picker and is shown as an age by
     * refreshViews.
     */
    int birthYear = -1;
    /**
     * Passed to the year picker as its starting index, and used in refreshViews as the value
     * birthYear is subtracted from.
     */
    int defaultPickerIndex = 1;
    /**
     * Handed to AvatarEditorActivity when an avatar result arrives in onActivityResult. It is null
     * until assigned.
     */
    String avatarPath = null;

    private final String screenNameKey = "screen_name";
    private final String ageKey = "age";
    private final String genderKey = "gender";
    private SimpleDraweeView avatarView;
    TextView genderValue;
    private View nameRow;
    private View genderRow;
    private View yearRow;
    private TextView nameTitle;
    ImageView genderSelectIcon;

    /**
     * Always reports -1 (RESULT_OK) to the caller, including when the user leaves with the back
     * button.
     */
    @Override
    public void finish() {
        setResult(-1);
        super.finish();
    }

    /**
     * Only RESULT_OK with request code 2 opens the editor, using whatever avatarPath holds at that
     * moment.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 2) {
            AvatarEditorActivity.start(this, avatarPath);
        }
    }

    /**
     * For gender and age, the click is logged even when a stored value keeps the picker closed.
     * The popup event is logged only when a picker actually opens.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_bar_back) {
            finish();
        } else if (id == R.id.user_icon) {
            logModifyClick("avatar");
            showAvatarPicker();
            logModifyPopup("avatar");
        } else if (id == R.id.modify_user_name) {
            logModifyClick(screenNameKey);
            showNamePicker();
            logModifyPopup("screen_name");
        } else if (id == R.id.modify_user_gender) {
            logModifyClick(genderKey);
            if (gender <= 0) {
                showGenderPicker();
                logModifyPopup("gender");
            }
        } else if (id == R.id.modify_user_year) {
            logModifyClick(ageKey);
            if (birthYear <= 0) {
                showYearPicker();
                logModifyPopup("age");
            }
        }
    }

    /**
     * Sends the current avatar URL to MyLargeIconActivity as the iconPath extra.
     */
    final void openLargeIcon() {
        Intent intent = new Intent(this, MyLargeIconActivity.class);
        intent.putExtra("iconPath", d_2.d(this).getAvatarUrl());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.ModifyUserInfoActivity", "onCreate", true);
        super.onCreate(bundle);
        setContentView(R.layout.activity_modify_user_info);
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
        AppLogEvents.sendEvent("enter_edit_user_info_page", null);
        accountService = d_2.b(this);
        initViews();
        startLoading();
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.ModifyUserInfoActivity", "onCreate", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The shown image is replaced only when the avatar extra is non-null and initViews has
        // already set avatarView. The profile is not fetched again.
        if (avatarView != null && intent.getStringExtra("avatar") != null) {
            avatarView.setImageURI((String) intent.getStringExtra("avatar"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        PermissionUtils.onRequestPermissionsResult(this, i, strArr, iArr);
    }

    final void requestStoragePermission() {
        // Asks only for write storage, with AlbumPermissionListener receiving the outcome. The
        // camera request below adds read storage and camera.
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new AlbumPermissionListener(this));
    }

    final void requestCameraPermissions() {
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new CameraPermissionListener(this));
    }

    private void initViews() {
        contentView = findViewById(R.id.all_content);
        loadingView = (LottieAnimationView) findViewById(R.id.loading);
        errorPage = (EmptyPageView) findViewById(R.id.error_page);
        actionBar = findViewById(R.id.action_bar);
        backButton = (ImageView) actionBar.findViewById(R.id.action_bar_back);
        titleView = (TextView) actionBar.findViewById(R.id.title);
        avatarView = (SimpleDraweeView) findViewById(R.id.user_icon);
        avatarEditIcon = (ImageView) findViewById(R.id.modify_user_icon);
        nameRow = (View) findViewById(R.id.modify_user_name);
        // The three rows reuse the ids title, content and select_icon. Each child is therefore
        // looked up inside its own row rather than from the activity.
        nameTitle = (TextView) nameRow.findViewById(R.id.title);
        nameValue = (TextView) nameRow.findViewById(R.id.content);
        genderRow = findViewById(R.id.modify_user_gender);
        genderTitle = (TextView) genderRow.findViewById(R.id.title);
        genderValue = (TextView) genderRow.findViewById(R.id.content);
        genderSelectIcon = (ImageView) genderRow.findViewById(R.id.select_icon);
        yearRow = findViewById(R.id.modify_user_year);
        yearTitle = (TextView) yearRow.findViewById(R.id.title);
        yearValue = (TextView) yearRow.findViewById(R.id.content);
        yearSelectIcon = (ImageView) yearRow.findViewById(R.id.select_icon);
        View findViewById = yearRow.findViewById(R.id.line);
        // 8 is View.GONE, so the year row's divider line is removed.
        findViewById.setVisibility(8);
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        yearRow.setOnClickListener(this);
    }

    private void logModifyPopup(String fieldType) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("field_type", fieldType);
        } catch (Exception e) {
        }
        AppLogEvents.sendEvent("user_info_modify_popup", jSONObject);
    }

    /**
     * Only status 2 adds fail_code and fail_info. A JSON error is swallowed, and the event is
     * still sent with the fields put so far.
     */
    public static void logModifyResult(int status, String fieldType, int i2, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", status);
            jSONObject.put("field_type", fieldType);
            if (status == 2) {
                jSONObject.put("fail_code", i2);
                jSONObject.put("fail_info", str);
            }
        } catch (Exception e) {
        }
        AppLogEvents.sendEvent("user_info_modify_result", jSONObject);
    }

    /**
     * AvatarEditorActivity passes 1 for confirm and 2 for back as clickBtn.
     */
    public static void logModifyPopupClick(int clickBtn, String fieldType) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("click_btnt", clickBtn);
            jSONObject.put("field_type", fieldType);
        } catch (Exception e) {}
        AppLogEvents.sendEvent("user_info_modify_popup_click", jSONObject);
    }

    /**
     * The avatar, gender and name popups are created on first use and reused afterwards. Only the
     * listener is new on each show.
     */
    private void showAvatarPicker() {
        if (avatarPicker == null) {
            avatarPicker = new AvatarPopup();
        }
        avatarPicker.show(this, new AvatarDialogListener(this));
    }

    private void showYearPicker() {
        // The year picker is opened as a new dialog fragment each time, starting at
        // defaultPickerIndex.
        DatePickerDialogFragment.Companion.show(this, new AgePickerListener(this), defaultPickerIndex);
    }

    private void showGenderPicker() {
        if (genderPicker == null) {
            genderPicker = new GenderPopup();
        }
        genderPicker.show(this, new GenderDialogListener(this));
    }

    private void showNamePicker() {
        if (namePicker == null) {
            namePicker = new UsernamePopup();
        }
        namePicker.show(this, new UsernameDialogListener(this));
    }

    private void logModifyClick(String fieldType) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("field_type", fieldType);
        } catch (Exception e) {
        }
        AppLogEvents.sendEvent("user_info_modify_click", jSONObject);
    }

    /**
     * Built when the activity object is created, before onCreate runs, so startLoading can pass it
     * as soon as the views exist.
     */
    MineNetUtils.ResultCallback<UserProfile> profileCallback = new UserInfoLoadCallback(this);

    /**
     * Hides the error page and the content (8 is GONE), shows the loading animation (0 is
     * VISIBLE), then fetches. Calling it again repeats the same sequence.
     */
    final void startLoading() {
        errorPage.setVisibility(8);
        contentView.setVisibility(8);
        loadingView.setVisibility(0);
        loadingView.playAnimation();
        MineNetUtils.fetchUserInterestInfo(profileCallback);
    }

    /**
     * The labels are set again on each call. Name and avatar come from the account data. Gender
     * and year start as undefined and are replaced only for gender 1 or 2 and for a birthYear
     * above 0.
     */
    public void refreshViews() {
        titleView.setText(R.string.modify_user_info_title);
        nameTitle.setText(R.string.user_name_tips);
        genderTitle.setText(R.string.user_gender_tips);
        yearTitle.setText(R.string.user_year_tips);
        avatarView.setImageURI(d_2.d(this).getAvatarUrl());
        avatarView.setColorFilter(getResources().getColor(R.color.user_icon_color_filter));
        nameValue.setText(d_2.d(this).getUserName());
        genderValue.setText(R.string.undefine_info);
        yearValue.setText(R.string.undefine_info);
        if (gender == 1) {
            // 4 is INVISIBLE, so the arrow keeps its space and the text does not shift.
            genderSelectIcon.setVisibility(4);
            genderValue.setText(R.string.boy);
        } else if (gender == 2) {
            genderValue.setText(R.string.girl);
            genderSelectIcon.setVisibility(4);
        }
        if (birthYear > 0) {
            // Example: defaultPickerIndex 50 and birthYear 20 give the text 30 followed by the age
            // suffix.
            yearValue.setText((defaultPickerIndex - birthYear) + " 岁");
            yearSelectIcon.setVisibility(4);
        }
    }

    /**
     * Posts the current birthYear together with the given gender. GenderUpdateCallback receives
     * that gender and handles the reply.
     */
    void loadUserInfo(int gender) {
        MineNetUtils.postUserInterestByGender(birthYear, gender, new GenderUpdateCallback(this, gender));
    }

    /**
     * Sends the new name as a one-entry map under name through accountService.a.
     * UsernameUpdateCallback receives the name to handle the outcome.
     */
    void submitField(String userName) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("name", userName);
        accountService.a(params, null, new UsernameUpdateCallback(this, userName));
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.ModifyUserInfoActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.ModifyUserInfoActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.ModifyUserInfoActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.ModifyUserInfoActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.ModifyUserInfoActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
