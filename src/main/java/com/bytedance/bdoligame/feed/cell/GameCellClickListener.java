/*
 * Handles a tap on one game cell. It first reports the click through the docker's reportClick,
 * then builds a route to the game detail page and starts it, passing the item id and the channel
 * name as extras.
 */
package com.bytedance.bdoligame.feed.cell;

import android.content.Intent;
import android.view.View;

import com.bytedance.bdoligame.feed.FeedListFragment;
import com.bytedance.bdoligame.feed.model.FeedItem;
import com.bytedance.router.SmartRouter;

class GameCellClickListener implements View.OnClickListener{

    final GameCellDocker docker;
    // The fragment that bound this cell; the one docker serves every channel.
    final FeedListFragment channel;
    final FeedItem category;
    final int position;

    GameCellClickListener(GameCellDocker docker, FeedItem category, int position) {
        this.docker = docker;
        // Copied when the listener is built, so a later bind that replaces the docker's channel
        // does not change which fragment this listener uses.
        this.channel = docker.channel;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks before any bind with a FeedListFragment context do nothing.
        if (channel == null || channel.getContext() == null) {
            return;
        }
        docker.reportClick(channel, category, position);

        Intent intent = SmartRouter.buildRoute(channel.getContext(), "//detail/gameDetail").buildIntent();
        // Without an intent the method returns after the click has already been reported, so an
        // event can be sent with no navigation.
        if (null == intent) {
            return;
        }
        intent.putExtra("id", category.id);
        intent.putExtra("enter_from", channel.channelName);
        channel.getContext().startActivity(intent);
    }
}
