/*
 * Shows reward messages as a docker-based feed of MessageItem entries whose views come from
 * SecondaryDockerRegistry. Each item reports a gift_list_show event through the tracker service
 * the first time it is shown. It then marks itself read so that later showings send nothing.
 */
package com.bytedance.bdoligame.mine.interest;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.android.feedayers.adapter.FeedAdapter;
import com.bytedance.android.feedayers.docker.DockerAdapter;
import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.docker.DockerViewHolder;
import com.bytedance.bdoligame.mine.docker.SecondaryDockerRegistry;
import com.bytedance.bdoligame.mine.model.MessageItem;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.log.AppLogger;

public class RewardFeedAdapter extends FeedAdapter<MessageItem> {

    /**
     * Stateless, so one static instance serves every adapter.
     */
    private static final DiffUtil.ItemCallback<MessageItem> diffCallback = new RewardDiffCallback();

    public RewardFeedAdapter(Context context, DockerContext dockerContext) {
        super(context, dockerContext, diffCallback);
    }

    private void reportGiftShow(String giftId) {
        JSONObject extraJson = new JSONObject();
        try {
            // The message id must parse as a decimal int; for "42" the extras become
            // {"gift_id":42}.
            extraJson.put("gift_id", Integer.valueOf(giftId));
        } catch (JSONException | NumberFormatException e) {
            AppLogger.error("RewardFeedAdapter",
                    "\u6d4b\u8bd5\u798f\u5229\u4e2d\u5956\u54c1\u5c55\u793a\u57cb\u70b9\u51fa\u9519" + e.getMessage());
        }
        // The event is still sent when parsing fails, in that case with empty extras.
        ServiceManager.getService(IBdtrackerService.class).onEventV3("gift_list_show", extraJson);
    }

    @Override
    public DockerAdapter getDockerManager() {
        return SecondaryDockerRegistry.INSTANCE;
    }

    @Override
    public void onItemShown(DockerViewHolder<MessageItem> viewHolder) {
        super.onItemShown(viewHolder);
        // report each gift only the first time it is shown
        if (!viewHolder.item.read) {
            reportGiftShow(viewHolder.item.messageId);
            // The read flag is set on the item itself, so rebinding the same instance does not
            // report it twice.
            viewHolder.item.read = true;
        }
    }

    @Override
    public void onBindViewHolder(DockerViewHolder<MessageItem> viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
    }


}
