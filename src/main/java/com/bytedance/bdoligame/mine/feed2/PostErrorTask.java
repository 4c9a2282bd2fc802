/*
 * Main-thread runnable that reports a fixed error message to the owning LoadResearchTask's
 * callback.
 */
package com.bytedance.bdoligame.mine.feed2;

class PostErrorTask implements Runnable {

    final LoadResearchTask owner;

    PostErrorTask(LoadResearchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onError("数据库获取失败");
    }
}
