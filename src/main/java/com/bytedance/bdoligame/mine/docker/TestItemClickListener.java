/*
 * Handles a tap on a test game card. It reports the click with the card's position through
 * TestFeedDocker. It then builds a route intent to the game detail page from the top activity and
 * starts it with the test id and a fixed source tag.
 */
package com.bytedance.bdoligame.mine.docker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bytedance.bdoligame.mine.model.ResearchItem;
import com.bytedance.router.SmartRouter;

import app.ui.lifecycle.ActivityStack;

class TestItemClickListener implements View.OnClickListener {
    final ResearchItem item;
    final int position;
    final TestFeedDocker docker;

    TestItemClickListener(TestFeedDocker docker, ResearchItem item, int position) {
        this.docker = docker;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reporting comes first, so a tap is logged even when no activity or intent is available.
        docker.reportCardClick(item, position);
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }
        Intent intent = SmartRouter.buildRoute(activity, "//detail/gameDetail").buildIntent();
        // When the router returns no intent, nothing is started and the tap only reports.
        if (intent == null) {
            return;
        }
        intent.putExtra("id", item.researchId);
        intent.putExtra("enter_from", "my_test_list");
        activity.startActivity(intent);
    }
}
