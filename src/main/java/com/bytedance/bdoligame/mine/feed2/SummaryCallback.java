/*
 * Receives the research summary from the network, forwards it to the caller and caches it locally.
 * For a non-null item, it converts the summary to a ResearchDraft keyed by the current user id and
 * starts a new thread running SaveResearchTask. It then reports success at once, without waiting
 * for the insert. A null item becomes an error with a fixed message.
 */
package com.bytedance.bdoligame.mine.feed2;

import android.content.Context;

import com.bytedance.bdoligame.mine.model.ResearchDraft;
import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.bdoligame.mine.mvp.Callback;
import com.bytedance.bdoligame.mine.net.ListCallback;

import app.ui.lifecycle.ActivityStack;

import java.util.Objects;

class SummaryCallback implements ListCallback<ResearchSummary> {

    final Callback<ResearchSummary> callback;
    final MineRepository repository;

    SummaryCallback(MineRepository repository, Callback<ResearchSummary> callback) {
        this.repository = repository;
        this.callback = callback;
    }


    @Override
    public void onResult(boolean success, ResearchSummary item) {
        if (item != null) {
            // Same precondition as LoadResearchTask: an activity must be on ActivityStack,
            // otherwise requireNonNull throws before either callback runs.
            Context context = Objects.requireNonNull(ActivityStack.getTopActivity()).getApplicationContext();
            long userId = com.bytedance.sdk.account.c.d_2.d(context).getUserId();
            ResearchDraft draft = item.toDraft(userId);

            Thread thread = new Thread(new SaveResearchTask(this, context, draft));
            thread.start();
            callback.onSuccess(item);
        } else {
            callback.onError("请求错误");
        }
    }

    @Override
    public void onError(String reason) {
        callback.onError(reason);
    }
}
