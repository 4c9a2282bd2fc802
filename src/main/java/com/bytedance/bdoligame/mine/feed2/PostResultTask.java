/*
 * Main-thread runnable that delivers a loaded summary to the owning LoadResearchTask's callback.
 * When the summary is null, it reports the same fixed error message as PostErrorTask.
 */
package com.bytedance.bdoligame.mine.feed2;

import com.bytedance.bdoligame.mine.model.ResearchSummary;

class PostResultTask implements Runnable {

    final ResearchSummary summary;
    final LoadResearchTask owner;

    PostResultTask(LoadResearchTask owner, ResearchSummary summary) {
        this.owner = owner;
        this.summary = summary;
    }

    @Override
    public void run() {
        if (summary == null) {
            owner.callback.onError("数据库获取失败");
        } else {
            owner.callback.onSuccess(summary);
        }
    }
}
