// Stand-in for the TTUploader SDK: what an image upload reports.
package com.ss.ttuploader;

public class TTImageInfo {
    public long mProgress;
    public String mImageUri;
    public long mErrcode;
}
