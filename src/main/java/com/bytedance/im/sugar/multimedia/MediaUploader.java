/*
 * Uploads a conversation's image, video and audio attachments through the TT uploaders and reports
 * each stage to registered UploadCallbacks on the main thread. uploadAttachments validates the
 * message and hands each attachment to uploadAttachment, which either uses the cached tokenInfo or
 * first requests a token. doRealUploadAttachment then picks an uploader by the ext type, records
 * an UploadResult in uploadTasks and runs the upload on TaskExecutor. Upload listeners report back
 * through the package-private update and failure methods, which look the entry up by key under the
 * uploadTasks lock and post a Message to handler. UploadHandler turns each message code into a
 * call on every listener.
 */
package com.bytedance.im.sugar.multimedia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.task.TaskExecutor;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.conversation.Attachment;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.MediaUrls;
import com.bytedance.im.core.conversation.UploadToken;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.request.handler.RequestManager;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.TTVideoUploader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MediaUploader uploads the attachments (image, video, audio) of a message and
 * notifies the registered {@link UploadCallback}s on the main thread.
 */
public class MediaUploader {
    /**
     * Per-kind uploader settings: createVideoUploader reads videoConfig, createImageUploader reads
     * imageConfig and createAudioUploader reads audioConfig.
     */
    private UploadConfig2 videoConfig = new UploadConfig2();
    private AudioUploadConfig imageConfig = new AudioUploadConfig();
    private ImageUploadConfig audioConfig = new ImageUploadConfig();
    private VideoUploadConfig fileConfig = new VideoUploadConfig();

    /**
     * Uploads in flight, keyed by UploadResult.getIndex(). A LinkedHashMap is not thread-safe, so
     * every access here holds the map's own monitor. A second put with the same key replaces the
     * earlier entry.
     */
    private Map<Integer, UploadResult> uploadTasks = new LinkedHashMap<>();
    /**
     * Copy-on-write, so addListener and removeListener can run on any thread while UploadHandler
     * iterates a snapshot on the main thread. This same list object is handed to handler.
     */
    private List<UploadCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Cached token checked by uploadAttachment. When it lacks hosts, a token or an access key, a
     * fresh token is requested instead of uploading. It is package-private, so other classes in
     * this package can reach it.
     */
    UploadToken tokenInfo;

