/*
 * Receives load results from the presenter's callbacks.
 */
package com.bytedance.bdoligame.mine.presenter;

import com.bytedance.bdoligame.mine.mvp.BaseView;
import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;

public interface MineView extends BaseView {

    /**
     * retry is true when the result comes from the retry fetch; success false comes with null
     * data.
     */
    void getUserInfo(boolean success, ResearchSummary data, boolean retry);

    void getShareInfo(ShareResponse response, String error);
}
