// Stand-in for the TTUploader SDK: hears a video upload.
package com.ss.ttuploader;

public interface TTVideoUploaderListener {
    void onNotify(int what, long parameter, TTVideoInfo info);

    void onLog(int what, int code, String info);

    String getStringFromExtern(int key);

    int videoUploadCheckNetState(int errorCode, int tryCount);
}
