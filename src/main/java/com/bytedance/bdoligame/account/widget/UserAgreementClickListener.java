/*
 * Opens the user service agreement in a web-view screen: the //mine/web_view route is resolved
 * through SmartRouter with the footer's context, given a title and a fixed page URL as extras,
 * then started from that context.
 */
package com.bytedance.bdoligame.account.widget;

import android.content.Intent;
import android.view.View;

import com.bytedance.bdoligame.account.R;
import com.bytedance.router.SmartRouter;

class UserAgreementClickListener implements View.OnClickListener {
    private final AgreementFooter footer;

    UserAgreementClickListener(AgreementFooter agreementFooter) {
        footer = agreementFooter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = SmartRouter.buildRoute(footer.context, "//mine/web_view").buildIntent();
        intent.putExtra("title", footer.getResources().getString(R.string.user_agreement_title));
        intent.putExtra("url", "http://www.portal.example/agreement/user_service_agreement.html");
        footer.context.startActivity(intent);
    }
}
