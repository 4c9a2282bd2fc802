/*
 * Describes one uploaded file. Index, media type, path, total and size are fixed at construction,
 * the position is set later, and a string map of extensions is created on first use. Uri, vid and
 * cover uri live in that map under s:file_ext_key_ keys. Their getters return an empty string when
 * the map or the key is missing. applyUploadResult adds the file key and a different set of keys
 * for each media type.
 */
package com.bytedance.im.sugar.multimedia;

import android.text.TextUtils;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.MediaUrls;
import com.bytedance.im.core.proto.MediaType;

import java.util.HashMap;
import java.util.Map;

public class UploadResult {
    private String fileKey;
    private int index;
    private MediaType mediaType;
    private String localPath;
    private int total;
    private int fileSize;
    private int position;

    /**
     * This map is null until a setter or applyUploadResult creates it, and getExtensions returns
     * null in that state.
     */
    private Map<String, String> extensions;


    UploadResult(int index, MediaType mediaType, String localPath, int total, int fileSize) {
        this.index = index;
        this.mediaType = mediaType;
        this.localPath = localPath;
        this.total = total;
        this.fileSize = fileSize;
    }

    /**
     * A null urls leaves everything unchanged. For IMG it adds the app id, thumb URL and preview
     * URL. For VIDEO it adds the app id, vid, cover URL and cover URI, overwriting any vid or
     * cover uri set earlier, even with null. For AUDIO it adds only the app id, and for OTHER only
     * the file key is kept.
     */
    public void applyUploadResult(MediaUrls urls) {
        if (urls != null) {
            this.fileKey = urls.getFileKey();
            if (extensions == null) {
                extensions = new HashMap<>();
            }
            // mediaType must be non-null here, because a switch on null throws
            // NullPointerException.
            switch (mediaType) {
                case IMG:
                    // The app id is read from the IMClient singleton when the result is applied
                    // and is stored as a string.
                    extensions.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.getInstance().getOptions().getAppId()));
                    extensions.put("s:file_ext_key_thumb_url", urls.getThumbUrl());
                    extensions.put("s:file_ext_key_preview_url", urls.getPreviewUrl());
                    break;
                case VIDEO:
                    extensions.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.getInstance().getOptions().getAppId()));
                    extensions.put("s:file_ext_key_vid", urls.getVid());
                    extensions.put("s:file_ext_key_video_cover_url", urls.getCoverUrl());
                    extensions.put("s:file_ext_key_video_cover_uri", urls.getCoverUri());
                    break;
                case AUDIO:
                    extensions.put("s:file_ext_key_source_app_id", String.valueOf(IMClient.getInstance().getOptions().getAppId()));
                    break;
                case OTHER:
                    break;
            }

        }
    }

    void setUri(String uri) {
        if (extensions == null) {
            extensions = new HashMap<>();
        }
        // A null or empty uri is skipped, so an earlier value stays, but the map is created either
        // way.
        if (!TextUtils.isEmpty(uri)) {
            extensions.put("s:file_ext_key_uri", uri);
        }
    }

    void setVid(String vid) {
        if (extensions == null) {
            extensions = new HashMap<>();
        }
        if (!TextUtils.isEmpty(vid)) {
            extensions.put("s:file_ext_key_vid", vid);
        }
    }

    public int getTotal() {
        return this.total;
    }

    public int getPosition() {
        return this.position;
    }

    public String getFileKey() {
        return fileKey;
    }

    public int getFileSize() {
        return fileSize;
    }

    int getIndex() {
        return index;
    }

    public String getUri() {
        // A key stored with a null value, which applyUploadResult can store, makes this return
        // null rather than the empty string.
        return extensions != null && extensions.containsKey("s:file_ext_key_uri") ? extensions.get("s:file_ext_key_uri") : "";
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * For example, a VIDEO result whose getVid is null stores the key with a null value, so
     * containsKey is true and this returns null.
     */
    public String getVid() {
        return extensions != null && extensions.containsKey("s:file_ext_key_vid") ? extensions.get("s:file_ext_key_vid") : "";
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    MediaType getMediaType() {
        return mediaType;
    }

    void setCoverUri(String uri) {
        if (extensions == null) {
            extensions = new HashMap<>();
        }
        if (!TextUtils.isEmpty(uri)) {
            extensions.put("s:file_ext_key_video_cover_uri", uri);
        }
    }

    public String getCoverUri() {
        // Set either by setCoverUri or by a VIDEO applyUploadResult, whichever runs last.
        return extensions != null && extensions.containsKey("s:file_ext_key_video_cover_uri") ? extensions.get("s:file_ext_key_video_cover_uri") : "";
    }

    /**
     * The position stays 0 until this is called.
     */
    void setPosition(int position) {
        this.position = position;
    }
}
