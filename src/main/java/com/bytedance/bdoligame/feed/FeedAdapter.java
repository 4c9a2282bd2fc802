/*
 * Binds FeedItem rows through the shared feed adapter base class and sends a "game_card_show"
 * analytics event the first time each adapter position is shown. Rows come from
 * FeedDockerManager.INSTANCE and are diffed with a FeedDiffCallback. Events are sent only when the
 * DockerContext is a FeedListFragment, whose channelName fills the event. shownPositions keeps an
 * event from repeating and is reset whenever position 0 is bound.
 */
package com.bytedance.bdoligame.feed;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.android.feedayers.docker.DockerAdapter;
import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.docker.DockerViewHolder;
import com.bytedance.bdoligame.feed.cell.FeedDockerManager;
import com.bytedance.bdoligame.feed.model.FeedItem;
import com.bytedance.mpaas.applog.AppLogEvents;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedAdapter extends com.bytedance.android.feedayers.adapter.FeedAdapter<FeedItem> {

    /**
     * One callback instance shared by every adapter; despite its name it is a full
     * FeedDiffCallback.
     */
    private static final DiffUtil.ItemCallback EMPTY_DIFF = new FeedDiffCallback();

    private FeedListFragment feedFragment;

    /**
     * Adapter positions already reported since the list was last bound at its top.
     */
    private HashMap<Integer, Boolean> shownPositions = new HashMap<>();

    public FeedAdapter(Context context, DockerContext dockerContext) {
        super(context, dockerContext, EMPTY_DIFF);
        // Any other context leaves feedFragment null, which turns off event reporting in
        // onItemShown.
        if (dockerContext instanceof FeedListFragment) {
            feedFragment = (FeedListFragment) dockerContext;
        }
    }

    @Override
    public void onBindViewHolder(DockerViewHolder<FeedItem> holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding the first row counts as a return to the top, so every card can be reported again
        // after that.
        if (position == 0) {
            shownPositions.clear();
        }
    }

    @Override
    public DockerAdapter getDockerManager() {
        return FeedDockerManager.INSTANCE;
    }

    @Override
    public void onItemShown(DockerViewHolder<FeedItem> viewHolder) {
        super.onItemShown(viewHolder);
        if (feedFragment == null) {
            return;
        }

        if (!shownPositions.containsKey(viewHolder.getAdapterPosition())) {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("channel_name", feedFragment.channelName);
                jObj.put("enter_from", feedFragment.channelName);
                jObj.put("game_status", viewHolder.item.playStatus);
                jObj.put("test_id", viewHolder.item.id);
                // rank is the adapter position minus two, e.g. position 5 gives rank 3.
                jObj.put("rank", viewHolder.getAdapterPosition() - 2);
                jObj.put("unified_game_id", viewHolder.item.unifiedGameId);
                jObj.put("cloud_game_id", viewHolder.item.cloudGameId);
                jObj.put("cloud_game_name", viewHolder.item.cloudGameName);
                AppLogEvents.sendEvent("game_card_show", jObj);

                // A position is recorded only after sendEvent returns; if building or sending
                // throws, it stays unmarked and is tried again the next time it is shown.
                shownPositions.put(viewHolder.getAdapterPosition(), true);
            } catch (Exception ignore) {}
        }
    }
}
