/*
 * Receives the result of starting a recording and only logs it, using the GameActivity tag.
 */
package com.bytedance.bdoligame.play;

import com.bytedance.xplay.live.ResultCallback;

import com.bytedance.xplay.live.RecordInfo;

import app.core.base.log.AppLogger;

class RecordingCallback implements ResultCallback<RecordInfo> {
    final GameEventListener owner;

    RecordingCallback(GameEventListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResult(int code, String message, RecordInfo recordInfo) {
        // Code 0 means success. Any other code is logged as an error together with its message.
        if (code == 0) {
            AppLogger.i("GameActivity", "startRecording success");
        } else {
            AppLogger.e("GameActivity", "startRecording error, code: " + code + ", message: " + message);
        }
    }
}
