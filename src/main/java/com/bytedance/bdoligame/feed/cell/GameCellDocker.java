/*
 * Binds game feed items to cell views for a feed list. createViewHolder inflates the layout and
 * sizes the banner from the screen. bindViewHolder fills the texts and images, shortens the name
 * to fit beside the user label, and installs a click listener. The docker keeps the last
 * FeedListFragment that bound a cell in its channel field. Each listener copies that field when it
 * is created, and reportClick sends the analytics event the listener triggers. Binds with payloads
 * repeat the full bind.
 */
package com.bytedance.bdoligame.feed.cell;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.lifecycle.ActivityStack;
import com.bytedance.android.feedayers.docker.Docker;
import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.docker.DockerViewHolder;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.feed.FeedListFragment;
import com.bytedance.bdoligame.feed.R;
import com.bytedance.bdoligame.feed.model.FeedItem;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

/**
 * One instance serves every cell of view type 0, so channel is the only state shared across binds.
 */
public class GameCellDocker implements Docker<GameCellDocker.GameCellViewHolder, FeedItem, DockerContext> {

    /**
     * Null until a bind with a FeedListFragment context. After that it stays at the last such
     * fragment, even when a later bind's context is of another type.
     */
    FeedListFragment channel;

    public GameCellDocker() {
    }

    @Override
    public GameCellViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View cellView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        return new GameCellViewHolder(cellView, getViewType());
    }

    @Override
    public void bindViewHolder(DockerContext dockerContext, GameCellViewHolder viewHolder, FeedItem payload, int position) {

        if (dockerContext instanceof com.bytedance.bdoligame.feed.FeedListFragment) {
            // The fragment of this bind, which the cell's click listener keeps.
            channel = (FeedListFragment) dockerContext;
        }

        // A null payload leaves the holder showing whatever its previous bind set, including the
        // old click listener.
        if (null != payload) {
            viewHolder.firstTagView.setText(payload.firstTag);
            float labelWidth = 0;
            if (payload.userLabel != null && !TextUtils.isEmpty(payload.userLabel)) {
                viewHolder.userLabelView.setVisibility(View.VISIBLE);
                viewHolder.userLabelView.setText(payload.userLabel);
                // The reserved width is the label's measured text width plus 12 dp; it stays 0
                // when the label is hidden.
                labelWidth = viewHolder.userLabelView.getPaint().measureText(payload.userLabel) + UiUtils.dpToPx(viewHolder.bannerView.getContext(), 12);
            } else {
                viewHolder.userLabelView.setVisibility(View.GONE);
            }

            viewHolder.iconView.setImageURI(payload.iconUrl);
            viewHolder.bannerView.setImageURI(payload.bannerUrl);

            ViewGroup.LayoutParams params = viewHolder.bannerView.getLayoutParams();
            float nameWidth = viewHolder.nameView.getPaint().measureText(payload.name);
            // The name may use the banner width minus the label width and 76 dp. Example: a width
            // of 1000 with a label of 100 and 76 dp at 152 leaves 748. A 20-character name
            // measuring 1000 then gives maxNameNum = (int)(748*20/1000) - 1 = 13, so the first 12
            // characters plus the ellipsis are shown.
            float maxNameWidth = params.width - labelWidth - UiUtils.dpToPx(viewHolder.bannerView.getContext(), 76);
            if (maxNameWidth < nameWidth) {
                int maxNameNum = (int) (maxNameWidth * payload.name.length() / nameWidth) - 1;
                // Very narrow space keeps no characters, only the ellipsis.
                String showName = payload.name.substring(0, Math.max(0, maxNameNum - 1));
                showName += viewHolder.bannerView.getContext().getString(R.string.ellipses);
                viewHolder.nameView.setText(showName);
            } else {
                viewHolder.nameView.setText(payload.name);
            }

            // A new listener on each bind captures the current payload, position and channel, and
            // replaces the earlier one on the recycled view.
            viewHolder.cellView.setOnClickListener(new GameCellClickListener(this, payload, position));
        }
    }

    @Override
    public void bindViewHolderWithPayloads(DockerContext dockerContext, GameCellViewHolder viewHolder, FeedItem payload, int position, List<Object> list) {
        // Payloads are ignored, so every partial update redoes the full bind.
        bindViewHolder(dockerContext, viewHolder, payload, position);
    }

    @Override
    public void unbindViewHolder(DockerContext dockerContext, GameCellViewHolder viewHolder) {

    }

    /**
     * This type is passed to each view holder the docker creates.
     */
    public int getViewType() {
        return 0;
    }

    public int getLayoutId() {
        return R.layout.game_cell_item;
    }

    /**
     * Does nothing without the FeedListFragment that bound the cell; JSON errors drop the event
     * silently.
     */
    void reportClick(FeedListFragment channel, FeedItem feedItem, int position) {
        if (channel == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("channel_name", channel.channelName);
            data.put("enter_from", channel.channelName);
            data.put("game_status", feedItem.playStatus);
            data.put("test_id", feedItem.id);
            data.put("rank", position);
            data.put("unified_game_id", feedItem.unifiedGameId);
            data.put("cloud_game_id", feedItem.cloudGameId);
            data.put("cloud_game_name", feedItem.cloudGameName);
            AppLogEvents.sendEvent("game_card_click", data);
        } catch (Exception e) {}
    }
    /**
     * Looks up the child views once per inflated cell. The banner's size is also set here, once,
     * rather than on each bind.
     */
    public static class GameCellViewHolder extends DockerViewHolder<FeedItem> {
        ConstraintLayout cellView;
        SimpleDraweeView iconView;
        SimpleDraweeView bannerView;
        TextView nameView;
        TextView userLabelView;
        TextView firstTagView;

        public GameCellViewHolder(View v, int viewType) {
            super(v, viewType);
            cellView = v.findViewById(R.id.game_cell);
            iconView = v.findViewById(R.id.game_icon);
            bannerView = v.findViewById(R.id.game_banner);
            // The banner size follows the top activity's display. With no activity, window manager
            // or display, the layout's own size is kept.
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null && windowManager.getDefaultDisplay() != null) {
                    // The banner width is the display width less 20 dp on each side, and the
                    // height follows a 335:188 ratio. Example: a 1080 px display at 3x density
                    // gives 1080 - 120 = 960 wide and 960*188/335 = 538 high, with the integer
                    // division truncating.
                    float bannerWidthInDp = windowManager.getDefaultDisplay().getWidth() - UiUtils.dpToPx(activity, 20) * 2;
                    int bannerHeightInDp = (int) bannerWidthInDp * 188 / 335;
                    ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
                    if (null != bannerParams) {
                        bannerParams.width = (int) bannerWidthInDp;
                        bannerParams.height = bannerHeightInDp;
                        bannerView.setLayoutParams(bannerParams);
                    }
                }
            }
            nameView = v.findViewById(R.id.test_name);
            userLabelView = v.findViewById(R.id.game_user_label);
            firstTagView = v.findViewById(R.id.game_first_tag);
        }
    }
}