    private MediaUploader() {
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, and class
     * initialization is thread-safe, so exactly one instance is created without explicit locking.
     */
    private static final class SingletonHolder {
        private static final MediaUploader instance = new MediaUploader();
    }

    public static MediaUploader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Delegates to RequestManager.requestByType with the conversation type and attachment, and the
     * MediaUrls result goes straight to callback.
     */
    public void requestUploadTokenWithCallback(final int conversationType, final Attachment attachment, ResultCallback<MediaUrls> callback){
        RequestManager.getInstance().requestByType(conversationType, attachment, callback);
    }

    /**
     * Asks RequestManager for an upload token. The result reaches callback and is not stored in
     * tokenInfo here.
     */
    public void requestUploadToken(final int conversationType, ResultCallback<UploadToken> callback){
        RequestManager.getInstance().getUploadToken(callback);
    }

    /**
     * Null is ignored. The list allows duplicates, so a listener added twice is called twice per
     * event.
     */
    public void addListener(UploadCallback listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(UploadCallback listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Builds a TTVideoUploader wired to a VideoUploadListener for this attachment and applies
     * every setting from videoConfig. Any Throwable from construction or setup is logged and
     * turned into null, which doRealUploadAttachment reports as a VIDEO failure.
     */
    private TTVideoUploader createVideoUploader(final int conversationType, final int positionIndex, final Attachment attachment, final int attachmentCounts) {
        try {
            TTVideoUploader uploader = new TTVideoUploader();
            VideoUploadListener videoUploadListener = new VideoUploadListener(this, positionIndex, uploader, attachment, conversationType);
            uploader.setListener(videoUploadListener);
            uploader.setFileRetryCount(videoConfig.getFileRetryCount());
            uploader.setSliceReTryCount(videoConfig.getSliceRetryCount());
            uploader.setSliceSize(videoConfig.getSliceSize());
            uploader.setSocketNum(videoConfig.getSocketNum());
            uploader.setSliceTimeout(videoConfig.getSliceTimeout());
            uploader.setUploadCookie(videoConfig.getUploadCookie());
            uploader.setPoster(videoConfig.getPoster());
            uploader.setMaxFailTime(videoConfig.getMaxFailTime());
            uploader.setEnableQuic(videoConfig.getQuic());
            uploader.setEnableExternNet(videoConfig.getExternNet());
            uploader.setEnablePostMethod(videoConfig.getPostMethod());
            uploader.setTcpOpenTimeOutMilliSec(videoConfig.getTcpOpenTimeOut());
            uploader.setEnableFiletryHttps(videoConfig.getFileTryHttps());
            uploader.setEnableHttps(videoConfig.getEnableHttps());
            uploader.setEnableExternDNS(videoConfig.getExternDns());
            uploader.setOpenBoe(videoConfig.isOpenBoe());
            return uploader;
        } catch (Throwable t) {
            ErrorLogger.logException("getVideoUploader error", t);
        }
        return null;
    }

    /**
     * Builds a TTImageUploader with an ImageUploadListener and a shorter set of settings from
     * imageConfig. Errors are logged and become null, like the video variant.
     */
    private TTImageUploader createImageUploader(final int conversationType, final int positionIndex, final Attachment attachment, final int attachmentCounts) {
        try {
            TTImageUploader uploader = new TTImageUploader();
            ImageUploadListener imageUploadListener = new ImageUploadListener(this, positionIndex, uploader, attachment, conversationType);
            uploader.setListener(imageUploadListener);
            uploader.setSliceReTryCount(imageConfig.getSliceRetryCount());
            uploader.setFileRetryCount(imageConfig.getFileRetryCount());
            uploader.setSocketNum(imageConfig.getSocketNum());
            uploader.setSliceTimeout(imageConfig.getSliceTimeout());
            uploader.setUploadCookie(imageConfig.getUploadCookie());
            uploader.setMaxFailTime(imageConfig.getMaxFailTime());
            uploader.setSliceSize(imageConfig.getSliceSize());
            uploader.setEnableHttps(imageConfig.getEnableHttps());
            uploader.setOpenBoe(imageConfig.isOpenBoe());
            return uploader;
        } catch (Throwable t) {
            ErrorLogger.logException("getImageUploader error", t);
        }
        return null;
    }

    /**
     * Uses the same uploader class as images, but with an AudioUploadListener and settings from
     * audioConfig. Its failure log text matches the image one.
     */
    private TTImageUploader createAudioUploader(final int conversationType, final int positionIndex, final Attachment attachment, final int attachmentCounts) {
        try {
            TTImageUploader uploader = new TTImageUploader();
            AudioUploadListener imageUploadListener = new AudioUploadListener(this, positionIndex, uploader, attachment, conversationType);
            uploader.setListener(imageUploadListener);
            uploader.setSliceReTryCount(audioConfig.getSliceRetryCount());
            uploader.setFileRetryCount(audioConfig.getFileRetryCount());
            uploader.setSocketNum(audioConfig.getSocketNum());
            uploader.setSliceTimeout(audioConfig.getSliceTimeout());
            uploader.setUploadCookie(audioConfig.getUploadCookie());
            uploader.setMaxFailTime(audioConfig.getMaxFailTime());
            uploader.setSliceSize(audioConfig.getSliceSize());
            uploader.setEnableHttps(audioConfig.getEnableHttps());
            uploader.setOpenBoe(audioConfig.isOpenBoe());
            return uploader;
        } catch (Throwable t) {
            ErrorLogger.logException("getImageUploader error", t);

        }
        return null;
    }


    /**
     * Removes the task and posts MSG_TASK_FAILED, which UploadHandler turns into onTaskFailed. An
     * unknown key sends nothing. Because the entry is removed, a later callback with the same key
     * is dropped as well.
     */
    final void failUpload(int taskKey, String errorInfo) {
        synchronized (uploadTasks) {
            final UploadResult result = uploadTasks.get(taskKey);
            if (result != null) {
                uploadTasks.remove(taskKey);
                sendFailureMessage(result.getLocalPath(), result.getMediaType(), result.getTotal(), errorInfo, result.getFileSize());
            }
        }
    }

    //向主线程的handler发送失败的信息
    private void sendFailureMessage(String objectId, MediaType type, int positionIndex, String errorInfo, int total) {
        // The UploadTask travels as msg.obj, and UploadHandler runs dispatchCancelled for it on
        // the main thread.
        handler.sendMessage(handler.obtainMessage(MSG_TASK_FAILED, new UploadTask(objectId, type, positionIndex, errorInfo, total)));
    }


    /**
     * Validates the message, its uuid and its attachment list. Each failed check posts a single
     * MSG_TASK_FAILED with position -1. Otherwise one upload is started per attachment, in list
     * order, with its index as the position; for example, three attachments produce calls with
     * positions 0, 1 and 2 and a count of 3.
     */
    public void uploadAttachments(int conversationType, Conversation message) {
        if (message == null) {
            ErrorLogger.logError("uploadAttachments msg is null");
            // No uuid is available yet, so "-1" stands in as the objectId.
            sendFailureMessage("-1", MediaType.OTHER, -1, "uploadAttachments msg is null", -1);
            return;
        }
        String objectId = message.getUuid();
        if (TextUtils.isEmpty(objectId)) {
            ErrorLogger.logError("uploadAttachments msg uuid is null or empty");
            sendFailureMessage("-1", MediaType.OTHER, -1, "uploadAttachments msg uuid is null or empty", -1);
            return;
        }
        List<Attachment> attachmentList = message.getAttachments();
        if (attachmentList == null || attachmentList.isEmpty()) {
            ErrorLogger.logError("uploadAttachments attachmentList is null or empty");
            sendFailureMessage(message.getUuid(), MediaType.OTHER, -1, "uploadAttachments attachmentList is null or empty", -1);
            return;
        }
        int attachmentCounts = attachmentList.size();
        //逐个上传附件
        Attachment attachment;
        for (int i = 0; i < attachmentCounts; i++) {
            attachment = attachmentList.get(i);
            uploadAttachment(conversationType, objectId, i, attachment, attachmentCounts);
        }
    }

    /**
     * Checks a single attachment, then uploads with tokenInfo when it has hosts, a token and an
     * access key. Otherwise it requests a token and leaves the upload to AttachmentTokenCallback.
     * A failed check posts MSG_TASK_FAILED for this position only, so the message's other
     * attachments still proceed.
     */
    private void uploadAttachment(final int conversationType, final String objectId, final int positionIndex,
                                  final Attachment attachment, final int attachmentCounts) {
        if (TextUtils.isEmpty(objectId)) {
            ErrorLogger.logError("uploadAttachment uuid is null or empty");
            sendFailureMessage("-1", MediaType.OTHER, positionIndex, "uploadAttachment uuid is null or empty", attachmentCounts);
            return;
        }
        if (attachment == null) {
            ErrorLogger.logError("uploadAttachment attachment is null");
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "uploadAttachment attachment is null", attachmentCounts);
            return;
        }
        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            ErrorLogger.logError("uploadAttachment attachment ext is null or empty");
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "uploadAttachment attachment ext is null or empty", attachmentCounts);
            return;
        }

        if (TextUtils.isEmpty(attachment.getLocalPath())) {
            ErrorLogger.logError("uploadAttachment path is null or empty");
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "uploadAttachment path is null or empty", attachmentCounts);
            return;
        }

