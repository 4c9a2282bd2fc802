/*
 * Hands itself to the service's getProgress at the end of onCreate and redraws on every
 * onProgress; the status decides the buttons, stop and back while running, update and cancel after
 * a failure. Retry goes to UpdateController directly and then asks for progress again, because the
 * controller drops its progress listeners once a download ends.
 */
package com.ss.android.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.update_api.R;

/**
 * The update service's download screen: the progress of the running download, as the service
 * tells it. While it runs the user may stop it or send the screen away (the download goes on); if
 * it fails, retry or close. When it is done the service opens the installer and the screen
 * closes. Stopping a forced update tells the app's force-exit callback.
 */
public class UpdateProgressActivity extends Activity implements ProgressListener {

    /** Told once when the user stops the download. */
    interface CancelCallback {
        void onCancel();
    }

    UpdateService updateService;
    CancelCallback cancelCallback;

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView statusText;
    private View stopButton;
    private View backButton;
    private View updateButton;
    private View cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_progress_activity);
        updateService = ServiceManager.getService(UpdateService.class);
        // Only for a forced update; otherwise cancelCallback stays null.
        if (updateService.isForceUpdate()) {
            cancelCallback = () -> UpdateController.config().getForceExit().onForceExit(this);
        }
        ((TextView) findViewById(R.id.update_title)).setText(
                getString(R.string.ssl_update_avail_fmt, updateService.getLastVersion()));
        progressBar = findViewById(R.id.update_progress);
        progressText = findViewById(R.id.update_progress_text);
        statusText = findViewById(R.id.updating_text);
        stopButton = findViewById(R.id.stop_btn);
        backButton = findViewById(R.id.back_btn);
        updateButton = findViewById(R.id.update_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        stopButton.setOnClickListener(new CancelDownloadClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        updateButton.setOnClickListener(new UpdateActionClickListener(this));
        cancelButton.setOnClickListener(new CancelNotifyClickListener(this));
        statusText.setOnClickListener(new RetryClickListener(this));
        // Last in onCreate, so the views are ready when the current status arrives at once.
        updateService.getProgress(this);
    }

    @Override
    public void onProgress(int status, int percent) {
        // Updates arriving after finish are dropped, so a closing screen is not redrawn.
        if (isFinishing()) {
            return;
        }
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
        boolean failed = status == UpdateController.DOWNLOAD_FAILED;
        statusText.setText(failed ? R.string.ssl_download_fail : R.string.label_updating);
        // The status text is the retry control, clickable only after a failure.
        statusText.setClickable(failed);
        stopButton.setVisibility(failed ? View.GONE : View.VISIBLE);
        backButton.setVisibility(failed ? View.GONE : View.VISIBLE);
        updateButton.setVisibility(failed ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(failed ? View.VISIBLE : View.GONE);
        // The bar still shows 100 before the screen closes; the controller, not this screen, opens
        // the installer.
        if (status == UpdateController.DOWNLOAD_DONE) {
            finish();
        }
    }

    /** Downloads again from this screen. */
    void retryDownload() {
        // false because this screen is already open; the call is ignored while a download runs or
        // when nothing newer is known.
        UpdateController.getInstance().startDownload(false);
        // Asks again because UpdateController emptied its progress listeners when the failed
        // download ended.
        updateService.getProgress(this);
    }
}
