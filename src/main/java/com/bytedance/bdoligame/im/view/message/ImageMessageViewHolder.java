/*
 * Shows an image message. bind() runs the base binding, then sizes the image view to fit a max box
 * from resources. It loads a local file for own messages, or a preview or remote URL otherwise,
 * through a Fresco controller. A static map keyed by message UUID holds weak references to holders
 * of own images whose attachment status is 0, so updateUploadProgress can write percentages into
 * the right row. bind and detachSenderObserver remove entries. Resending goes through
 * MediaMessageSender instead of MessageSource, and tapping the image opens LargeImgActivity with
 * the bound attachment.
 */
package com.bytedance.bdoligame.im.view.message;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.activity.LargeImgActivity;
import com.bytedance.bdoligame.im.chat.MessageTextUtils;
import com.bytedance.bdoligame.im.media.MediaMessageSender;
import com.bytedance.bdoligame.im.message.content.ImageMessage;
import com.bytedance.bdoligame.im.model.MessageWrapper;
import com.bytedance.im.core.conversation.Attachment;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.bdoligame.im.model.ConversationUnread;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.core.base.log.AppLogger;

public class ImageMessageViewHolder extends BaseMessageViewHolder<ImageMessage> {

    /**
     * Weak references let recycled holders be collected, so a looked-up holder can be null. A
     * holder can also stay listed under a UUID it no longer shows, which updateUploadProgress
     * checks.
     */
    private static Map<String, WeakReference<ImageMessageViewHolder>> pendingImageViews = new HashMap<>();

    private SimpleDraweeView imageView;
    private final View sendingProgressView;
    private final TextView progressView;
    /**
     * Attachment last loaded into imageView; null until bind loads one, and passed to
     * LargeImgActivity on tap.
     */
    private Attachment attachment;
    private final int maxWidth;
    private final int maxHeight;
    /**
     * Height per unit width of the max box, maxHeight / maxWidth; e.g. 300 / 200 = 1.5.
     */
    private final float aspectRatio;

