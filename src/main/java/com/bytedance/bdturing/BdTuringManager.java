/*
 * Singleton that sets up the shared executor and event reporter once, then routes verification
 * requests. showVerifyDialog turns the requested type into a numeric type, parsing the config's
 * JSON verify info when the type is 0, and offers it to the handler list. If no handler accepts
 * it, a VerifyTask is queued that fetches data and later calls showDialog on the UI thread. The
 * current dialog, its callback and the last dismissed dialog are package-visible fields shared
 * with DialogDismissListener and DismissAndShowTask. init must succeed first, or showVerifyDialog
 * and dismiss return without effect.
 */
package com.bytedance.bdturing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Pair;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import com.bytedance.bdturing.report.EventReporter;
import com.bytedance.bdturing.handler.VerifyHandler;

public class BdTuringManager {

    private boolean initialized = false;
    private VerifyConfig config;
    private TaskExecutor executor;

    /**
     * Searched in order; the first handler whose canHandle accepts the type takes the request.
     */
    private final ArrayList<VerifyHandler> handlers = new ArrayList<>();

    EventReporter reporter;

    /**
     * dialog is the one currently shown; DialogDismissListener moves it to lastDialog on
     * dismissal.
     */
    VerifyDialog dialog;
    VerifyDialog lastDialog;
    /**
     * Callback of the current dialog; DismissAndShowTask fails it with 998 and clears it when a
     * showing dialog is replaced.
     */
    VerifyCallback callback;

    public static BdTuringManager getInstance() {
        return InstanceHolder.instance;
    }

    void release() {
        if (reporter != null) {
            reporter.release();
        }
    }


    private BdTuringManager() {
    }

    /**
     * Falls back to the last dismissed dialog until clearLastDialog drops it.
     */
    VerifyDialog getActiveDialog() {
        if (dialog != null) {
            return dialog;
        }
        return lastDialog;
    }

    private boolean isConfigValid(VerifyConfig config) {
        if (config == null || config.getContext() == null) {
            return false;
        }
        return true;
    }

    public VerifyConfig getConfig() {
        return config;
    }

    /**
     * Synchronized so setup runs once; later calls return this and ignore their config. An invalid
     * config returns null and leaves the manager uninitialized, so a later call can still succeed.
     */
    public synchronized BdTuringManager init(VerifyConfig config) {
        if (initialized) {
            return this;
        }

        long beginTimeMillis = System.currentTimeMillis();

        if (!isConfigValid(config)) {
            return null;
        }

        this.config = config;

        executor = TaskExecutor.getInstance();
        executor.start();

        EventTracker.init(config);

        reporter = new EventReporter(config);
        // The reporter is built here but gets its context from TuringInitTask on the executor.
        executor.execute(new TuringInitTask(this, config));


        initialized = true;

        EventTracker.reportInitDuration(System.currentTimeMillis() - beginTimeMillis);

        return this;
    }

    public void showVerifyDialog(Activity activity, int type, final VerifyCallback callback) {
        BdTuringLogger.logInfo("BdTuring", "BdTuring showVerifyDialog");

        // None of these early returns calls the callback.
        if (!initialized || callback == null || activity == null) {
            return;
        }

        EventTracker.reportVerifyStart(config.getAppId(), config.getAppVersion(), config.getChannel());

        // Below API 17 a toast is shown and the callback fails with 999.
        if (Build.VERSION.SDK_INT < 17) {
            Toast.makeText(activity, "系统版本过低，请升级系统版本", Toast.LENGTH_LONG).show();
            callback.onFailure(999, null);
            EventTracker.reportSystemVersionTooLow(type, Build.VERSION.SDK_INT);
            return;
        }

        // Example: type 0 with verify info {"region":"cn","subtype":"sms"} gives (1, that string)
        // and sets the region to China; any nonzero type passes through as (type, null).
        Pair verifyResult = parseVerifyResult(type, config.getVerifyInfo());
        // 0 here means an unknown subtype or unparsable info; the request fails with 997.
        if ((int) verifyResult.first == 0) {
            callback.onFailure(997, null);
            return;
        }

        boolean handled = false;
        for (VerifyHandler handler : handlers) {
            if (handler.canHandle((int) verifyResult.first)) {
                handler.handle(activity, (int) verifyResult.first, (String) verifyResult.second, callback);
                handled = true;
                break;
            }
        }

        // Type 4, the "identify" subtype, has no generic dialog path, so without a handler it
        // fails with 996.
        if (!handled && (int) verifyResult.first == 4) {
            callback.onFailure(996, null);
            return;
        }

        if (!handled) {
            executor.execute(new VerifyTask(this, activity, verifyResult, callback));
        }
    }

    /**
     * Overwrites dialog and callback without closing an earlier dialog; DismissAndShowTask closes
     * a showing one before calling this.
     */
    final void showDialog(Activity activity, int type, VerifyCallback callback, String message) {
        EventTracker.reportDialogCreateStart();

        this.callback = callback;
        dialog = new VerifyDialog(activity, type, config.getVerifyListener(), message, this.callback);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();

        EventTracker.reportDialogShown(type);
    }

    /**
     * Only type 0 with non-null info is parsed; the JSON must hold both region and subtype, or the
     * result is (0, url).
     */
    private Pair<Integer, String> parseVerifyResult(int handlerType, String url) {
        if (handlerType != 0 || url == null) {
            return new Pair<>(handlerType, null);
        }

        int type;
        String region;
        try {
            JSONObject json = new JSONObject(url);
            region = json.getString("region");
            String subtype = json.getString("subtype");

            // unknown subtypes map to 0, which the caller rejects
            switch (subtype) {
                case "slide":
                case "3d":
                case "text":
                    type = 2;
                    break;
                case "sms":
                    type = 1;
                    break;
                case "qa":
                    type = 3;
                    break;
                case "identify":
                    type = 4;
                    break;
                default:
                    type = 0;
                    break;
            }
        } catch (Exception e) {
            BdTuringLogger.logException(e);
            return new Pair<>(0, url);
        }

        // Runs even when the subtype mapped to 0, so the region is applied before the caller
        // rejects the request; "boe" sets a flag instead of a region, and unknown regions leave
        // the config unchanged.
        try {
            switch (region) {
                case "cn":
                    config.setRegion(VerifyConfig.Region.REGION_CHINA);
                    break;
                case "va":
                    config.setRegion(VerifyConfig.Region.REGION_USA_EAST);
                    break;
                case "sg":
                    config.setRegion(VerifyConfig.Region.REGION_SINGAPOER);
                    break;
                case "boe":
                    config.setBoeEnabled(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            BdTuringLogger.logException(e);
        }

        return new Pair<>(type, url);
    }


    /**
     * Only the current dialog is dismissed; its listener then moves it to lastDialog.
     */
    public void dismiss() {
        if (!initialized) {
            return;
        }

        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Identity check, so an older dialog cannot clear a newer lastDialog.
     */
    void clearLastDialog(VerifyDialog dialog) {
        if (lastDialog == dialog) {
            lastDialog = null;
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder{
        private static BdTuringManager instance = new BdTuringManager();
    }
}
