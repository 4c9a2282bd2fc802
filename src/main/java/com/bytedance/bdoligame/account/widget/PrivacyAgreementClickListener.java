/*
 * Opens the privacy agreement in a web-view screen: the //mine/web_view route is resolved through
 * SmartRouter with the footer's context, given a title string and a fixed page URL as extras, then
 * started from that context.
 */
package com.bytedance.bdoligame.account.widget;

import android.content.Intent;
import android.view.View;

import com.bytedance.bdoligame.account.R;
import com.bytedance.router.SmartRouter;

class PrivacyAgreementClickListener implements View.OnClickListener {
    private final AgreementFooter footer;

    PrivacyAgreementClickListener(AgreementFooter agreementFooter) {
        footer = agreementFooter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = SmartRouter.buildRoute(footer.context, "//mine/web_view").buildIntent();
        intent.putExtra("title", footer.getResources().getString(R.string.privacy_agreement_title));
        intent.putExtra("url", "http://www.portal.example/agreement/user_privacy_agreement.html");
        footer.context.startActivity(intent);
    }
}
