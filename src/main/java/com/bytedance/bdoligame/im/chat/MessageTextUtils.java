/*
 * Reads the preview and thumbnail URLs and the original-image flag from an attachment's ext map by
 * fixed keys; a null attachment, a null map or a missing key gives null or false.
 */
package com.bytedance.bdoligame.im.chat;

import com.bytedance.im.core.conversation.Attachment;

public class MessageTextUtils {

    public static String getPreviewUrl(Attachment attachment) {
        if (attachment == null ||  attachment.getExt() == null) {
            return null;
        } else if (attachment.getExt().containsKey("s:file_ext_key_preview_url")) {
            return attachment.getExt().get("s:file_ext_key_preview_url");
        }

        return null;
    }

    public static String getThumbUrl(Attachment attachment) {
        if (attachment == null || attachment.getExt() == null) {
            return null;
        } else if (attachment.getExt().containsKey("s:file_ext_key_thumb_url")) {
            return attachment.getExt().get("s:file_ext_key_thumb_url");
        }

        return null;
    }

    /**
     * 图片类消息是否使用原图
     */
    public static boolean isUseOrigin(Attachment attachment) {
        // The use-origin flag counts only when the preview URL key is also present, and only the
        // exact string "1" means true.
        if (attachment != null && attachment.getExt() != null
                && attachment.getExt().containsKey("s:file_ext_key_preview_url")) {
            String useOrginOfImg = attachment.getExt().get("s:use_origin");
            return "1".equals(useOrginOfImg);
        }
        return false;
    }
}
