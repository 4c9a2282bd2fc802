/*
 * Renders the user's game test entries in a docker-based feed. bindViewHolder fills a
 * TestViewHolder from a ResearchItem with icon, name, label, a test date range and a status badge.
 * It then picks the card background from the holder's start and end flags and attaches a
 * TestItemClickListener. That listener calls back into reportCardClick, which sends a
 * "game_card_click" event with the item's ids, statuses and list position before the detail page
 * opens. Dates arrive in seconds; formatDate formats them and formatDateRange joins them into one
 * range.
 */
package com.bytedance.bdoligame.mine.docker;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.feedayers.docker.Docker;
import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.docker.DockerViewHolder;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.model.ResearchItem;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.lifecycle.ActivityStack;
import app.core.base.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TestFeedDocker implements Docker<TestFeedDocker.TestViewHolder, ResearchItem, DockerContext> {
    @Override
    public TestViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        return new TestViewHolder(itemView, getViewType());
    }

    @Override
    public void bindViewHolder(DockerContext context, TestViewHolder holder, ResearchItem item, int position) {
        // A null item returns before any view is touched.
        if (item == null)  return;
        holder.iconView.setImageURI(item.icon);
        holder.nameView.setText(item.name);
        // 游戏类型
        holder.typeView.setText(item.label);
        // 游戏测试时间
        String timeRange = formatDateRange(item.beginTime, item.endTime);
        // formatDateRange returns null when either date fails to format, and durationView then
        // keeps its current text.
        if (timeRange != null) {
            holder.durationView.setText(timeRange);
        }

        // 测试状态
        holder.testingStatusView.setVisibility(View.GONE);
        holder.otherStatusView.setVisibility(View.VISIBLE);

        int status = item.userStatus;
        if (status == 5) {
            // 测试中状态
            holder.testingStatusView.setVisibility(View.VISIBLE);
            holder.otherStatusView.setVisibility(View.GONE);
        } else if (status == 6) {
            // 已结束
            holder.otherStatusView.setText("已结束");
        } else if (status == 2) {
            // 待审核
            holder.otherStatusView.setText("待审核");
        } else if (status == 3) {
            // 待测试
            holder.otherStatusView.setText("待测试");
        } else if (status == 4) {
            // 未通过
            holder.otherStatusView.setText("未通过");
        }

        // 状态位置动态改变
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
        // The name is anchored to the start of whichever badge is visible, so its text ends where
        // that badge begins.
        if (holder.testingStatusView.getVisibility() == View.GONE) {
            lp.addRule(RelativeLayout.START_OF, R.id.game_status_other);
        } else {
            lp.addRule(RelativeLayout.START_OF, R.id.game_status_testing);
        }
        // Setting the params again makes the view apply the changed rule.
        holder.nameView.setLayoutParams(lp);

        // 卡片
        if (holder.endFlag && holder.startFlag) {
            // Both flags select the single-card background, start only or end only select their
            // own backgrounds, and with neither flag the background is left as it was. Resources
            // are taken from the top activity of the stack.
            Activity activity = ActivityStack.getTopActivity();
            Resources r = activity.getResources();
            Drawable drawable;
            // The getDrawable overload that takes a theme exists from API 21; older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = r.getDrawable(R.mipmap.mine_test_item_bg_single, null);
            } else {
                drawable = r.getDrawable(R.mipmap.mine_test_item_bg_single);
            }
            holder.cardView.setBackground(drawable);
        } else if (holder.startFlag) {
            Activity activity = ActivityStack.getTopActivity();
            Resources r = activity.getResources();
            Drawable drawable;
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = r.getDrawable(R.mipmap.mine_test_item_bg_start, null);
            } else {
                drawable = r.getDrawable(R.mipmap.mine_test_item_bg_start);
            }
            holder.cardView.setBackground(drawable);
        } else if (holder.endFlag) {
            Activity activity = ActivityStack.getTopActivity();
            Resources r = activity.getResources();
            Drawable drawable;
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = r.getDrawable(R.mipmap.mine_test_item_bg_end, null);
            } else {
                drawable = r.getDrawable(R.mipmap.mine_test_item_bg_end);
            }
            holder.cardView.setBackground(drawable);
        }

        // The listener keeps the item and the bind-time position, which later becomes the event's
        // rank.
        holder.cardView.setOnClickListener(new TestItemClickListener(this, item, position));
    }

    /**
     * 格式化测试时间段，起止日期同年时结束日期省略年份
     */
    private String formatDateRange(long begin, long end) {
        String beginDate = formatDate(begin);
        String endDate = formatDate(end);
        if (beginDate == null || endDate == null) {
            return null;
        }

        // Splitting on the year character gives the year before it and the month and day after it.
        // For "2020年03月01日" and "2020年04月15日" the years match, so the result is "2020年03月01日 —
        // 04月15日". A begin date in 2020 and an end date in 2021 keep both full dates.
        String[] parts = endDate.split("年");
        String[] parts1 = beginDate.split("年");
        // When the end date does not split into exactly two parts, the full end date is used.
        if (!parts1[0].equals(parts[0]) || parts.length != 2) {
            return String.format("%s — %s", beginDate, endDate);
        } else {
            return String.format("%s — %s", beginDate, parts[1]);
        }
    }

    /**
     * Scales seconds to milliseconds, formats as year-month-day with the default locale and time
     * zone, and returns null on any exception.
     */
    private String formatDate(long date) {
        SimpleDateFormat formatter = null;
        String result = null;
        try {
            formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            result = formatter.format(date * 1000);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    @Override
    public void bindViewHolderWithPayloads(DockerContext context, TestViewHolder holder, ResearchItem item, int position, List<Object> payloads) {
        // Payloads are ignored; any partial update rebinds the whole card.
        bindViewHolder(context, holder, item, position);
    }

    @Override
    public void unbindViewHolder(DockerContext context, TestViewHolder holder) {

    }

    public int getLayoutId() {
        return R.layout.item_game_test;
    }

    public int getViewType() {
        return 0;
    }

    /**
     * Caches the card's views, plus two flags that bindViewHolder reads to choose the card
     * background.
     */
    public static class TestViewHolder extends DockerViewHolder<ResearchItem> {
        SimpleDraweeView iconView;
        RelativeLayout cardView;
        TextView nameView;
        TextView typeView;
        TextView durationView;
        TextView testingStatusView;
        TextView otherStatusView;
        /**
         * Both flags start false here; unless they are set before binding, the card's background
         * is left unchanged.
         */
        public boolean startFlag;
        public boolean endFlag;

        public TestViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            cardView = itemView.findViewById(R.id.game_card);
            nameView = itemView.findViewById(R.id.game_name);
            iconView = itemView.findViewById(R.id.game_icon);
            typeView = itemView.findViewById(R.id.game_type);
            durationView = itemView.findViewById(R.id.test_duration);
            testingStatusView = itemView.findViewById(R.id.game_status_testing);
            otherStatusView = itemView.findViewById(R.id.game_status_other);
            startFlag = false;
            endFlag = false;
        }
    }

    // 我的测试页面游戏卡片点击埋点
    void reportCardClick(ResearchItem item, int rank) {
        // Builds the event with a fixed channel and source, the item's play and user status, its
        // ids and name, and the rank passed in as the list position.
        final JSONObject obj = new JSONObject();
        try {
            obj.put("channel_name", "unknown");
            // 	我的测试列表
            obj.put("enter_from", "my_test_list");

            obj.put("game_status", item.playStatus);
            obj.put("cur_status", item.userStatus);
            obj.put("test_id", item.researchId);
            obj.put("rank", rank);
            obj.put("unified_game_id", item.unifiedGameId);
            obj.put("cloud_game_id", item.cloudGameId);
            obj.put("cloud_game_name", item.cloudGameName);

            // The send is inside the try, so a failure while building the payload skips the event,
            // and any exception is logged.
            AppLogEvents.sendEvent("game_card_click", obj);
        } catch (Exception e) {
            AppLogger.error("MyTestFeedDocker", "我的测试页面游戏卡片点击埋点出错：" + e.getMessage());
        }
    }
}
