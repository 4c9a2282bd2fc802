/*
 * Any click on the view it is attached to opens InputMobileActivity and finishes
 * NewMobileLoginActivity, so going back skips the old screen.
 */
package com.bytedance.bdoligame.account.ui;

import android.content.Intent;
import android.view.View;

class NewMobileLoginClickListener implements View.OnClickListener {
    private final NewMobileLoginActivity activity;

    NewMobileLoginClickListener(NewMobileLoginActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InputMobileActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
