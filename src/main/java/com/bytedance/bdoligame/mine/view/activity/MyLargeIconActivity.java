/*
 * Shows one image full screen in a zoomable view and lets the user go back or save it. onCreate
 * reads the "iconPath" extra, turns it into a Uri and loads it into the zoom view. The download
 * button first asks for external-storage write permission. The result comes back through
 * onRequestPermissionsResult, which must pass it on to PermissionUtils so that the
 * LargeIconPermissionListener given in downloadIcon receives it.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.widegt.ZoomImageView;

import app.ui.lifecycle.BaseActivity;

public class MyLargeIconActivity extends BaseActivity implements View.OnClickListener{

    private ZoomImageView zoomIcon;
    private ImageView downloadButton;
    private ImageView backButton;
    /**
     * Package-private and only set from the "iconPath" extra; it stays null when the extra is
     * absent, and then no image is loaded.
     */
    String iconPath;

    /**
     * Only starts the permission request; no image is saved here, and nothing is requested until
     * the zoom view exists.
     */
    private void downloadIcon() {
        if(zoomIcon == null) {
            return;
        }

        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new LargeIconPermissionListener(
                this
        ));
    }

    @Override
    public void onClick(View view) {
        // Two separate ifs instead of else-if, but the ids differ, so at most one branch runs per
        // click.
        if(view.getId() == R.id.back) {
            finish();
        }
        if(view.getId() == R.id.download_icon) {
            downloadIcon();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_large_icon);
        UiUtils.setTransparentStatusBar(getWindow());
        zoomIcon = findViewById(R.id.icon);
        downloadButton = findViewById(R.id.download_icon);
        backButton = findViewById(R.id.back);
        downloadButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        iconPath = getIntent().getStringExtra("iconPath");
        if(iconPath != null) {
            // A null second argument to loadImage is what is passed here; the path is converted to
            // a Uri through FileUtils.
            zoomIcon.loadImage(FileUtils.getUriForPath(this, iconPath), null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this call, the permission request made in downloadIcon would never reach its
        // listener.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
