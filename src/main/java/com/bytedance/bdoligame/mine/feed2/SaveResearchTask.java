/*
 * Writes one ResearchDraft into the local database through the MineStatus DAO. SummaryCallback
 * runs it on its own thread after a successful network fetch, so the insert stays off the caller's
 * thread. Insert failures are swallowed, so nothing learns whether the cache was updated.
 */
package com.bytedance.bdoligame.mine.feed2;

import android.content.Context;

import com.bytedance.bdoligame.mine.db.MineDb;
import com.bytedance.bdoligame.mine.model.ResearchDraft;

class SaveResearchTask implements Runnable {

    final ResearchDraft draft;
    final Context context;
    final SummaryCallback listener;

    SaveResearchTask(SummaryCallback listener, Context context, ResearchDraft draft) {
        this.listener = listener;
        this.context = context;
        this.draft = draft;
    }

    @Override
    public void run() {
        MineDb db = MineDb.getInstance(context);
        try {
            db.getMineStatusDao().insert(draft);
        } catch (Exception e) {
            // ignore
        }
    }
}
