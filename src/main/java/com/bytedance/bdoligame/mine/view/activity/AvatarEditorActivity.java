/*
 * Lets the user crop and rotate a local image and upload it as the new avatar. start() puts the
 * image path in the avatar_path extra, onCreate reads it back, and initViews loads it into the
 * ClipZoomImageView at the screen width minus side padding. Taps on back, rotate, confirm and
 * preview all go through the single onClick. Confirm shows an uploading dialog that outside taps
 * can't close, then sends the clipped file's path through accountService with a
 * LocalImageUpdateCallback. dismissUploadingDialog closes that dialog.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.widegt.ClipZoomImageView;
import com.bytedance.bdoligame.mine.widegt.OverlayView;
import com.bytedance.sdk.account.c.d_2;
import com.bytedance.sdk.account.d.c_2;

import java.util.HashMap;

public class AvatarEditorActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "AvatarEditorActivity";
    private ImageView backButton;
    private c_2 accountService;
    private ClipZoomImageView clipImageView;
    private TextView confirmButton;
    private OverlayView overlayView;
    private TextView previewButton;
    private ImageView spinButton;
    /**
     * Set once from the intent; it is null if the extra is missing.
     */
    private String avatarPath;
    private ImageView testImage;
    private TextView titleView;
    /**
     * Null until the first confirm. Each confirm builds a new Dialog and replaces this reference.
     */
    private Dialog uploadingDialog;
    /**
     * Records whether the overlay is in its toggled preview colour. readIntentExtras resets it to
     * false on each onCreate.
     */
    private boolean previewToggled;

    /**
     * Does nothing when no dialog has been shown yet or the current one is already closed.
     */
    final void dismissUploadingDialog() {
        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
    }

    /**
     * Must run before initViews, because initViews passes avatarPath to loadImage.
     */
    private void readIntentExtras() {
        avatarPath = getIntent().getStringExtra("avatar_path");
        previewToggled = false;
    }

    private void initViews() {
        clipImageView = (ClipZoomImageView) findViewById(R.id.avatar_editor_img);
        overlayView = (OverlayView) findViewById(R.id.avatar_editor_overlay);
        backButton = (ImageView) findViewById(R.id.avatar_editor_back);
        titleView = (TextView) findViewById(R.id.avatar_editor_title);
        spinButton = (ImageView) findViewById(R.id.avatar_editor_spin);
        confirmButton = (TextView) findViewById(R.id.avatar_editor_confirm);
        previewButton = (TextView) findViewById(R.id.avatar_editor_preview);
        testImage = (ImageView) findViewById(R.id.test_img);

        backButton.setOnClickListener(this);
        spinButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        // The overlay starts unclickable and preview mode turns clicks on. onClick has no branch
        // for the overlay's id, so its taps are taken by the overlay and do nothing else.
        overlayView.setClickable(false);

        // The image and the overlay get the same 15dp padding, so their horizontal bounds match.
        int padding = (int) UiUtils.dpToPx(this, 15.0F);
        clipImageView.setHorizontalPadding(padding);
        overlayView.setHorizontalPadding(padding);

        // Example: a 1080px-wide display at 3x density gives a padding of 45px, so imageWidth is
        // 1080 - 90 = 990.
        int imageWidth = (getWindowManager().getDefaultDisplay().getWidth()) - padding * 2;
        clipImageView.loadImage(avatarPath, imageWidth);

        adjustTitleMargins();
    }

    /**
     * onCreate makes the status bar transparent, so the title is pushed down by the status bar
     * height plus 15dp. The back button is pushed down by that height plus 8dp and also gets a
     * 20dp left margin. Both parents must be FrameLayouts for these casts to work.
     */
    private void adjustTitleMargins() {
        int statusBarHeight = UiUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)titleView.getLayoutParams();
        lp.setMargins(0, (int) UiUtils.dpToPx(this, 15.0F) + statusBarHeight, 0, 0);
        titleView.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams)backButton.getLayoutParams();
        lp.setMargins((int)UiUtils.dpToPx(this, 20.0F), (int)UiUtils.dpToPx(this, 8.0F) + statusBarHeight, 0, 0);
        backButton.setLayoutParams(lp);
    }

    private void showUploadingDialog() {
        View uploadingView = View.inflate(this, R.layout.toast_uploading, null);
        uploadingDialog = new Dialog(this);
        uploadingDialog.setContentView(uploadingView);
        if (uploadingDialog.getWindow() != null) {
            // A transparent background and zero dim leave only the inflated toast layout visible
            // over the editor.
            uploadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            uploadingDialog.getWindow().setDimAmount(0.f);
        }
        // Outside taps can't dismiss the dialog. The back key still can, because setCancelable is
        // left at its default.
        uploadingDialog.setCanceledOnTouchOutside(false);
        uploadingDialog.show();
    }

    /**
     * Hands the path to accountService.a with a LocalImageUpdateCallback bound to this activity.
     * The outcome arrives in that callback, not here.
     */
    public void uploadAvatarFile(String avatarPath) {
        accountService.a(avatarPath, new LocalImageUpdateCallback(this));
    }

    /**
     * Back logs 2 and confirm logs 1 through logModifyPopupClick. Spin rotates the image by 90
     * degrees on each tap.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.avatar_editor_back) {
            ModifyUserInfoActivity.logModifyPopupClick(2, "avatar");
            finish();
        } else if (viewId == R.id.avatar_editor_spin) {
            clipImageView.rotateImage(90.f);
        } else if (viewId == R.id.avatar_editor_confirm) {
            ModifyUserInfoActivity.logModifyPopupClick(1, "avatar");
            // The dialog is shown before getClipImgFile and the upload run.
            showUploadingDialog();
            uploadAvatarFile(clipImageView.getClipImgFile().getPath());
        } else if (viewId == R.id.avatar_editor_preview) {
            // First tap: the colour toggles, the overlay becomes clickable and previewToggled
            // turns true. A second tap reverts all three.
            overlayView.toggleOverlayColor();
            if (previewToggled) {
                overlayView.setClickable(false);
            } else {
                overlayView.setClickable(true);
            }
            previewToggled = !previewToggled;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.AvatarEditorActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_editor);
        UiUtils.setTransparentStatusBar(getWindow());

        // accountService is set before initViews, so it already exists when any confirm tap uses
        // it.
        accountService = d_2.b(this);
        readIntentExtras();
        initViews();
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.AvatarEditorActivity", "onCreate", false);
    }

    /**
     * Puts the path under the avatar_path key that readIntentExtras reads back, then starts the
     * editor from the given context.
     */
    public static void start(Context from, String avatarPath) {
        Intent intent = new Intent(from, AvatarEditorActivity.class);
        intent.putExtra("avatar_path", avatarPath);
        from.startActivity(intent);
    }

    /**
     * Sends the path as the single avatar entry of a one-item map, with null as the middle
     * argument. UserIconUpdateCallback also receives the path and handles the outcome.
     */
    public void updateAvatar(String avatarPath) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("avatar", avatarPath);
        accountService.a(params, null,
                new UserIconUpdateCallback(this, avatarPath));
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.AvatarEditorActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.AvatarEditorActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.AvatarEditorActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.AvatarEditorActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.mine.view.activity.AvatarEditorActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
