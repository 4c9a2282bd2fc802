// Stand-in for the TTUploader SDK: hears an image upload (1 progress, 3 complete, 4 failed).
package com.ss.ttuploader;

public interface TTImageUploaderListener {
    void onNotify(int what, long parameter, TTImageInfo info);
}
