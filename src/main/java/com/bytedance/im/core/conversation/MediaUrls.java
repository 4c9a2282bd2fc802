/*
 * Holds where one attachment can be fetched, built either from three strings or from a server
 * response body. The response constructor chains to the three-string one, so body.file_url lands
 * in fileKey, thumb_url and preview_url in their own fields, and then it adds cover_url. There are
 * only getters, so an instance does not change after construction.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.proto.GetMediaUrlsResponseBody;

/**
 * Where an uploaded attachment can be fetched: the original (fileKey), a thumbnail and a preview
 * (images), and the video id and cover (videos).
 */
public class MediaUrls {
    private String fileKey;
    private String thumbUrl;
    private String previewUrl;
    private String vid;
    private String coverUrl;
    private String coverUri;

    public MediaUrls(String fileKey, String thumbUrl, String previewUrl) {
        this.fileKey = fileKey;
        this.thumbUrl = thumbUrl;
        this.previewUrl = previewUrl;
    }

    /** The urls the server answered a get-media-urls request with. */
    public MediaUrls(GetMediaUrlsResponseBody body) {
        this(body.file_url, body.thumb_url, body.preview_url);
        this.coverUrl = body.cover_url;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getVid() {
        return vid;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverUri() {
        return coverUri;
    }
}
