package com.bytedance.bdoligame.im.media;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.bdoligame.im.activity.ChatRoomActivity;
import com.bytedance.bdoligame.im.chat.MessageReporter;
import com.bytedance.bdoligame.im.view.message.ImageMessageViewHolder;
import com.bytedance.im.core.conversation.F;
import com.bytedance.im.core.conversation.a_2;
import com.bytedance.im.core.conversation.b_2;
import com.bytedance.im.core.conversation.da;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.sugar.multimedia.c_2;
import com.bytedance.im.sugar.multimedia.e_2;
import com.bytedance.im.sugar.multimedia.h_2;
import com.bytedance.im.sugar.multimedia.x;
import com.bytedance.im.sugar.multimedia.y;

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

    private static boolean created = false;

    Map<String, List<F>> pendingMessages;
    private Map<String, MediaUploadListener> uploadListeners;

    public static void clearIfCreated() {
        if (created) {
            MediaMessageSender.getInstance().clearAll();
        }
    }

    private void clearAll() {
        Iterator<String> it = uploadListeners.keySet().iterator();
        while (it.hasNext()) {
            x.a().b(uploadListeners.get(it.next()));
        }
        uploadListeners.clear();
        pendingMessages.clear();
    }

    private MediaMessageSender() {
        created = true;
        pendingMessages = new HashMap<>();
        uploadListeners = new HashMap<>();
    }

    private static class SingletonHolder {
        private static final MediaMessageSender INSTANCE = new MediaMessageSender();
    }

    public static MediaMessageSender getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void ensureConversation(String conversationId) {
        if (!uploadListeners.containsKey(conversationId)) {
            uploadListeners.put(conversationId, new MediaUploadListener(conversationId));
            pendingMessages.put(conversationId, new ArrayList<F>());
            x.a().a(uploadListeners.get(conversationId));
        }
    }

    public void sendMessage(b_2 conversation, F message) {
        // 检查conversation对应的监听对象是否存在，不存在在增加
        ensureConversation(conversation.getConversationId());
        message.setMsgStatus(1);
        message.setCreatedAt(System.currentTimeMillis());
        da.a(message, new MediaSendCallback(this, conversation, message));
        MessageReporter.report("message_send", message);
    }

    public void sendImage(b_2 conversation, String filePath, boolean isOriginal) {
        if (conversation == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        F message = buildImageMessage(conversation, filePath, isOriginal);
        if (message != null) {
            sendMessage(conversation, message);
        }
    }

    public F buildImageMessage(b_2 conversation, String filePath, boolean isOriginal) {
        if (conversation == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        F.a_2 builder = new F.a_2();
        builder.a(conversation);
        builder.a(MessageType.MESSAGE_TYPE_IMAGE.getValue());
        F message = builder.a();
        //创建附件
        a_2 attachment = new a_2();
        attachment.setType("jpg");
        attachment.setLength(file.length());
        attachment.setLocalPath(filePath);
        attachment.setMsgUuid(message.getUuid());
        attachment.setMimeType("image/jpeg");
        attachment.setHash(y.a(filePath));
        attachment.setDisplayType("media");

        Map<String, String> attachExtra = new HashMap<>();
        attachExtra.put("s:file_ext_key_need_encrypt", "0");
        attachExtra.put("s:file_ext_key_type", "file_ext_value_type_image");
        attachExtra.put("s:use_origin", String.valueOf(isOriginal ? 1 : 0));
        BitmapFactory.Options options = new BitmapFactory.Options();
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


    public int readExifOrientation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    class MediaUploadListener implements e_2 {
        private String conversationId;

        public MediaUploadListener(String conversationId) {
            this.conversationId = conversationId;
        }

        private F findMessage(String path) {
            List<F> messageList = pendingMessages.get(conversationId);
            if (messageList != null) {
                for (F message : messageList) {
                    if (message.getUuid().equals(path)) {
                        return message;
                    }
                }
            }
            return null;
        }

        private void removeMessage(F message) {
            List<F> messageList = pendingMessages.get(conversationId);
            if (messageList != null) {
                messageList.remove(message);
            }
        }

        @Override
        public void a(c_2 result, boolean allDone){
            if (result != null) {
                F message = findMessage(result.c());
                if (message != null) {
                    a_2 attachment = message.getAttachments().get(result.a());
                    attachment.setUploadProgress(0);
                    attachment.setStatus(4);
                    message.setMsgStatus(3);
                    if (allDone) {
                        da.c(message);
                    }
                    removeMessage(message);
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onGetUrlFail(), failResult = "+ result.b() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }

        @Override
        public void b(c_2 error, boolean allDone){
            if (error != null) {
                F message = findMessage(error.c());
                if (message != null) {
                    a_2 attachment = message.getAttachments().get(error.a());
                    attachment.setUploadProgress(0);
                    attachment.setStatus(2);
                    message.setMsgStatus(3);
                    if (allDone) {
                        da.c(message);
                    }
                    removeMessage(message);
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onUploadFail(), failResult = "+ error.b() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }

        @Override
        public void a(h_2 progress) {
            if (progress != null) {
                F message = findMessage(progress.j());
                if (message != null) {
                    a_2 attachment = message.getAttachments().get(progress.d());
                    attachment.setUploadProgress(progress.e());
                    attachment.setStatus(0);
                    if (message.getMsgType() == MessageType.MESSAGE_TYPE_IMAGE.getValue()) {
                        ImageMessageViewHolder.updateUploadProgress2(progress.j(), progress.e());
                    }
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onUploadProgress(), progress = "+ progress.e() + ", status = "+ message.getMsgStatus());
                }
            }
        }

        @Override
        public void a(h_2 result, boolean allDone) {
            if (result != null) {
                F message = findMessage(result.j());
                if (message != null) {
                    a_2 attachment = message.getAttachments().get(result.d());
                    attachment.setUploadProgress(100);
                    attachment.setStatus(1);
                    attachment.setUri(result.i());
                    attachment.setVid(result.k());
                    attachment.setCoverUri(result.a());
                    if (allDone) {
                        da.c(message);
                    }
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onUploadSuccess(), progress = "+ result.e() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }

        @Override
        public void b(h_2 result, boolean allDone) {
            if (result != null) {
                F message = findMessage(result.j());
                if (message != null) {
                    a_2 attachment = message.getAttachments().get(result.d());
                    attachment.setStatus(3);
                    attachment.setRemoteUrl(result.f());
                    attachment.updateExt(result.b());
                    if (allDone) {
                        da.b(message, new MediaUrlCallback(this));
                    }
                    removeMessage(message);
                    f.d.g.c.a_2.a("SendMediaMsgUtils", "onGetUrlSuccess(), url = "+ result.f() + ", allDone = "+ allDone + ", status = "+ message.getMsgStatus());
                }
            }
        }
    }
}
