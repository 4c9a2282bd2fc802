/*
 * Asks the server for download URLs of an attachment's media and delivers them as MediaUrls.
 * getMediaUrls validates the attachment's ext map, picks image, video or audio options by the ext
 * file type, and sends the request with the media type value as its one extra argument.
 * handleResponse reads that value back as argument 0. It delivers either a MediaUrls built from
 * the response body or the error, and in both cases sends a monitor event carrying the media type.
 */
package com.bytedance.im.core.request.handler;

import android.text.TextUtils;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Attachment;
import com.bytedance.im.core.conversation.MediaUrls;
import com.bytedance.im.core.proto.AudioOption;
import com.bytedance.im.core.proto.GetMediaUrlsRequestBody;
import com.bytedance.im.core.proto.GetMediaUrlsResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ImgOption;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.VideoOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetMediaUrlHandler extends RequestTask<MediaUrls> {
    public GetMediaUrlHandler(ResultCallback<MediaUrls> callback) {
        super(IMCMD.GET_MEDIA_URLS.getValue(), callback);
    }

    @Override
    protected void handleResponse(ImRequest request, Runnable runnable) {
        // A result is delivered only when the transport reports success and the body holds a
        // media-URLs section; anything else goes to deliverResponse.
        boolean isSuccess = this.isSuccessResponse(request) && request.isSuccess();
        int type = (int) request.getArgs()[0];
        if (isSuccess) {
            GetMediaUrlsResponseBody body = request.getResponse().body.get_media_urls_body;
            deliverResult(new MediaUrls(body));
        } else {
            deliverResponse(request);
        }
        EventTracker et = RequestMonitor.create(request, isSuccess);
        et.put("get_media_url_type", type);
        et.send();
    }

    @Override
    protected boolean isSuccessResponse(ImRequest request) {
        // Checks each level from request down to the media-URLs body, so a missing part yields
        // false instead of an exception.
        return request != null
                && request.getResponse() != null
                && request.getResponse().body != null
                && request.getResponse().body.get_media_urls_body != null;
    }

    public void getMediaUrls(
            final int inbox, Attachment attachment) {
        // Each rejected input is reported as error -1015 through deliverResponse and logged, and
        // the method returns without sending anything.
        if (attachment == null) {
            deliverResponse(ImRequest.error(-1015));
            ErrorLogger.error("GetMediaUrlHandler get attachment is null");
            return;
        }
        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            deliverResponse(ImRequest.error(-1015));
            ErrorLogger.error("GetMediaUrlHandler get ext is null or empty");
            return;
        }

        // The uri is required for every media type; it is sent as the request uri and, for audio,
        // also as the option's vid.
        final String uri = ext.get("s:file_ext_key_uri");
        if (TextUtils.isEmpty(uri)) {
            deliverResponse(ImRequest.error(-1015));
            ErrorLogger.error("GetMediaUrlHandler get ext uri is null or empty");
            return;
        }
        String fileType = ext.get("s:file_ext_key_type");
        // A missing type falls back to the plain-file type, which is rejected below, so an
        // attachment without a type gets error -1015.
        if (TextUtils.isEmpty(fileType)) {
            fileType = "file_ext_value_type_file";
        }
        String needEncrypt = ext.get("s:file_ext_key_need_encrypt"); //先不处理加解密
        "1".equalsIgnoreCase(needEncrypt);

        GetMediaUrlsRequestBody body = null;
        RequestBody reBody = null;
        // Types match without regard to case, so an ext value of FILE_EXT_VALUE_TYPE_IMAGE takes
        // the image path.
        if ("file_ext_value_type_file".equalsIgnoreCase(fileType)) {
            deliverResponse(ImRequest.error(-1015));
            ErrorLogger.error("GetMediaUrlHandler get fileType file not support yet");
        } else if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
            ErrorLogger.info("GetMediaUrlHandler get fileType image");
            // The source app id is the configured app id in text form; an app id of 42 is sent as
            // "42".
            final String sourceId = String.valueOf(IMClient.getInstance().getOptions().getAppId());
            List<ImgOption> imgOptions = new ArrayList<>();
            // The first option asks for the object as stored, with no size parameters.
            ImgOption imgOption1 = new ImgOption.Builder().tplv("tplv-obj").format("image").build();

            List<String> list = new ArrayList<>();
            String wStr = ext.get("s:file_ext_key_preview_width");
            String hStr = ext.get("s:file_ext_key_preview_height");
            // Missing preview sizes become "0", so the params are always two strings, width then
            // height; a preview width of 320 with no height gives ["320", "0"].
            if (TextUtils.isEmpty(wStr)) {
                wStr = "0";
            }
            if (TextUtils.isEmpty(hStr)) {
                hStr = "0";
            }
            list.add(wStr);
            list.add(hStr);
            ImgOption imgOption2 = new ImgOption.Builder()
                    .tplv("tplv-resize").params(list).format("image").build();

            List<String> list2 = new ArrayList<>();
            // The thumbnail size follows the same rule and produces a third resize option.
            String wthumbStr = ext.get("s:file_ext_key_thumb_width");
            String hthumbStr = ext.get("s:file_ext_key_thumb_height");
            if (TextUtils.isEmpty(wthumbStr)) {
                wthumbStr = "0";
            }
            if (TextUtils.isEmpty(hthumbStr)) {
                hthumbStr = "0";
            }
            list2.add(wthumbStr);
            list2.add(hthumbStr);
            ImgOption imgOption3 = new ImgOption.Builder()
                    .tplv("tplv-resize").params(list2).format("image").build();

            // Options are added in the order original, preview, thumbnail, and the request carries
            // them in that order.
            imgOptions.add(imgOption1);
            imgOptions.add(imgOption2);
            imgOptions.add(imgOption3);
            body = new GetMediaUrlsRequestBody.Builder()
                    .source_appid(sourceId)
                    .uri(uri)
                    .media_type(MediaType.IMG.getValue())
                    .encrypted(false)
                    .img_options(imgOptions)
                    .build();
            reBody = new RequestBody.Builder().get_media_urls_body(body).build();
            // The media type value passed here comes back as argument 0 in handleResponse and is
            // put on the monitor event.
            sendRequest(inbox, reBody, null, MediaType.IMG.getValue());
        } else if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
            ErrorLogger.info("GetMediaUrlHandler get fileType video");
            String vid = ext.get("s:file_ext_key_vid");
            String coverUri = ext.get("s:file_ext_key_video_cover_uri");
            // Video needs both a vid and a cover uri; if either is missing, the request is
            // rejected with -1015 before anything is built.
            if (TextUtils.isEmpty(vid)) {
                deliverResponse(ImRequest.error(-1015));
                ErrorLogger.info("GetMediaUrlHandler video vid is null or empty");
                return;
            }
            if (TextUtils.isEmpty(coverUri)) {
                deliverResponse(ImRequest.error(-1015));
                ErrorLogger.info("GetMediaUrlHandler video coverUri is null or empty");
                return;
            }
            List<VideoOption> videoOptions = new ArrayList<>();
            VideoOption opt = new VideoOption.Builder()
                    .vid(vid)
                    .cover_uri(coverUri)
                    .build();
            videoOptions.add(opt);
            final String sourceId = String.valueOf(IMClient.getInstance().getOptions().getAppId());
            body = new GetMediaUrlsRequestBody.Builder()
                    .source_appid(sourceId)
                    .uri(uri)
                    .media_type(MediaType.VIDEO.getValue())
                    .encrypted(false)
                    .video_options(videoOptions)
                    .build();
            reBody = new RequestBody.Builder().get_media_urls_body(body).build();
            sendRequest(inbox, reBody, null, MediaType.VIDEO.getValue());
        } else if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
            ErrorLogger.info("GetMediaUrlHandler get fileType audio");
            List<AudioOption> audioOptions = new ArrayList<>();
            // Audio has no separate id in ext, so the attachment uri also serves as the option's
            // vid.
            AudioOption option = new AudioOption.Builder().vid(uri).build();
            audioOptions.add(option);
            final String sourceId = String.valueOf(IMClient.getInstance().getOptions().getAppId());
            body = new GetMediaUrlsRequestBody.Builder()
                    .source_appid(sourceId)
                    .uri(uri)
                    .media_type(MediaType.AUDIO.getValue())
                    .encrypted(false)
                    .audio_options(audioOptions)
                    .build();
            reBody = new RequestBody.Builder().get_media_urls_body(body).build();
            sendRequest(inbox, reBody, null, MediaType.AUDIO.getValue());
        }
    }
}
