/*
 * Loads the current user's cached research summary from the local database on a background thread
 * and hands the outcome to the main thread. A successful read is converted with
 * ResearchDraft.toSummary and posted as a PostResultTask. Any exception in the lookup or
 * conversion posts a PostErrorTask instead, so the Callback runs on the main looper.
 */
package com.bytedance.bdoligame.mine.feed2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdoligame.mine.db.MineDb;
import com.bytedance.bdoligame.mine.model.ResearchDraft;
import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.bdoligame.mine.mvp.Callback;

import app.ui.lifecycle.ActivityStack;

import java.util.Objects;

class LoadResearchTask implements Runnable {

    final MineRepository repository;
    final Callback<ResearchSummary> callback;

    LoadResearchTask(MineRepository repository, Callback<ResearchSummary> callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Requires an activity on ActivityStack; if there is none, requireNonNull throws here,
        // outside the try, and neither task is posted.
        Context context = Objects.requireNonNull(ActivityStack.getTopActivity()).getApplicationContext();
        long userId = com.bytedance.sdk.account.c.d_2.d(context).getUserId();
        MineDb db = MineDb.getInstance(context);
        try {
            ResearchDraft draft = db.getMineStatusDao().findByUserId(userId);
            // If the lookup returns null, this call throws and the catch reports an error instead
            // of a result.
            ResearchSummary summary = draft.toSummary();
            new Handler(Looper.getMainLooper()).post(new PostResultTask(this, summary));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new PostErrorTask(this));
        }
    }
}
