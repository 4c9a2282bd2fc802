/*
 * Sends chat messages that carry media and tracks them until their attachments finish uploading.
 * sendImage builds a single-image message and passes it to sendMessage. sendMessage makes sure the
 * conversation has a listener and a pending list, stamps the message, and hands it to
 * MessageSource with a MediaSendCallback. That callback puts the message into pendingMessages and
 * starts the upload. After that, the MediaUploadListener registered for the conversation finds the
 * message again by key and updates its attachment and status. The singleton owns both maps, and
 * clearAll unregisters every listener and empties them.
 */
package com.bytedance.bdoligame.im.media;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.bdoligame.im.activity.ChatRoomActivity;
import com.bytedance.bdoligame.im.chat.MessageReporter;
import com.bytedance.bdoligame.im.view.message.ImageMessageViewHolder;
import com.bytedance.im.core.conversation.Attachment;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.MessageSource;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.sugar.multimedia.MediaUploader;
import com.bytedance.im.sugar.multimedia.UploadCallback;
import com.bytedance.im.sugar.multimedia.UploadResult;
import com.bytedance.im.sugar.multimedia.UploadTask;
import com.bytedance.im.sugar.multimedia.FileHash;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaMessageSender {

    private static final String TAG = ChatRoomActivity.class.getName();

    /**
     * Set only by the constructor, so clearIfCreated can tell whether the singleton exists without
     * calling getInstance, which would create it.
     */
    private static boolean created = false;

    /**
     * Maps a conversation id to the messages whose send was accepted and whose upload is in
     * flight. It is package-private because MediaSendCallback adds to it directly. Its keys always
     * match those of uploadListeners, since both maps are filled and cleared together.
     */
    Map<String, List<Conversation>> pendingMessages;
    private Map<String, MediaUploadListener> uploadListeners;

    /**
     * Skips the call when no instance was ever made, so clearing never builds the singleton as a
     * side effect.
     */
    public static void clearIfCreated() {
        if (created) {
            MediaMessageSender.getInstance().clearAll();
        }
    }

    private void clearAll() {
        // Unregisters every listener from MediaUploader before the maps are dropped; otherwise the
        // uploader would keep holding and calling listeners whose pending lists are gone.
        Iterator<String> it = uploadListeners.keySet().iterator();
        while (it.hasNext()) {
            MediaUploader.getInstance().removeListener(uploadListeners.get(it.next()));
        }
        uploadListeners.clear();
        pendingMessages.clear();
    }

    private MediaMessageSender() {
        created = true;
        pendingMessages = new HashMap<>();
        uploadListeners = new HashMap<>();
    }

    /**
     * The JVM initializes this holder, and so runs the constructor, only on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static final MediaMessageSender INSTANCE = new MediaMessageSender();
    }

    public static MediaMessageSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Creates the listener and the empty pending list together and registers the listener once per
     * conversation id; a repeated call for the same id does nothing. It must run before
     * MediaSendCallback.onResult, which adds to the list without a null check.
     */
    private void ensureConversation(String conversationId) {
        if (!uploadListeners.containsKey(conversationId)) {
            uploadListeners.put(conversationId, new MediaUploadListener(conversationId));
            pendingMessages.put(conversationId, new ArrayList<Conversation>());
            MediaUploader.getInstance().addListener(uploadListeners.get(conversationId));
        }
    }

    /**
     * The conversation's list has to exist before MessageSource.add, because the callback passed
     * there reads it when the send succeeds. The message gets status 1 and the current time before
     * it is handed over, and the report goes out at once without waiting for the result.
     */
    public void sendMessage(Conversation2 conversation, Conversation message) {
        // 检查conversation对应的监听对象是否存在，不存在在增加
        ensureConversation(conversation.getConversationId());
        message.setMsgStatus(1);
        message.setCreatedAt(System.currentTimeMillis());
        MessageSource.add(message, new MediaSendCallback(this, conversation, message));
        MessageReporter.report("message_send", message);
    }

    /**
     * Does nothing on a null conversation or an empty path, or when buildImageMessage returns null
     * because the file does not exist.
     */
    public void sendImage(Conversation2 conversation, String filePath, boolean isOriginal) {
        if (conversation == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        Conversation message = buildImageMessage(conversation, filePath, isOriginal);
        if (message != null) {
            sendMessage(conversation, message);
        }
    }

    /**
     * Returns null on a null conversation, an empty path or a missing file; otherwise it returns a
     * message with exactly one attachment. That attachment is always labelled jpg and image/jpeg,
     * whatever the file holds.
     */
    public Conversation buildImageMessage(Conversation2 conversation, String filePath, boolean isOriginal) {
        if (conversation == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        Conversation.Builder builder = new Conversation.Builder();
        builder.conversation(conversation);
        builder.msgType(MessageType.MESSAGE_TYPE_IMAGE.getValue());
        Conversation message = builder.build();
        //创建附件
        Attachment attachment = new Attachment();
        attachment.setType("jpg");
        attachment.setLength(file.length());
        attachment.setLocalPath(filePath);
        // Ties the attachment to the message through its uuid, which is why the message is built
        // before the attachment.
        attachment.setMsgUuid(message.getUuid());
        attachment.setMimeType("image/jpeg");
        attachment.setHash(FileHash.md5(filePath));
        attachment.setDisplayType("media");

        Map<String, String> attachExtra = new HashMap<>();
        attachExtra.put("s:file_ext_key_need_encrypt", "0");
        attachExtra.put("s:file_ext_key_type", "file_ext_value_type_image");
        attachExtra.put("s:use_origin", String.valueOf(isOriginal ? 1 : 0));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixels are decoded and outWidth/outHeight carry the
        // stored size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        float width = options.outWidth;
        float height = options.outHeight;
        int orientation = readExifOrientation(filePath);
        // 旋转90或270度的图片宽高互换
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            width = options.outHeight;
            height = options.outWidth;
        }
        //缩略图高度固定500px
        int previewHeight = 720;
        // Both sizes keep the display aspect ratio at a fixed height. Example: a 4000x3000 file
        // with ORIENTATION_ROTATE_90 becomes 3000 wide and 4000 high, so the preview is
        // 720*3000/4000 = 540 by 720 and the thumbnail is 375 by 500; the int cast drops any
        // fraction.
        int previewWidth = (int) (previewHeight * width / height);
        int thumbHeight = 500;
        int thumbWidth = (int) (thumbHeight * width / height);
        attachExtra.put("s:file_ext_key_thumb_width", String.valueOf(thumbWidth));
        attachExtra.put("s:file_ext_key_thumb_height", String.valueOf(thumbHeight));
        attachExtra.put("s:file_ext_key_preview_width", String.valueOf(previewWidth));
        attachExtra.put("s:file_ext_key_preview_height", String.valueOf(previewHeight));
        attachment.setExt(attachExtra);
        message.setAttachments(Collections.singletonList(attachment));
        return message;
    }


    /**
     * Returns the EXIF orientation tag. When the tag is absent or the file cannot be read, it
     * returns 1 (ExifInterface.ORIENTATION_NORMAL), so callers never see an exception.
     */
    public int readExifOrientation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * One instance per conversation, registered with MediaUploader; it only sees messages in its
     * own conversation's pending list. Each callback looks the message up by the key the uploader
     * reports and updates the indexed attachment. It writes or sends the message only when allDone
     * says every attachment has reported.
     */
    class MediaUploadListener implements UploadCallback {
        private String conversationId;

        public MediaUploadListener(String conversationId) {
            this.conversationId = conversationId;
        }

        /**
         * Searches the list in order, comparing each message's uuid with the given key, so uploads
         * must report the message uuid as their local path. Returns null when the list is gone
         * after clearAll or when nothing matches.
         */
        private Conversation findMessage(String path) {
            List<Conversation> messageList = pendingMessages.get(conversationId);
            if (messageList != null) {
                for (Conversation message : messageList) {
                    if (message.getUuid().equals(path)) {
                        return message;
                    }
                }
            }
            return null;
        }

        private void removeMessage(Conversation message) {
            List<Conversation> messageList = pendingMessages.get(conversationId);
            if (messageList != null) {
                messageList.remove(message);
            }
        }

        /**
         * Sets the attachment to status 4 and the message to status 3, and persists them through
         * MessageSource.update only once allDone is true. It drops the message from the pending
         * list in either case, so later callbacks for the same key find nothing.
         */
        @Override
        public void onTaskDone(UploadTask result, boolean allDone){
            if (result != null) {
                Conversation message = findMessage(result.getLocalPath());
                if (message != null) {
                    // getPosition serves as the attachment index; messages from buildImageMessage
                    // hold one attachment, so only 0 is in range for them.
                    Attachment attachment = message.getAttachments().get(result.getPosition());
                    attachment.setUploadProgress(0);
                    attachment.setStatus(4);
                    message.setMsgStatus(3);
                    if (allDone) {
                        MessageSource.update(message);
                    }
                    removeMessage(message);
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onGetUrlFail(), failResult = "+ result.getUri() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }

        @Override
        public void onTaskFailed(UploadTask error, boolean allDone){
            if (error != null) {
                Conversation message = findMessage(error.getLocalPath());
                if (message != null) {
                    Attachment attachment = message.getAttachments().get(error.getPosition());
                    attachment.setUploadProgress(0);
                    attachment.setStatus(2);
                    message.setMsgStatus(3);
                    if (allDone) {
                        MessageSource.update(message);
                    }
                    removeMessage(message);
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onUploadFail(), failResult = "+ error.getUri() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }

        /**
         * Here getTotal picks the attachment and getPosition is the progress value. The message
         * stays pending and its status is not changed.
         */
        @Override
        public void onMessageReady(UploadResult progress) {
            if (progress != null) {
                Conversation message = findMessage(progress.getLocalPath());
                if (message != null) {
                    Attachment attachment = message.getAttachments().get(progress.getTotal());
                    attachment.setUploadProgress(progress.getPosition());
                    attachment.setStatus(0);
                    if (message.getMsgType() == MessageType.MESSAGE_TYPE_IMAGE.getValue()) {
                        // Only image messages have their on-screen progress pushed, keyed by the
                        // same local path.
                        ImageMessageViewHolder.updateUploadProgress(progress.getLocalPath(), progress.getPosition());
                    }
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onUploadProgress(), progress = "+ progress.getPosition() + ", status = "+ message.getMsgStatus());
                }
            }
        }

        @Override
        public void onMessageDone(UploadResult result, boolean allDone) {
            if (result != null) {
                Conversation message = findMessage(result.getLocalPath());
                if (message != null) {
                    Attachment attachment = message.getAttachments().get(result.getTotal());
                    attachment.setUploadProgress(100);
                    attachment.setStatus(1);
                    attachment.setUri(result.getUri());
                    attachment.setVid(result.getVid());
                    attachment.setCoverUri(result.getCoverUri());
                    if (allDone) {
                        MessageSource.update(message);
                    }
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onUploadSuccess(), progress = "+ result.getPosition() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }

        @Override
        public void onMessageFailed(UploadResult result, boolean allDone) {
            if (result != null) {
                Conversation message = findMessage(result.getLocalPath());
                if (message != null) {
                    Attachment attachment = message.getAttachments().get(result.getTotal());
                    attachment.setStatus(3);
                    attachment.setRemoteUrl(result.getFileKey());
                    attachment.getExt().putAll(result.getExtensions());
                    if (allDone) {
                        MessageSource.send(message, new MediaUrlCallback(this));
                    }
                    removeMessage(message);
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onGetUrlSuccess(), url = "+ result.getFileKey() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }
    }
}
