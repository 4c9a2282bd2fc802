/*
 * Dialog that shows a version label and detail text and offers either a download or an install
 * button, chosen by the forceUpdate flag. The constructor only stores the values. Views are looked
 * up and filled in onCreate, so they exist only after the dialog is first shown. Button clicks go
 * to onClick, which forwards them to the optional listeners or dismisses the dialog on close.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdoligame.mine.R;

public class UpdateCheckDialog extends Dialog implements View.OnClickListener {


    private TextView versionText;

    private TextView detailText;

    private TextView downloadButton;

    private TextView installButton;

    private ImageView closeButton;

    private String versionName;
    private String detailContent;

    private DownloadListener downloadListener;
    private InstallListener installListener;

    /**
     * True shows only the download button, false shows only the install button.
     */
    private boolean forceUpdate;


    /**
     * Called when the download button is clicked; the dialog stays open.
     */
    public interface DownloadListener {
        void onDownload();
    }

    public interface InstallListener {
        void onInstall();
    }

    public UpdateCheckDialog(Context context, String versionName, String detailContent, boolean forceUpdate) {
        super(context, R.style.UpdateCheckDialog);

        this.versionName = versionName;
        this.detailContent = detailContent;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById there reads from it.
        setContentView(R.layout.dialog_update_check);

        prepare();
        bindViews();
    }

    private void bindViews() {
        this.versionText = findViewById(R.id.dialog_version_code);
        this.detailText = findViewById(R.id.dialog_detail);
        this.downloadButton = findViewById(R.id.dialog_download);
        this.closeButton = findViewById(R.id.dialog_close);
        this.installButton = findViewById(R.id.dialog_install);

        // The label is the fixed prefix followed by versionName; a null versionName shows as
        // "null".
        String version = "版本: " + versionName;

        this.versionText.setText(version);
        this.detailText.setText(detailContent);

        this.downloadButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.installButton.setOnClickListener(this);


        if (this.forceUpdate) {
            this.downloadButton.setVisibility(View.VISIBLE);
            this.installButton.setVisibility(View.GONE);
        } else {
            this.downloadButton.setVisibility(View.GONE);
            this.installButton.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {

        // Clicks are matched by id, so the three buttons need distinct ids in the layout.
        if (v.getId() == this.downloadButton.getId()) {
            // Listeners are read at click time, so they may be set before or after show; when none
            // is set, the click does nothing.
            if (this.downloadListener != null) {
                this.downloadListener.onDownload();
            }
        } else if (v.getId() == this.closeButton.getId()) {

             dismiss();
        } else if (v.getId() == this.installButton.getId()) {

            if (this.installListener != null) {
                this.installListener.onInstall();
            }
        }

    }


    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setInstallListener(InstallListener installListener) {
        this.installListener = installListener;
    }

    /**
     * Empty; onCreate calls it after setContentView and before bindViews.
     */
    private void prepare() {}
}
