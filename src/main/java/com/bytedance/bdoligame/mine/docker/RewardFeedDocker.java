/*
 * Renders reward message items in a docker-based feed. createViewHolder inflates the item layout
 * and caches its four text views in RewardViewHolder. bindViewHolder fills them from a
 * MessageItem: the title, a formatted issue date and, for type 1 messages, the "num" field parsed
 * from the detail JSON. Each bind attaches a fresh CopyCodeClickListener to the code view, and
 * that listener calls back into reportCopyClick to send a "gift_list_click" event before copying.
 * Payload binds redo a full bind, and unbinding does nothing.
 */
package com.bytedance.bdoligame.mine.docker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.android.feedayers.docker.Docker;
import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.docker.DockerViewHolder;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.model.MessageItem;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.core.base.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardFeedDocker implements Docker<RewardFeedDocker.RewardViewHolder, MessageItem, DockerContext> {
    @Override
    public RewardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new RewardViewHolder(itemView, getViewType());
    }

    @Override
    public void bindViewHolder(DockerContext context, RewardViewHolder holder, MessageItem message, int position) {
        // A null item returns before any view or listener is touched, so the holder keeps what it
        // showed before.
        if (message == null) {
            return;
        }
        // 数据
        holder.gameNameView.setText(message.title);
        // sendTime is in seconds; formatDate scales it to milliseconds, so 1600000000 is formatted
        // as the date of 1600000000000 ms in the default time zone, followed by the issue suffix.
        String sendTime = formatDate(message.sendTime) + "发放";
        holder.sendTimeView.setText(sendTime);

        // detail is read as a JSON array whose first object carries "num". optString yields an
        // empty string when the key is absent. A malformed string or an empty array throws, which
        // is only printed, and detailView is then not updated.
        if (message.messageType == 1) {
            try {
                JSONArray json = new JSONArray(message.detail);
                JSONObject cardInfo = json.getJSONObject(0);
                String reward = cardInfo.optString("num");
                holder.detailView.setText(reward);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 点击事件
        holder.codeView.setOnClickListener(new CopyCodeClickListener(this, message));
    }

    // 复制兑换码点击埋点
    void reportCopyClick(MessageItem message) {
        // The payload holds the action and the message id; a JSONException is only logged, and the
        // event is still sent with whatever fields were already put.
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "copy");
            obj.put("gift_id", message.messageId);
        } catch (JSONException e) {
            AppLogger.error("RewardFeedDocker", "个人中心点击行为埋点出错" + e.getMessage());
        }
        // The tracker service is looked up on each call rather than kept in a field.
        IBdtrackerService bdtrackerService =  ServiceManager.getService(IBdtrackerService.class);
        bdtrackerService.onEventV3("gift_list_click", obj);
    }

    /**
     * Converts a Unix time in seconds to a year-month-day string using the default locale and time
     * zone; any exception during formatting yields null.
     */
    private String formatDate(long date) {
        SimpleDateFormat formatter = null;
        String result = null;
        try {
            formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            // date is a long, so the multiplication to milliseconds is done in long arithmetic
            // rather than int.
            result = formatter.format(date*1000);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    @Override
    public void bindViewHolderWithPayloads(DockerContext context, RewardViewHolder holder, MessageItem message, int position, List<Object> payloads) {
        // Payloads are ignored; any partial update rebinds every view.
        bindViewHolder(context, holder, message, position);
    }

    @Override
    public void unbindViewHolder(DockerContext context, RewardViewHolder holder) {

    }

    /**
     * The layout is fixed, and getViewType always returns 0, which createViewHolder passes to each
     * holder.
     */
    public int getLayoutId() {
        return R.layout.item_reward;
    }

    public int getViewType() {
        return 0;
    }

    /**
     * Keeps the item's views, looked up once at creation, so binding does not repeat findViewById.
     */
    public static class RewardViewHolder extends DockerViewHolder<MessageItem> {
        TextView sendTimeView;
        TextView gameNameView;
        TextView codeView;
        TextView detailView;

        public RewardViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            sendTimeView = itemView.findViewById(R.id.reward_send_time);
            gameNameView = itemView.findViewById(R.id.reward_game_name);
            codeView = itemView.findViewById(R.id.reward_code);
            detailView = itemView.findViewById(R.id.reward_detail);
        }
    }
}
