/*
 * A process-wide singleton with one background thread, so checks and downloads run one at a time
 * in call order, and a main-thread Handler through which every listener is told. A check stores
 * the server's data object in latest, and the queries, the prompt and startDownload all read that
 * snapshot, so they need a check to have answered first. A download writes a .part file,
 * optionally verifies its MD5, renames it into place, records its version and opens the installer.
 * Status listeners stay until removed or cleared; progress listeners are dropped when a download
 * ends.
 */
package com.ss.android.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.d.g_2;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.update_api.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The update check and download: asks the update server for the latest version of the app,
 * downloads its package with progress into the app's external files ("update/") and hands it to
 * the installer through the app's FileProvider. The package downloaded last is remembered, so it
 * can be installed later without downloading it again.
 */
public class UpdateController {
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOAD_DONE = 2;
    public static final int DOWNLOAD_FAILED = 3;

    /**
     * Base URL of the update service; the check's path is added to it, and the package URL comes
     * from the answer's download_url.
     */
    private static final String HOST = "https://update.service.example";
    private static final String CHECK_PATH = "/update/check_version";
    /**
     * UpdateSettings key for the update_version_code of the last package fully downloaded and
     * moved into place.
     */
    private static final String KEY_READY_VERSION = "ready_update_version_code";

    private static final UpdateController sInstance = new UpdateController();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so a download queued behind a check waits for it and two checks never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<UpdateStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    /** The "data" of the last check's answer, null before a check has answered. */
    private volatile JSONObject latest;
    private volatile boolean updating;
    private volatile boolean cancelled;
    private volatile int downloadStatus;
    private volatile int percent;
    private volatile boolean checkSignature;
    /**
     * Set together by setCustomUpdateDialog; null means the plain AlertDialog and no extra click
     * callbacks.
     */
    private UpdateDialogFactory dialogFactory;
    private UpdateDialogListener dialogListener;

    private UpdateController() {
    }

    public static UpdateController getInstance() {
        return sInstance;
    }

    /**
     * Looked up on every call, so IUpdateConfig must be registered in ServiceManager before any
     * method that reaches it runs.
     */
    static UpdateConfig config() {
        return ServiceManager.getService(IUpdateConfig.class).getUpdateConfig();
    }

    private static AppCommonContext app() {
        return config().getAppCommonContext();
    }

    /** Asks the server for the latest version; l is told 1 (newer), -2 (this is the latest) or -1. */
    void checkUpdate(UpdateStatusListener l) {
        // A listener is added only once however often it checks, and it stays for later checks and
        // downloads until removed or exitUpdate.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
        executor.execute(() -> {
            int status = check();
            // Every registered listener hears the result, not just l, and always on the main
            // thread.
            mainHandler.post(() -> {
                for (UpdateStatusListener listener : listeners) {
                    listener.onUpdateStatusChanged(status);
                }
            });
        });
    }

    private int check() {
        AppCommonContext app = app();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("aid", String.valueOf(app.getAid()));
        params.put("app_name", app.getAppName());
        params.put("channel", app.getChannel());
        params.put("version_code", String.valueOf(app.getVersionCode()));
        params.put("update_version_code", String.valueOf(app.getUpdateVersionCode()));
        if (app.getDeviceId() != null) {
            params.put("device_id", app.getDeviceId());
        }
        try {
            String answer = RetrofitUtils.createService(HOST, INetworkApi.class)
                    .doGet(false, -1, CHECK_PATH, params, null, null).execute().body();
            // An answer without a data object counts as failure and leaves the earlier latest in
            // place.
            JSONObject data = new JSONObject(answer).optJSONObject("data");
            if (data == null) {
                return -1;
            }
            // Stored first because isCurrentVersionOut reads latest: with the app's
            // update_version_code at 110, a server value of 120 gives 1 and 110 gives -2.
            latest = data;
            return isCurrentVersionOut() ? 1 : -2;
        } catch (Exception e) {
            return -1;
        }
    }

    void removeUpdateStatusListener(UpdateStatusListener l) {
        listeners.remove(l);
    }

    /** Stops telling the listeners; a running download goes on. */
    void exitUpdate() {
        listeners.clear();
    }

    public boolean isCurrentVersionOut() {
        JSONObject data = latest;
        // optInt reads a missing field as 0, so such an answer never reports a newer build for an
        // app whose own value is positive.
        return data != null && data.optInt("update_version_code") > app().getUpdateVersionCode();
    }

