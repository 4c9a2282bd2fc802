/*
 * Receives the detail fetch result for GameDetailActivity and writes straight into the activity's
 * fields and views. A complete response is stored, bound (base info only when refresh is true) and
 * reported as a page show. A failure replaces the loading animation with an error page whose type
 * and retry listener depend on whether the message equals the server error constant.
 */
package com.bytedance.bdoligame.detail;

import android.view.View;

import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.detail.model.DetailResponse;
import com.bytedance.bdoligame.detail.net.ApiConstants;
import com.bytedance.bdoligame.detail.net.DetailNetUtils;

class GameDetailLoadCallback implements DetailNetUtils.ResultCallback<DetailResponse> {
    final GameDetailActivity activity;
    /**
     * True for the first load and for retries from the error page, false for the reload from
     * onStart, which keeps the base-info views already bound.
     */
    final boolean refresh;

    GameDetailLoadCallback(GameDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(DetailResponse response) {
        // The response is validated before it is stored, so a partial response never counts as
        // loaded data in onStart and reportPageExit.
        if (response == null || response.data == null || response.data.userInfo == null
                || response.data.gameBaseInfo == null) {
            // An incomplete response is handled as a server failure and shows the error page.
            onError(ApiConstants.serverErrorMessage);
            return;
        }
        activity.detailData = response;
        if (activity.detailData != null && activity.detailData.data != null) {
            if (refresh) {
                activity.bindDetail(activity.detailData.data.gameBaseInfo);
            }
            // The welfare row and footer are recomputed on every success, reloads with refresh
            // false included.
            activity.updateWelfareVisibility();
            activity.showGameFooter();

            activity.allInfoView.setVisibility(View.VISIBLE);
            activity.loadingView.cancelAnimation();
            activity.loadingView.setVisibility(View.GONE);
            activity.reportPageShow();
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Only the exact server error message gives the load-failure page; any other message, null
        // included, is shown as no network, and calling equals on the constant keeps null from
        // throwing.
        if (ApiConstants.serverErrorMessage.equals(errorMsg)) {
            activity.errorPageView.show(EmptyPageView.TYPE_LOAD_FAIL, new GameDetailRetryListener(this));
        } else {
            activity.errorPageView.show(EmptyPageView.TYPE_NO_NETWORK, new GameDetailErrorRetryListener(this));
        }
        activity.loadingView.cancelAnimation();
        activity.loadingView.setVisibility(View.GONE);
        activity.errorPageView.setVisibility(View.VISIBLE);
        // A show event is sent here only when data from an earlier successful load exists, for
        // example when a reload started in onStart fails.
        if (activity.detailData != null) {
            activity.reportPageShow();
        }
    }
}
