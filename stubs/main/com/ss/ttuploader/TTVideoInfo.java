// Stand-in for the TTUploader SDK: what a video upload reports.
package com.ss.ttuploader;

public class TTVideoInfo {
    public long mProgress;
    public String mTosKey;
    public String mVideoId;
    public String mCoverUri;
    public String mCoverUrl;
    public long mErrcode;
}