    public boolean isRealCurrentVersionOut() {
        JSONObject data = latest;
        // Same test on version_code; the two can differ, e.g. a higher update_version_code with an
        // equal version_code makes only isCurrentVersionOut true.
        return data != null && data.optInt("version_code") > app().getVersionCode();
    }

    public boolean isCanUpdate() {
        return isCurrentVersionOut() && !TextUtils.isEmpty(latest.optString("download_url"));
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * These helpers return null, 0 or false both for a missing key and when no check has answered
     * yet.
     */
    String field(String name) {
        JSONObject data = latest;
        return data != null ? data.optString(name, null) : null;
    }

    int intField(String name) {
        JSONObject data = latest;
        return data != null ? data.optInt(name) : 0;
    }

    boolean flag(String name) {
        JSONObject data = latest;
        return data != null && data.optBoolean(name);
    }

    boolean isForceUpdate() {
        return flag("force_update");
    }

    void setCheckSignature(boolean checkSignature) {
        this.checkSignature = checkSignature;
    }

    /**
     * Downloads the newer version's package; with showScreen the progress screen opens over the
     * activity that was on top (or as a new task).
     */
    void startDownload(boolean showScreen) {
        if (updating || !isCanUpdate()) {
            return;
        }
        // Reset on the caller's thread before the work is queued, so getProgress called right
        // after already sees DOWNLOADING at 0.
        updating = true;
        cancelled = false;
        downloadStatus = DOWNLOADING;
        percent = 0;
        // Read once and passed along, so the listeners and the download's end agree even if a
        // later check replaces latest.
        boolean force = isForceUpdate();
        for (UpdateStatusListener listener : listeners) {
            listener.onPrepare(force);
        }
        if (showScreen) {
            UpdateConfig config = config();
            Activity top = config.getActivityReference().activityRef.get();
            Context context = top != null ? top : config.getAppCommonContext().getContext();
            Intent intent = new Intent(context, UpdateProgressActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // The download works on this snapshot, so a check answering meanwhile cannot change its
        // URL, version or MD5.
        JSONObject data = latest;
        Context context = app().getContext().getApplicationContext();
        executor.execute(() -> download(context, data, force));
    }

    private void download(Context context, JSONObject data, boolean force) {
        int version = data.optInt("update_version_code");
        // e.g. update_version_code 120 gives update_120.apk in the app's external "update"
        // directory.
        File apk = apkFile(context, version);
        // Bytes go to the .part file and only a complete, checked file gets the final name, so a
        // half-written package never sits under it.
        File part = new File(apk.getPath() + ".part");
        boolean success = false;
        try {
            apk.getParentFile().mkdirs();
            Call<g_2> call = RetrofitUtils.createService(HOST, INetworkApi.class)
                    .downloadFile(false, -1, data.optString("download_url"), null);
            Response<g_2> response = call.execute();
            g_2 body = response.body();
            // Without a body length the server's size is used; with neither, total is 0 and
            // progress stays at 0.
            long total = body.length() > 0 ? body.length() : data.optLong("size");
            String eTag = null;
            for (Header header : response.headers()) {
                if ("ETag".equalsIgnoreCase(header.getName())) {
                    eTag = header.getValue();
                }
            }
            String tag = eTag;
            mainHandler.post(() -> {
                for (UpdateStatusListener listener : listeners) {
                    listener.saveDownloadInfo((int) total, tag, true);
                }
            });
            try (InputStream in = body.in(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Checked once per buffer read; the exception leads to the catch below, which
                    // deletes the part file.
                    if (cancelled) {
                        throw new IOException("download cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Whole percent so far, capped at 100: 3,000,000 of 12,000,000 bytes gives 25.
                    // Only a change is posted, and since it only rises, each value reaches the
                    // listeners at most once per download.
                    int now = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        mainHandler.post(() -> {
                            for (UpdateStatusListener listener : listeners) {
                                listener.updateProgress(DOWNLOADING, now, false);
                            }
                            tellProgress(DOWNLOADING, now);
                        });
                    }
                }
            }
            String md5 = data.optString("md5");
            if (checkSignature && !md5.isEmpty() && !md5.equalsIgnoreCase(md5(part))) {
                throw new IOException("package md5 does not match");
            }
            if (!part.renameTo(apk)) {
                throw new IOException("cannot move the package to " + apk);
            }
            // Recorded only after the rename, so a remembered version always has its complete
            // file.
            UpdateSettings.getDefault(context).putInt(KEY_READY_VERSION, version);
            success = true;
        } catch (Exception e) {
            part.delete();
        }
        boolean result = success;
        percent = result ? 100 : percent;
        downloadStatus = result ? DOWNLOAD_DONE : DOWNLOAD_FAILED;
        // Cleared before the listeners hear the end, so one of them can call startDownload again
        // right away.
        updating = false;
        int end = percent;
        mainHandler.post(() -> {
            for (UpdateStatusListener listener : listeners) {
                listener.downloadResult(result, force);
            }
            tellProgress(result ? DOWNLOAD_DONE : DOWNLOAD_FAILED, end);
            if (result) {
                install(context, apk);
            }
        });
    }

    void cancelDownload() {
        // Has no effect when nothing is downloading, since the next startDownload clears it.
        cancelled = true;
    }

    /** Tells l the download's status and percent now and, while it runs, on each change to its end. */
    void getProgress(ProgressListener l) {
        // When no download runs, l hears the current state once and is not kept, so it gets the
        // DOWNLOAD_DONE or DOWNLOAD_FAILED of a finished one.
        l.onProgress(downloadStatus, percent);
        if (downloadStatus == DOWNLOADING && !progressListeners.contains(l)) {
            progressListeners.add(l);
        }
    }

    private void tellProgress(int status, int percent) {
        for (ProgressListener l : progressListeners) {
            l.onProgress(status, percent);
        }
        if (status != DOWNLOADING) {
            progressListeners.clear();
        }
    }

    /** The package downloaded for a version newer than the app, or null. */
    File getUpdateReadyApk() {
        Context context = app().getContext();
        // 0 when nothing was downloaded; a remembered version not newer than the app, e.g. 110
        // once 110 is installed, gives null.
        int version = UpdateSettings.getDefault(context).getInt(KEY_READY_VERSION, 0);
        if (version <= app().getUpdateVersionCode()) {
            return null;
        }
        File apk = apkFile(context, version);
        return apk.exists() ? apk : null;
    }

    private static File apkFile(Context context, int version) {
        return new File(context.getExternalFilesDir("update"), "update_" + version + ".apk");
    }

    /** Opens the installer on the package, through the FileProvider the config names. */
    void install(Context context, File apk) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI may not leave the app, so a content URI is made through
            // the configured authority, whose paths must cover the update directory.
            uri = FileProvider.getUriForFile(context, config().getFileProviderAuthority(), apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI; NEW_TASK because context may be
        // the application context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void cancelNotify(int id) {
        NotificationManager manager = (NotificationManager) app().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    void setCustomUpdateDialog(UpdateDialogFactory factory, UpdateDialogListener listener) {
        this.dialogFactory = factory;
        this.dialogListener = listener;
    }

    /** The prompt for the newer version: the app's own dialog if it set a factory, else a plain one. */
    public void showUpdateAvailDialog(Context context, String didCellar, String logId) {
        if (!isCurrentVersionOut()) {
            return;
        }
        // Wraps the app's listener: update starts the download with the progress screen before the
        // app's own onUpdateClick runs.
        UpdateDialogListener listener = new UpdateDialogListener() {
            @Override
            public void onUpdateClick() {
                startDownload(true);
                if (dialogListener != null) {
                    dialogListener.onUpdateClick();
                }
            }

            @Override
            public void onLaterClick() {
                if (dialogListener != null) {
                    dialogListener.onLaterClick();
                }
            }
        };
        String version = field("version_name");
        String whatsNew = parseWhatsNew(field("whats_new"));
        Dialog dialog;
        if (dialogFactory != null) {
            dialog = dialogFactory.createDialog(context, version, whatsNew, listener);
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.ssl_update_avail_fmt, version))
                    .setMessage(whatsNew)
                    .setPositiveButton(R.string.label_update_now, (d, which) -> listener.onUpdateClick())
                    .setNegativeButton(R.string.label_update_later, (d, which) -> listener.onLaterClick())
                    .create();
        }
        dialog.show();
    }

    /** The server writes line breaks in the notes as the two characters "\n". */
    String parseWhatsNew(String whatsNew) {
        // Each backslash-n pair becomes a real line break before trimming; null passes through.
        return whatsNew == null ? null : whatsNew.replace("\\n", "\n").trim();
    }

    private static String md5(File file) throws Exception {
        // Hex of the file's MD5, two lowercase digits per byte, to compare with the server's md5
        // field.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
