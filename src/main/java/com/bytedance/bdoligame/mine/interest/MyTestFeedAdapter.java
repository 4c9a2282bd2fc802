/*
 * Shows a user's test entries as a docker-based feed of ResearchItem cards. Views come from
 * PrimaryDockerRegistry, and item diffs use an identity-then-equals callback. TestViewHolder cards
 * get their first and last flags before each bind. The first time a card is shown, it reports a
 * game_card_show event with its status and ids and marks the item so that later showings stay
 * silent.
 */
package com.bytedance.bdoligame.mine.interest;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.android.feedayers.adapter.FeedAdapter;
import com.bytedance.android.feedayers.docker.DockerAdapter;
import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.docker.DockerViewHolder;
import com.bytedance.bdoligame.mine.docker.PrimaryDockerRegistry;
import com.bytedance.bdoligame.mine.docker.TestFeedDocker.TestViewHolder;
import com.bytedance.bdoligame.mine.model.ResearchItem;
import com.bytedance.mpaas.applog.AppLogEvents;

import org.json.JSONObject;

import app.core.base.log.AppLogger;

public class MyTestFeedAdapter extends FeedAdapter<ResearchItem> {

    /**
     * Static because the callback keeps no state, so every adapter instance shares it.
     */
    private static final DiffUtil.ItemCallback<ResearchItem> diffCallback = new MyTestDiffCallback();

    public MyTestFeedAdapter(Context context, DockerContext dockerContext) {
        super(context, dockerContext, diffCallback);
    }

    @Override
    public void onBindViewHolder(DockerViewHolder<ResearchItem> viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public DockerAdapter getDockerManager() {
        return PrimaryDockerRegistry.INSTANCE;
    }

    @Override
    protected void bindItem(int position,DockerViewHolder<ResearchItem> viewHolder,
                            boolean firstPresent,boolean lastPresent){
        if(viewHolder instanceof TestViewHolder){
            TestViewHolder testViewHolder = (TestViewHolder)viewHolder;
            // The flags are written before super.bindItem so that the bind which follows already
            // sees them; other holder types go straight to the base bind.
            testViewHolder.startFlag = firstPresent;
            testViewHolder.endFlag = lastPresent;
            super.bindItem(position,testViewHolder,firstPresent,lastPresent);
        }else{
            super.bindItem(position, viewHolder, firstPresent, lastPresent);
        }
    }

    @Override
    public void onItemShown(DockerViewHolder<ResearchItem> viewHolder) {
        super.onItemShown(viewHolder);
        // report each card only the first time it is shown
        if (!viewHolder.item.refreshed){
            reportCardShow(viewHolder.item, viewHolder.getAdapterPosition());
            // The mark is stored on the item object itself, so a card rebound from the same
            // instance is not reported again.
            viewHolder.item.refreshed = true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        return  viewType;
    }

    private void reportCardShow(ResearchItem item, int position) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel_name", "unknown");
            params.put("enter_from", "my_test_list");
            params.put("game_status", item.playStatus);
            params.put("cur_status", item.userStatus);
            params.put("test_id", item.researchId);
            // rank is the holder's adapter position at the moment the card is shown.
            params.put("rank", position);
            params.put("unified_game_id", item.unifiedGameId);
            params.put("cloud_game_id", item.cloudGameId);
            params.put("cloud_game_name", item.cloudGameName);

            // The send sits inside the try, so a failure while building the params skips the event
            // and only logs it.
            AppLogEvents.sendEvent("game_card_show", params);
        } catch (Exception ex) {
            AppLogger.error("MyTestFeedAdapter",
                    "\u6211\u7684\u6d4b\u8bd5\u6e38\u620f\u5361\u7247\u5c55\u793a\u57cb\u70b9\u4e0a\u62a5\u51fa\u9519\uff1a" + ex.getMessage());
        }
    }

}