        // This ext entry selects the uploader kind. Plain files are refused here, before any token
        // request is made.
        String fileType = ext.get("s:file_ext_key_type");
        if (TextUtils.isEmpty(fileType)) {
            ErrorLogger.logError("uploadAttachment fileType is null or empty ");
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "uploadAttachment fileType is null or empty", attachmentCounts);
            return;
        }
        // The comparison ignores case, so an upper-case spelling of the file type is refused too.
        if ("file_ext_value_type_file".equalsIgnoreCase(fileType)) {
            ErrorLogger.logError("uploadAttachment fileType file_ext_value_type_file is not support yet");
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "uploadAttachment fileType file_ext_value_type_file is not support yet", attachmentCounts);
            return;
        }
        // All four parts must be present. A token missing any one of them is treated as absent and
        // triggers a new request.
        if (tokenInfo != null && tokenInfo.getHosts() != null && !tokenInfo.getHosts().isEmpty()
                && !TextUtils.isEmpty(tokenInfo.getToken()) && !TextUtils.isEmpty(tokenInfo.getAccessKey())) {
            doRealUploadAttachment(conversationType, objectId, positionIndex, attachment, attachmentCounts, tokenInfo);
        } else {
            ErrorLogger.logError("uploadAttachment uploadTokenInfo need request");
            // token无效时先请求token，拿到后再上传
            requestUploadToken(conversationType,
                    new AttachmentTokenCallback(this, conversationType, objectId,
                            positionIndex, attachment, attachmentCounts));
        }
    }

    // 开始upload上传请求
    final void doRealUploadAttachment(final int conversationType, final String objectId, final int positionIndex,
                                      final Attachment attachment, final int attachmentCounts, final UploadToken uploadTokenInfo) {
        // Repeats the checks of uploadAttachment because this method takes its token as an
        // argument and can be called directly within the package. The token itself is also checked
        // here. Here, a missing uuid or a null attachment is reported with objectId "-1".
        if (TextUtils.isEmpty(objectId)) {
            ErrorLogger.logError("doRealUploadAttachment uuid is null or empty");
            sendFailureMessage("-1", MediaType.OTHER, positionIndex, "doRealUploadAttachment uuid is null or empty position=" + positionIndex, attachmentCounts);
            return;
        }
        if (attachment == null) {
            ErrorLogger.logError("doRealUploadAttachment attachment is null position=" + positionIndex);
            sendFailureMessage("-1", MediaType.OTHER, positionIndex, "doRealUploadAttachment attachment is null position=" + positionIndex, attachmentCounts);
            return;
        }
        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            ErrorLogger.logError("doRealUploadAttachment attachment ext is null or empty position=" + positionIndex);
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "doRealUploadAttachment attachment ext is null or empty position=" + positionIndex, attachmentCounts);
            return;
        }

        String absolutePath = attachment.getLocalPath();
        if (TextUtils.isEmpty(absolutePath)) {
            ErrorLogger.logError("doRealUploadAttachment localPath is null or empty position=" + positionIndex);
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "doRealUploadAttachment localPath is null or empty position=" + positionIndex, attachmentCounts);
            return;
        }

        String fileType = ext.get("s:file_ext_key_type");
        if (TextUtils.isEmpty(fileType)) {
            ErrorLogger.logError("doRealUploadAttachment fileType is null or empty position=" + positionIndex);
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "doRealUploadAttachment fileType is null or empty position=" + positionIndex, attachmentCounts);
            return;
        }
        if ("file_ext_value_type_file".equalsIgnoreCase(fileType)) {
            ErrorLogger.logError("doRealUploadAttachment fileType file_ext_value_type_file is not support yet position=" + positionIndex);
            sendFailureMessage(objectId, MediaType.OTHER, positionIndex, "doRealUploadAttachment fileType file_ext_value_type_file is not support yet position=" + positionIndex, attachmentCounts);
            return;
        }

        // An invalid token is reported with the media type from mediaTypeOf, so listeners can tell
        // which kind of upload failed.
        if (uploadTokenInfo == null || uploadTokenInfo.getHosts() == null || uploadTokenInfo.getHosts().isEmpty()
                || TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
            ErrorLogger.logError("doRealUploadAttachment uploadTokenInfo invalid position=" + positionIndex);
            sendFailureMessage(objectId, mediaTypeOf(fileType), positionIndex, "doRealUploadAttachment uploadTokenInfo invalid position=" + positionIndex, attachmentCounts);
            return;
        }

        // At most one branch runs. A type other than image, video or audio matches none of them,
        // so no upload starts and no message is posted.
        if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
            // 图片文件上传
            TTImageUploader uploader = createImageUploader(conversationType, positionIndex, attachment, attachmentCounts);
            if (uploader == null) {
                ErrorLogger.logError("doRealUploadAttachment upload image failed to instance TTImageUploader position=" + positionIndex);
                sendFailureMessage(objectId, MediaType.IMG, positionIndex, "doRealUploadAttachment upload image failed to instance TTImageUploader position=" + positionIndex, attachmentCounts);
                return;
            }
            // The result is created before startUpload, so it is in uploadTasks by the time the
            // runnable can report. uploader.hashCode() is its first constructor argument.
            UploadResult res = new UploadResult(uploader.hashCode(), MediaType.IMG, objectId, positionIndex, attachmentCounts);
            startUpload(new ImageUploadTask(this, absolutePath, positionIndex, uploadTokenInfo, uploader), res);
        } else if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
            // 视频文件上传
            TTVideoUploader uploader = createVideoUploader(conversationType, positionIndex, attachment, attachmentCounts);
            if (uploader == null) {
                ErrorLogger.logError("doRealUploadAttachment upload video failed to instance TTVideoUploader position=" + positionIndex);
                sendFailureMessage(objectId, MediaType.VIDEO, positionIndex, "doRealUploadAttachment upload video failed to instance TTVideoUploader position=" + positionIndex, attachmentCounts);
                return;
            }

            UploadResult res = new UploadResult(uploader.hashCode(), MediaType.VIDEO, objectId, positionIndex, attachmentCounts);
            startUpload(new VideoUploadTask(this, absolutePath, positionIndex, uploadTokenInfo, uploader), res);
        } else if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
            // 语音文件上传
            TTImageUploader uploader = createAudioUploader(conversationType, positionIndex, attachment, attachmentCounts);
            if (uploader == null) {
                ErrorLogger.logError("doRealUploadAttachment upload audio failed to instance TTImageUploader position=" + positionIndex);
                sendFailureMessage(objectId, MediaType.AUDIO, positionIndex, "doRealUploadAttachment upload audio failed to instance TTImageUploader position=" + positionIndex, attachmentCounts);
                return;
            }

            UploadResult res = new UploadResult(uploader.hashCode(), MediaType.AUDIO, objectId, positionIndex, attachmentCounts);
            startUpload(new AudioUploadTask(this, absolutePath, positionIndex, uploadTokenInfo, uploader), res);
        }
    }

    /**
     * Maps an ext type to MediaType, ignoring case. For example, "file_ext_value_type_video" gives
     * VIDEO, and any unrecognized value gives OTHER.
     */
    private MediaType mediaTypeOf(String fileType) {
        if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
            return MediaType.IMG;
        } else if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
            return MediaType.VIDEO;
        } else if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
            return MediaType.AUDIO;
        }
        return MediaType.OTHER;
    }

    /**
     * Applies the MediaUrls to the stored result and posts MSG_UPLOAD_SUCCESS, which
     * dispatchSuccess handles. The entry stays in uploadTasks, so later progress or finish calls
     * with the same key still find it.
     */
    void handleUploadResult(int taskKey, MediaUrls mediaUrls) {
        synchronized (uploadTasks) {
            final UploadResult result = uploadTasks.get(taskKey);
            if (result != null) {
                result.applyUploadResult(mediaUrls);
                handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_SUCCESS, result));
            }
        }
    }

    /**
     * Works like failUpload but posts MSG_TASK_ERROR, which dispatchFailure turns into onTaskDone.
     * The entry is removed first, so the error is reported at most once per registered task.
     */
    void handleUploadFailure(int taskKey, String errorInfo) {
        synchronized (uploadTasks) {
            final UploadResult result = uploadTasks.get(taskKey);
            if (result != null) {
                uploadTasks.remove(taskKey);
                sendErrorMessage(result.getLocalPath(), result.getMediaType(), result.getTotal(), errorInfo, result.getFileSize());
            }
        }
    }

    void sendErrorMessage(String objectId, MediaType type, int positionIndex, String errorInfo, int total) {
        handler.sendMessage(handler.obtainMessage(MSG_TASK_ERROR, new UploadTask(objectId, type, positionIndex, errorInfo, total)));
    }

    /**
     * Stores the uri, vid and cover uri on the stored result and posts MSG_UPLOAD_FINISHED. The
     * entry is kept in the map.
     */
    void updateUploadResult(int taskKey, String uuid, String vid, String coverUuid) {
        synchronized (uploadTasks) {
            final UploadResult result = uploadTasks.get(taskKey);
            if (result != null) {
                result.setUri(uuid);
                result.setVid(vid);
                result.setCoverUri(coverUuid);
                handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_FINISHED, result));
            }
        }
    }

    /**
     * Only the lookup holds the lock; setPosition and the post happen outside it. Each post sends
     * the same mutable object, so listeners see its state when the message is handled, not when it
     * was posted.
     */
    void updateProgress(int taskKey, int progress) {
        final UploadResult result;
        synchronized (uploadTasks) {
            result = uploadTasks.get(taskKey);
        }
        if (result != null) {
            result.setPosition(progress);
            handler.sendMessage(handler.obtainMessage(MSG_PROGRESSS_UPDATE, result));
        }
    }

    /**
     * Registering before execute lets an early progress or failure callback find the entry.
     * Reversing the two steps could make such a callback find nothing and be dropped.
     */
    private void startUpload(final Runnable r, UploadResult result) {
        synchronized (uploadTasks) {
            uploadTasks.put(result.getIndex(), result);
        }
        TaskExecutor.execute(new RunnableTask(this, r), null);
    }

    /**
     * Runs on the main looper and fans each message out to every non-null listener. It holds a
     * reference to the shared list, so later addListener and removeListener calls take effect
     * here.
     */
    private static class UploadHandler extends Handler {
        private List<UploadCallback> listeners;

        public UploadHandler(Looper looper, List<UploadCallback> listeners) {
            super(looper);
            this.listeners = listeners;
        }

        private void dispatchSuccess(UploadResult result) {
            if (listeners == null) {
                return;
            }
            for (UploadCallback listener : listeners) {
                if (listener != null) {
                    // isLast compares getTotal() + 1 with getFileSize(). For example, 2 + 1 >= 3
                    // is true, while 0 + 1 >= 3 is false.
                    boolean isLast = result.getTotal() + 1 >= result.getFileSize();
                    listener.onMessageFailed(result, isLast);
                }
            }
        }

        private void dispatchProgress(UploadResult result) {
            if (listeners == null) {
                return;
            }
            for (UploadCallback listener : listeners) {
                if (listener != null) {
                    listener.onMessageReady(result);
                }
            }
        }

        private void dispatchFinished(UploadResult result) {
            if (listeners == null) {
                return;
            }
            for (UploadCallback listener : listeners) {
                if (listener != null) {
                    boolean isLast = result.getTotal() + 1 >= result.getFileSize();
                    listener.onMessageDone(result, isLast);
                }
            }
        }

        private void dispatchFailure(UploadTask task) {
            if (listeners == null) {
                return;
            }
            for (UploadCallback listener : listeners) {
                if (listener != null) {
                    // Here isLast comes from the UploadTask itself rather than from a computed
                    // comparison.
                    listener.onTaskDone(task, task.isLast());
                }
            }
        }

        private void dispatchCancelled(UploadTask task) {
            if (listeners == null) {
                return;
            }
            for (UploadCallback listener : listeners) {
                if (listener != null) {
                    listener.onTaskFailed(task, task.isLast());
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Routes the message codes as follows: progress goes to onMessageReady, finished to
            // onMessageDone, task-failed to onTaskFailed, task-error to onTaskDone and success to
            // onMessageFailed. Null payloads and unknown codes are ignored.
            switch (msg.what) {
                case MSG_PROGRESSS_UPDATE: {
                    UploadResult result = (UploadResult) msg.obj;
                    if (result != null) {
                        dispatchProgress(result);
                    }
                }
                break;

                case MSG_UPLOAD_FINISHED: {
                    UploadResult result = (UploadResult) msg.obj;
                    if (result != null) {
                        dispatchFinished(result);
                    }
                }
                break;

                case MSG_TASK_FAILED: {
                    UploadTask task = (UploadTask) msg.obj;
                    if (task != null) {
                        dispatchCancelled(task);
                    }
                }
                break;
                case MSG_TASK_ERROR: {
                    UploadTask task = (UploadTask) msg.obj;
                    if (task != null) {
                        dispatchFailure(task);
                    }
                }
                break;
                case MSG_UPLOAD_SUCCESS: {
                    UploadResult result = (UploadResult) msg.obj;
                    if (result != null) {
                        dispatchSuccess(result);
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run in textual order, so listeners is already set when it is passed here.
     * Moving this field above listeners would hand UploadHandler a null list.
     */
    private Handler handler = new UploadHandler(Looper.getMainLooper(), listeners);

    /**
     * Message what codes. They must stay distinct, because handleMessage switches on them.
     */
    private static final int MSG_PROGRESSS_UPDATE = 0X1;
    private static final int MSG_UPLOAD_FINISHED = 0X2;
    private static final int MSG_TASK_FAILED = 0X3;
    private static final int MSG_UPLOAD_SUCCESS = 0X4;
    private static final int MSG_TASK_ERROR = 0X5;
}
