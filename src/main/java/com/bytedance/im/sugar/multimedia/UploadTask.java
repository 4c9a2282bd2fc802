/*
 * Describes one file in a batch: its path, media type, uri, zero-based position and the batch
 * total. isLast is worked out from the position and the total.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.proto.MediaType;

public class UploadTask {
    private String localPath;
    private MediaType mediaType;
    private String uri;
    private int position;
    private int total;

    /**
     * The arguments come in the order position then uri, while the fields are declared uri then
     * position.
     */
    UploadTask(String localPath, MediaType mediaType, int position, String uri, int total) {
        this.localPath = localPath;
        this.mediaType = mediaType;
        this.uri = uri;
        this.position = position;
        this.total = total;
    }

    public int getPosition() {
        return position;
    }

    public String getUri() {
        return uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isLast() {
        // With total 3, position 2 gives 3 >= 3, so it is last. With total 0, every position from
        // -1 upward counts as last.
        return position + 1 >= total;
    }

}
