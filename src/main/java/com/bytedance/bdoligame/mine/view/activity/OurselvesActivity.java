/*
 * An "about us" page showing the app icon, name and version, with rows that open the privacy and
 * user agreements in a routed web view. Tapping the version text goes to
 * OurselvesSecretTapListener. showVersionDetail fills a hidden text view with build, user, device
 * and channel details, then attaches listeners for long-press copy and for repeated taps.
 * clickCount and timeStamp are package-private fields, so the listener classes in this package
 * that receive this activity can read and update them.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.SmartRouter;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.lifecycle.ActivityStack;
import app.ui.lifecycle.BaseActivity;

public class OurselvesActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView titleView;
    private TextView appNameView;
    private TextView versionView;
    TextView versionDetailView;
    private TextView privacyText;
    private TextView userAgreementText;
    private SimpleDraweeView appIconView;
    private RelativeLayout privacyLayout;
    private RelativeLayout userAgreementLayout;

    /**
     * Reset to 0 each time showVersionDetail runs, just before the tap listener is attached, so
     * counting for that listener starts from zero.
     */
    int clickCount;
    long timeStamp;
    // 判断是否是local_test渠道
    final boolean isLocalTestChannel() {
        AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);
        return appInfoProvider != null && "local_test".equals(appInfoProvider.getChannel());
    }



    // 显示版本详细信息
    final void showVersionDetail() {
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);
        String result = "";
        if (bdtrackerService != null) {
            result = "";
            // A fixed build tag written first, followed by newline-separated key: value lines.
            result += "beta-c9e8c049";
            result += "\nupdate_version: " + appInfoProvider.getUpdateVersionCode();
            result += "\nuid: " + bdtrackerService.getUserId();
            result += "\ndid: " + bdtrackerService.getDeviceId();
            result += "\nchannel: " + appInfoProvider.getChannel();
        }

        versionDetailView.setText(result);
        versionDetailView.setVisibility(View.VISIBLE);
        versionDetailView.setOnLongClickListener(new VersionCopyListener(this));
        clickCount = 0;
        versionDetailView.setOnClickListener(new DeveloperEntryTapListener(this));

    }

    @Override
    public void onClick(View v) {
        // The two agreement rows are the RelativeLayouts themselves, so a tap anywhere on a row
        // lands here.
        if(v.getId() == R.id.iv_common_back) {
            finish();
        } else if (v.getId() == R.id.ourselves_privacy_protocol) {
            openWebView("http://www.app-site.example/agreement/user_privacy_agreement.html",
                    getString(R.string.privacy_protocol));
        } else if (v.getId() == R.id.ourselves_user_protocol) {
            openWebView("http://www.app-site.example/agreement/user_service_agreement.html",
                    getString(R.string.user_protocol));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ourselves);
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
        noOp();
        initViews();
    }

    /**
     * Starts from whatever activity is on top of ActivityStack instead of a passed context, and
     * does nothing if no activity is on top.
     */
    public static void launch() {
        if (ActivityStack.getTopActivity() != null) {
            Intent intent = new Intent(ActivityStack.getTopActivity(), OurselvesActivity.class);
            ActivityStack.getTopActivity().startActivity(intent);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_common_back);
        titleView = findViewById(R.id.tv_common_head_title);
        appNameView = findViewById(R.id.ourselves_app_name);
        versionView = findViewById(R.id.ourselves_app_version);
        versionDetailView = findViewById(R.id.tv_version_detail);
        appIconView = findViewById(R.id.ourselves_app_icon);
        privacyLayout = findViewById(R.id.ourselves_privacy_protocol);
        userAgreementLayout = findViewById(R.id.ourselves_user_protocol);

        // Both rows contain a child with the same id choice_bar_text, so each one is looked up
        // inside its own row layout and not through the activity.
        privacyText = privacyLayout.findViewById(R.id.choice_bar_text);
        userAgreementText = userAgreementLayout.findViewById(R.id.choice_bar_text);

        titleView.setText(getString(R.string.about_us));
        privacyText.setText(getString(R.string.privacy_protocol));
        userAgreementText.setText(getString(R.string.user_protocol));

        // The version label is a fixed Chinese prefix followed by the version code from AppInfo.
        String versionCode = "版本：" + AppInfo.getInstatnce().getVersionCode();
        versionView.setText(versionCode);

        // The version label gets its own listener, not this activity, so a tap on it does not go
        // through onClick.
        versionView.setOnClickListener(new OurselvesSecretTapListener(this));

        appIconView.setImageResource(R.mipmap.app_logo);

        backButton.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);

    }


    /**
     * Needs the router to build an intent for "//mine/web_view" and returns quietly when there is
     * no top activity or no intent. The page reads the "url" and "title" extras.
     */
    private void openWebView(String url, String title) {
        Activity activity = ActivityStack.getTopActivity();
        if(activity == null) {
            return;
        }
        Intent intent = SmartRouter.buildRoute(activity, "//mine/web_view").buildIntent();
        if(intent == null) {
            return;
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    private void noOp() {
    }

}
