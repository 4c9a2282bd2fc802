/*
 * Data source for the mine screen. Each fetch reports its result to the Callback it is given: a
 * ResearchSummary for the two user-info fetches and a ShareResponse for share info.
 */
package com.bytedance.bdoligame.mine.presenter;

import com.bytedance.bdoligame.mine.mvp.Callback;
import com.bytedance.bdoligame.mine.mvp.Model;
import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;

public interface MineModel extends Model {
    void fetchUserInfo(Callback<ResearchSummary> callback);

    void fetchUserInfoWithRetry(Callback<ResearchSummary> callback);

    void fetchShareInfo(Callback<ShareResponse> callback);
}
