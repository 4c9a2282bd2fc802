// Stand-in for the TTUploader SDK's image uploader (see TTUploaderBase): uploads the files set
// with setFilePath one after the other.
package com.ss.ttuploader;

public class TTImageUploader extends TTUploaderBase {
    private TTImageUploaderListener listener;
    private String[] paths = new String[0];

    public void setListener(TTImageUploaderListener listener) {
        this.listener = listener;
    }

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setFilePath(int count, String[] paths) {
        this.paths = paths;
    }

    public void start() {
        for (String path : paths) {
            upload(path, "image");
        }
    }

    @Override
    protected void notifyProgress(int progress) {
        TTImageInfo info = new TTImageInfo();
        info.mProgress = progress;
        listener.onNotify(1, progress, info);
    }

    @Override
    protected void notifyComplete(String uri) {
        TTImageInfo info = new TTImageInfo();
        info.mImageUri = uri;
        info.mProgress = 100;
        listener.onNotify(3, 0, info);
    }

    @Override
    protected void notifyFailed(long errorCode) {
        TTImageInfo info = new TTImageInfo();
        info.mErrcode = errorCode;
        listener.onNotify(4, errorCode, info);
    }
}
