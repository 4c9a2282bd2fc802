/*
 * Implements MineModel by handing each request to a helper that adapts results to the caller's
 * Callback. fetchUserInfo reads the locally cached summary on the IO executor through
 * LoadResearchTask. fetchUserInfoWithRetry requests the summary over the network through
 * SummaryCallback, which also writes a successful result into that cache. Share info comes only
 * from the network.
 */
package com.bytedance.bdoligame.mine.feed2;

import com.bytedance.bdoligame.common.util.AppExecutors;
import com.bytedance.bdoligame.mine.presenter.MineModel;
import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;
import com.bytedance.bdoligame.mine.mvp.Callback;
import com.bytedance.bdoligame.mine.net.MineNetUtils;

public class MineRepository implements MineModel {
    @Override
    public void fetchShareInfo(Callback<ShareResponse> callback) {
        MineNetUtils.getShareInfo(new ShareCallback(this, callback));
    }

    @Override
    public void fetchUserInfo(Callback<ResearchSummary> callback) {
        AppExecutors.getInstance().getIoExecutor().execute(new LoadResearchTask(this, callback));
    }

    @Override
    public void fetchUserInfoWithRetry(Callback<ResearchSummary> callback) {
        MineNetUtils.getUserInfo(new SummaryCallback(this, callback));
    }
}