    public ImageMessageViewHolder(View itemView) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_msg_img_content);
        sendingProgressView = itemView.findViewById(R.id.ll_sending_progress);
        progressView = (TextView) itemView.findViewById(R.id.tv_send_img_progress);
        // The context is cast to Activity, so this holder must be inflated from an Activity
        // context.
        imageView.setOnClickListener(v -> LargeImgActivity.launch((Activity) imageView.getContext(),
                attachment, imageView));
        maxWidth = itemView.getResources().getDimensionPixelSize(R.dimen.im_chat_img_max_width);
        maxHeight = itemView.getResources().getDimensionPixelSize(R.dimen.im_chat_img_max_height);
        aspectRatio = (float) maxHeight / (float) maxWidth;

    }

    @Override
    public void detachSenderObserver() {
        //不在监听
        if (message != null) {
            // Stops progress updates for the message this row showed, then does the base observer
            // cleanup.
            pendingImageViews.remove(message.getUuid());
        }

        super.detachSenderObserver();
    }

    @Override
    protected void resend() {
        // Unlike the base version, createdAt is kept and no SendMessageCallback is attached. The
        // conversation is looked up by id and the message passed to MediaMessageSender.
        EventBus.getDefault().post(new MessageWrapper(message));
        Conversation2 conversation = ConversationManager.getInstance()
                .getConversation(message.getConversationId());
        MediaMessageSender.getInstance().sendMessage(conversation, message);
        AppLogger.info("ImageMsgViewHolder", "resendImg()");
    }

    @Override
    protected void updateSendStatus() {
        // Status 1 swaps the icon for the progress overlay, and 3 shows the failed icon over a
        // hidden overlay. Status 0 changes nothing. Any other value hides both and resets the
        // percentage text to 0%.
        switch (message.getMsgStatus()) {
            case 0:
                break;
            case 1:
                sendStatusView.setVisibility(View.GONE);
                sendingProgressView.setVisibility(View.VISIBLE);
                break;
            case 3:
                sendStatusView.setImageResource(R.drawable.icon_send_msg_failed);
                sendStatusView.setVisibility(View.VISIBLE);
                sendingProgressView.setVisibility(View.GONE);
                break;
            default:
                sendStatusView.setVisibility(View.GONE);
                sendingProgressView.setVisibility(View.GONE);
                progressView.setText("0%");
                break;
        }
    }

    @Override
    public void bind(final ConversationUnread conversationUnread, final int position) {
        // Runs the base binding, which also refreshes the send status and sizes nothing; image
        // sizing happens below.
        super.bind(conversationUnread,  position);
        final Conversation message = conversationUnread.getConversation();
        // The entry is cleared first and re-added only while the upload is pending, so a row that
        // is no longer pending stops getting progress.
        pendingImageViews.remove(message.getUuid());
        if (message.isSelf()) {
            //自己的消息
            if (message.getAttachments() != null && !message.getAttachments().isEmpty()) {
                // Only the first attachment is used; own messages with no attachments get no image
                // loaded.
                Attachment attach = message.getAttachments().get(0);
                if (attach.getStatus() == 0) {
                    //消息还在发送中
                    if (!pendingImageViews.containsKey(message.getUuid())) {
                        pendingImageViews.put(message.getUuid(),
                                new WeakReference<>(this));
                    }
                }
                // A local file is preferred for own messages, so the picture shows without waiting
                // for a remote URL.
                if (!TextUtils.isEmpty(attach.getLocalPath())) {
                    applyImageSize(attach);
                    attachment = attach;
                    Uri uri = FileUtils.getUriForFile(imageView.getContext(),
                            new File(attach.getLocalPath()));
                    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uri);
                    // Animated images start playing once loaded.
                    builder.setAutoPlayAnimations(true);
                    com.facebook.drawee.interfaces.DraweeController controller =
                            ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder).build();
                    imageView.setController(controller);
                } else {
                    loadRemoteImage(message);
                }
            }
        } else {
            //对方的消息
            loadRemoteImage(message);
        }
    }

    private void loadRemoteImage(Conversation message) {
        // Requires at least one attachment, since get(0) throws on an empty list. The preview URL
        // is tried first, and the remote URL is used when it is empty.
        Attachment attach = message.getAttachments().get(0);
        applyImageSize(attach);

        String url = MessageTextUtils.getPreviewUrl(attach);
        if (TextUtils.isEmpty(url)) {
            url = attach.getRemoteUrl();
        }
        attachment = attach;

        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(url);
        builder.setAutoPlayAnimations(true);
        com.facebook.drawee.interfaces.DraweeController controller =
                ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder).build();
        imageView.setController(controller);
    }

    /**
     * Fits the preview size into the max box while keeping the preview's height-to-width ratio,
     * then gives the same size to the image view and the progress overlay.
     */
    private void applyImageSize(final Attachment attach) {
        //调整图片显示的宽高
        float w = maxWidth;
        float h = maxHeight;

        // Without ext data the view keeps the full max box. A missing or non-numeric ext value
        // throws inside the try, is printed, and leaves w and h as they were when it threw.
        if (attach != null && attach.getExt() != null) {
            try {
                float previewWidth = Float.parseFloat(attach.getExt().get("s:file_ext_key_preview_width"));
                w = previewWidth;
                float previewHeight = Float.parseFloat(attach.getExt().get("s:file_ext_key_preview_height"));
                float actualAspectRatio = previewHeight / previewWidth;

                // With a 200x300 box (ratio 1.5), a 100x400 preview has ratio 4, so h = 300 and w
                // = 300 / 4 = 75. A 400x200 preview has ratio 0.5, so w = 200 and h = 100. Smaller
                // images are also scaled to reach the limiting side.
                if (actualAspectRatio > aspectRatio) {
                    //高度为优先
                    h = maxHeight;
                    w = h / actualAspectRatio;
                } else if (actualAspectRatio < aspectRatio) {
                    //宽度为优先
                    w = maxWidth;
                    h = w * actualAspectRatio;
                } else {
                    //宽度和高度都小于最大值 则按照原图显示
                    if (previewWidth > maxWidth) {
                        w = maxWidth;
                        h = maxHeight;
                    } else {
                        h = previewHeight;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Float sizes are truncated to whole pixels.
        params.width = (int) w;
        params.height = (int) h;
        imageView.setLayoutParams(params);

        // The progress overlay gets the same size so it covers the image exactly.
        if (sendingProgressView != null && sendingProgressView.getLayoutParams() != null) {
            params = sendingProgressView.getLayoutParams();
            params.width = (int) w;
            params.height = (int) h;
            sendingProgressView.setLayoutParams(params);
        }
    }

    /**
     * 图片上传进度
     * @param progress 0-100
     */
    public static void updateUploadProgress(String conversationUuid, int progress) {
        // Does nothing for a UUID with no pending holder.
        if (pendingImageViews.containsKey(conversationUuid)) {
            ImageMessageViewHolder holder = pendingImageViews.get(conversationUuid).get();
            // The holder may have been collected or rebound to another message; the UUID
            // comparison drops such stale updates.
            if (holder != null && holder.progressView != null
                    && holder.message != null
                    && conversationUuid.equals(holder.message.getUuid())) {
                // Values outside 0..100 are ignored, but the call is still logged.
                if (progress >= 0 && progress <= 100) {
                    holder.progressView.setText(progress + "%");
                }
            }
            AppLogger.info("ImageMsgViewHolder", "updateUploadProgress(), progress = " + progress);
        }
    }
}
