/*
 * Handles the reply to a user-interest submit. On success it routes to the next screen and closes
 * the activity; on error it restores the submit button.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.net.MineNetUtils;
import com.bytedance.router.SmartRouter;

class UserInterestSubmitCallback implements MineNetUtils.ResultCallback<String> {
    final UserInterestActivity activity;

    UserInterestSubmitCallback(UserInterestActivity userInterestActivity) {
        this.activity = userInterestActivity;
    }

    @Override
    public void onSuccess(String str) {
        // The nextScheme intent is built first but launched only when source is 1. If the intent
        // is null, nothing opens and the activity stays open.
        Intent intent = SmartRouter.buildRoute(this.activity, this.activity.nextScheme).buildIntent();
        if (intent != null) {
            // Source 0 opens the game interest route instead. Source 1 needs extraInfo, and its
            // missing keys fall back to 0 or an empty string through optLong and optString. Any
            // other source, or a null extraInfo, just finishes.
            if (this.activity.source == 0) {
                SmartRouter.buildRoute(this.activity, "//mine/gameInterest").open();
            } else if (this.activity.source == 1 && this.activity.extraInfo != null) {
                intent.putExtra("begin_time", this.activity.extraInfo.optLong("begin_time"));
                intent.putExtra("end_time", this.activity.extraInfo.optLong("end_time"));
                intent.putExtra("location", this.activity.extraInfo.optString("location"));
                intent.putExtra("questionnaire_url", this.activity.extraInfo.optString("questionnaire_url"));
                intent.putExtra("research_id", this.activity.extraInfo.optString("research_id"));
                intent.putExtra("questionnaire_title", this.activity.extraInfo.optString("questionnaire_title"));
                intent.putExtra("event_info", this.activity.eventInfo.toString());
                this.activity.startActivity(intent);
            }
            this.activity.finish();
        }
    }

    @Override
    public void onError(int i, String str, String str2) {
        // Shows the third argument as the toast text, then re-enables the button and restores its
        // label so the user can submit again.
        UiUtils.showIconToast(true, 0, str2);
        this.activity.submitView.setEnabled(true);
        this.activity.submitText.setText(this.activity.getString(R.string.submit_user_interest));
    }
}
