/*
 * Turns incoming "aoli" scheme Uris into router paths and starts the matching activity through
 * SmartRouter. If the app has not finished starting, it launches the "//app/start" route and
 * passes the target path and the full Uri as extras; otherwise it routes directly.
 * startRouteWithUri copies query parameters into intent extras, with a dedicated mapping for the
 * questionnaire route. The last context given to handleSchemeUri is kept in a static field and
 * reused for later routing.
 */
package com.bytedance.bdoligame.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.bdoligame.common.R;
import com.bytedance.mpaas.app.LaunchApplication;

import app.core.base.log.AppLogger;
import com.bytedance.router.SmartRouter;

import java.util.Set;

import org.json.JSONObject;

public class SchemeRouter {

    private static Context appContext;
    private static String TAG = "PushUrlHandle";

    public static void handleSchemeUri(Context context, Uri uri, String tag) {
        appContext = context;
        if ("aoli".equals(uri.getScheme())) {
            String routeUrl = "//" + uri.getAuthority() + uri.getPath();
            if (!LaunchApplication.isAppStarted) {
                Intent intent = SmartRouter.buildRoute(context, "//app/start").buildIntent();
                if (intent != null) {
                    intent.putExtra("router", routeUrl);
                    intent.putExtra("uri", uri.toString());
                    // NEW_TASK lets the activity start even when the context is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    AppLogger.e(TAG, "startIntent is null");
                }
            } else {
                startRouteWithUri(routeUrl, uri.toString());
            }
        } else {
            AppLogger.e(TAG, "scheme is error: " + uri.toString());
        }
    }

    public static void startRouteWithUri(String routerUri, String uriStr) {
        if (routerUri == null || uriStr == null) {
            return;
        }
        Uri uri = Uri.parse(uriStr);
        // Falls back to the application when no context has been recorded, so routing works even
        // if handleSchemeUri never ran.
        if (appContext == null) {
            appContext = LaunchApplication.application;
        }
        Intent intentQestionnaire = SmartRouter.buildRoute(appContext, routerUri).buildIntent();
        if (intentQestionnaire != null) {
            intentQestionnaire.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if ("//detail/questionnaire".equals(routerUri)) {
                intentQestionnaire.putExtra("questionnaire_url", uri.getQueryParameter("questionnaire_url"));
                intentQestionnaire.putExtra("research_id", uri.getQueryParameter("research_id"));

                // Type "2" adds three fixed resource strings for the title, the result text and
                // the back text; other types leave those extras unset.
                if (uri.getQueryParameter("type") != null && "2".equals(uri.getQueryParameter("type"))) {
                    intentQestionnaire.putExtra("questionnaire_title", appContext.getString(R.string.back_questionnaire_title));
                    intentQestionnaire.putExtra("result_content", appContext.getString(R.string.questionnaire_result_content_from_im));
                    intentQestionnaire.putExtra("back_content", appContext.getString(R.string.questionnaire_back_content_from_main_activity));
                }
                // The three analytics parameters are packed into one JSON string extra. On
                // Android, JSONObject.put with a null value removes the key, so missing parameters
                // are simply absent.
                JSONObject eventInfoJson = new JSONObject();
                try {
                    eventInfoJson.put("enter_from", uri.getQueryParameter("enter_from"));
                    eventInfoJson.put("unified_game_id", uri.getQueryParameter("unified_game_id"));
                    eventInfoJson.put("cloud_game_id", uri.getQueryParameter("cloud_game_id"));
                    intentQestionnaire.putExtra("event_info", eventInfoJson.toString());
                } catch (Exception e) {
                    AppLogger.e(TAG, e.toString());
                }
                appContext.startActivity(intentQestionnaire);
            } else {
                // For every other route, each query parameter becomes a string extra under its own
                // name. For a repeated name, getQueryParameter returns only the first value.
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    for (String key : keys) {
                        intentQestionnaire.putExtra(key, uri.getQueryParameter(key));
                    }
                }
                appContext.startActivity(intentQestionnaire);
            }
        } else {
            AppLogger.e(TAG, "intent is null, routerUri = " + routerUri);
        }
    }
}
