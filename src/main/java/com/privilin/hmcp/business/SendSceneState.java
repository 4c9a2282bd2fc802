/*
 * Static helpers that report scene changes to a player listener. Each public method picks a scene
 * id and passes it with empty extra info to send, which builds the JSON object and calls
 * onSceneChanged with its text. The JSON keys come from string resources, so changing those
 * resources changes the keys. Nothing is sent when the listener is null.
 */
package com.privilin.hmcp.business;

import android.content.Context;

import com.privilin.hmcp.R;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the player listener which scene the session is in: {"sceneId": ..., "extraInfo": ...}. */
public final class SendSceneState {
    /**
     * Private so the class is used only through its static methods.
     */
    private SendSceneState() {
    }

    public static void applyCloudInstance(Context context, HmcpPlayerListener listener) {
        send(context, listener, "apply", "");
    }

    public static void applyCloudInstanceFail(Context context, HmcpPlayerListener listener) {
        send(context, listener, "applyFail", "");
    }

    public static void firstFrameArrival(Context context, HmcpPlayerListener listener) {
        send(context, listener, "firstFrameArrival", "");
    }

    private static void send(Context context, HmcpPlayerListener listener, String sceneId, String extraInfo) {
        // A null listener returns before the context is used, so in that case context may be null
        // as well.
        if (listener == null) {
            return;
        }
        JSONObject scene = new JSONObject();
        try {
            scene.put(context.getString(R.string.privilin_hmcp_scene_id), sceneId);
            scene.put(context.getString(R.string.privilin_hmcp_scene_extra_info), extraInfo);
        } catch (JSONException e) {
            // If put fails, the object is left partly filled; the error is logged and the scene is
            // still sent.
            LogUtils.e("SendSceneState", e.toString());
        }
        // The listener gets the text, for example {"sceneId":"apply","extraInfo":""} when the
        // resources hold those keys.
        listener.onSceneChanged(scene.toString());
    }
}
