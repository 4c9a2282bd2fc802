/*
 * Shows the user's profile page: name and avatar, play time, per-status test counts as badges, a
 * version row, and entries for rewards, feedback, settings and sharing. A MinePresenter built over
 * a MineRepository does the loading, and its results arrive through the MineView methods
 * getUserInfo and getShareInfo. On the first share tap the fragment shows loadingDialog and asks
 * for share info; DownloadShareBitmapRunnable then fetches the QR image into shareBitmap, and
 * ShowShareDialogRunnable shows it, so later taps reuse the cached image. The version row fetches
 * UpdateService lazily and reaches UpdateCheckDialog either at once, when an APK is ready, or
 * through onUpdateStatusChanged and UpdatePermissionCallback. loadingDialog and shareBitmap are
 * package-private because those helper classes read and write them.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import com.bytedance.news.common.service.manager.ServiceManager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bytedance.bdoligame.common.model.IntStringPair;
import com.bytedance.bdoligame.common.util.AppExecutors;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.model.ResearchStatus;
import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;
import com.bytedance.bdoligame.mine.feed2.MineRepository;
import com.bytedance.bdoligame.mine.presenter.BaseMinePresenter;
import com.bytedance.bdoligame.mine.presenter.MineView;
import com.bytedance.bdoligame.mine.presenter.MinePresenter;
import com.bytedance.bdoligame.mine.view.activity.MineSettingActivity;
import com.bytedance.bdoligame.mine.view.activity.MyTestActivity;
import com.bytedance.bdoligame.mine.view.activity.RewardActivity;
import com.bytedance.bdoligame.mine.widegt.ShareQrDialog;
import com.bytedance.bdoligame.mine.widegt.UpdateCheckDialog;
import com.bytedance.bdoligame.settings.CommonSetting;
import com.bytedance.bdoligame.settings.onlineconfig.OnlineConfig;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.update.UpdateService;
import com.ss.android.update.UpdateStatusListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener, MineView, UpdateStatusListener {
    private static final String TAG = "MineFragment";
    /**
     * Request codes. MY_TEST_ACTIVITY, REWARD_ACTIVITY and MODIFY_USER_PROFILE_ACTIVITY are used
     * when onClick launches screens, and onActivityResult branches on all four.
     */
    private static final int REWARD_ACTIVITY = 2;
    private static final int MY_TEST_ACTIVITY = 1;
    private static final int MODIFY_USER_INFO_ACTIVITY = 3;
    private static final int MODIFY_USER_PROFILE_ACTIVITY = 4;

    private SimpleDraweeView userIcon;
    private TextView userNameText;
    private ImageView modifyInfoButton;
    private TextView playTimeText;
    private TextView rewardText;
    private View rewardBar;
    /**
     * These badges sit on the test-status buttons, and updateUserStats fills them from the
     * research status records.
     */
    private TextView waitTestRedPoint;
    private TextView waitCheckRedPoint;
    private TextView testingRedPoint;
    private TextView passFailRedPoint;
    private TextView versionText;
    /**
     * newVersionRedPoint and newVersionText replace versionText once onUpdateStatusChanged reports
     * status 1.
     */
    private TextView newVersionRedPoint;
    private TextView newVersionText;

    private ImageView topBackground;
    private LinearLayout testLookOverAllButton;
    private LinearLayout waitCheckButton;
    private LinearLayout waitTestButton;
    private LinearLayout testingButton;
    private LinearLayout passFailButton;
    private RelativeLayout versionLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout shareAppLayout;
    private TextView feedbackText;
    private TextView settingText;
    private TextView shareAppText;
    /**
     * Created lazily by showLoadingDialog and reused. It is dismissed by getShareInfo,
     * DownloadShareBitmapRunnable and ShowShareDialogRunnable.
     */
    Dialog loadingDialog;

    private BaseMinePresenter presenter;
    /**
     * loadOnlineConfig sets this before adjustTopBackgroundHeight reads it to choose the shorter
     * header height.
     */
    private boolean compactHeader = false;
    /**
     * Built on the first share and reused afterwards, together with the bitmap it was first built
     * with.
     */
    private ShareQrDialog shareDialog;
    // 更新信息
    UpdateService updateService;
    File updateApkFile;
    /**
     * DownloadShareBitmapRunnable writes this cached QR image. While it is non-null, share taps
     * skip the network request.
     */
    Bitmap shareBitmap;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine2, container, false);
        initPresenter();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing was registered unless the version row was tapped. Otherwise the listener is
        // removed and the update session is ended along with the fragment.
        if (updateService != null) {
            updateService.removeUpdateStatusListener(this);
            updateService.exitUpdate();
        }
    }

    private void initPresenter() {
        presenter = new MinePresenter(this, new MineRepository());
    }

    /**
     * Both click reporters send the same mine_homepage_click event and differ only in the action
     * value. If put fails, the event still goes out with an empty object.
     */
    private void reportAppVersionClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "app_version");
        } catch (JSONException e) {
            f.d.g.c.a_2.b(TAG, "个人中心点击行为埋点出错" + e.getMessage());
        }
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        bdtrackerService.onEventV3("mine_homepage_click", jsonObject);
    }

    private void reportGiftListClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "gift_list");
        } catch (JSONException e) {
            f.d.g.c.a_2.b(TAG, "个人中心点击行为埋点出错" + e.getMessage());
        }
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        bdtrackerService.onEventV3("mine_homepage_click", jsonObject);
    }

    /**
     * When the online config reports isInCheck, the reward bar is hidden and the header is made
     * compact. A null config or a false flag leaves the defaults.
     */
    private void loadOnlineConfig() {
        CommonSetting commonSetting = com.bytedance.news.common.settings.j_2.a(CommonSetting.class);
        OnlineConfig onlineConfig = commonSetting.getOnlineConfig();
        if (onlineConfig != null && onlineConfig.isInCheck()) {
            compactHeader = true;
            rewardBar.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, fills the static labels and the user name and avatar, and wires all
     * clickable views to onClick. loadOnlineConfig must run before adjustTopBackgroundHeight,
     * because the header height depends on the compactHeader value it sets.
     */
    private void initViews(View view) {
        userIcon = view.findViewById(R.id.user_icon);
        userNameText = view.findViewById(R.id.user_name);
        modifyInfoButton = view.findViewById(R.id.modify_user_info);
        playTimeText = view.findViewById(R.id.user_play_time);
        rewardText = view.findViewById(R.id.reward);
        rewardBar = view.findViewById(R.id.reward_bar);
        testingRedPoint = view.findViewById(R.id.testing_red_point);
        waitTestRedPoint = view.findViewById(R.id.wait_test_red_point);
        waitCheckRedPoint = view.findViewById(R.id.wait_check_red_point);
        passFailRedPoint = view.findViewById(R.id.pass_fail_red_point);
        versionText = view.findViewById(R.id.version_text);
        newVersionText = view.findViewById(R.id.new_version_text);
        newVersionRedPoint = view.findViewById(R.id.new_version_red_point);
        topBackground = view.findViewById(R.id.top_background);
        testLookOverAllButton = view.findViewById(R.id.test_look_over_all);
        waitCheckButton = view.findViewById(R.id.wait_check);
        waitTestButton = view.findViewById(R.id.wait_test);
        testingButton = view.findViewById(R.id.testing);
        passFailButton = view.findViewById(R.id.pass_fail);
        versionLayout = view.findViewById(R.id.version);
        feedbackLayout = view.findViewById(R.id.feedback);
        // The three choice rows reuse one layout, so each label is looked up inside its own row by
        // the same id, choice_bar_text.
        feedbackText = feedbackLayout.findViewById(R.id.choice_bar_text);
        settingLayout = view.findViewById(R.id.setting);
        settingText = settingLayout.findViewById(R.id.choice_bar_text);
        shareAppLayout = view.findViewById(R.id.share_app);
        shareAppText = shareAppLayout.findViewById(R.id.choice_bar_text);

        versionText.setText(AppInfo.getInstatnce().getVersionCode());
        feedbackText.setText(getActivity().getString(R.string.feedback));
        settingText.setText(getActivity().getString(R.string.setting));
        shareAppText.setText(getActivity().getString(R.string.share_app));
        userNameText.setText(com.bytedance.sdk.account.c.d_2.d(getContext()).getUserName());
        userIcon.setImageURI(com.bytedance.sdk.account.c.d_2.d(getContext()).getAvatarUrl());
        loadOnlineConfig();
        adjustTopBackgroundHeight();

        rewardText.setOnClickListener(this);
        testLookOverAllButton.setOnClickListener(this);
        waitCheckButton.setOnClickListener(this);
        waitTestButton.setOnClickListener(this);
        testingButton.setOnClickListener(this);
        passFailButton.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        modifyInfoButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests fresh stats every time the fragment starts.
        presenter.refreshUserInfo();
        // Name and avatar are re-applied here so changes made on other screens appear. The null
        // check covers the case where views are not yet bound.
        if (userNameText != null && userIcon != null) {
            userNameText.setText(com.bytedance.sdk.account.c.d_2.d(getContext()).getUserName());
            userIcon.setImageURI(com.bytedance.sdk.account.c.d_2.d(getContext()).getAvatarUrl());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide and show do not run onStart again, so becoming visible
        // re-applies the name and avatar here.
        if (!hidden && userNameText != null && userIcon != null) {
            userNameText.setText(com.bytedance.sdk.account.c.d_2.d(getContext()).getUserName());
            userIcon.setImageURI(com.bytedance.sdk.account.c.d_2.d(getContext()).getAvatarUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // Each test button opens MyTestActivity with a status code matching those in
        // updateUserStats: 0 for all, 2 wait-check, 3 wait-test, 5 testing and 4 pass/fail. All of
        // them use MY_TEST_ACTIVITY, so returning from any of them refreshes the stats.
        if (v.getId() == R.id.test_look_over_all) {
            MyTestActivity.start(this, 0, MY_TEST_ACTIVITY);
        } else if (v.getId() == R.id.wait_check) {
            MyTestActivity.start(this, 2, MY_TEST_ACTIVITY);
        } else if (v.getId() == R.id.wait_test) {
            MyTestActivity.start(this, 3, MY_TEST_ACTIVITY);
        } else if (v.getId() == R.id.testing) {
            MyTestActivity.start(this, 5, MY_TEST_ACTIVITY);
        } else if (v.getId() == R.id.pass_fail) {
            MyTestActivity.start(this, 4, MY_TEST_ACTIVITY);
        } else if (v.getId() == R.id.reward) {
            reportGiftListClick();
            RewardActivity.start(this, REWARD_ACTIVITY);
        } else if (v.getId() == R.id.version) {
            reportAppVersionClick();
            // UpdateService is fetched once and kept, because showUpdateDialog and onDestroy use
            // it later.
            if (updateService == null) {
                updateService = ServiceManager.getService(UpdateService.class);
            }
            // A ready APK opens the update dialog without forcing. Without one, an update already
            // in progress only gets a toast, and otherwise a check starts with this fragment as
            // its status listener.
            updateApkFile = updateService.getUpdateReadyApk();
            if (updateApkFile == null) {
                if (updateService.isUpdating()) {
                    UiUtils.showIconToast(false, R.mipmap.toast_smile_face, getActivity().getString(R.string.version_updating));
                } else {
                    updateService.checkUpdate(-1, this);
                }
            } else {
                showUpdateDialog(false);
            }
        } else if (v.getId() == R.id.modify_user_info) {
            // A null route intent is only logged, and nothing opens.
            Intent intent = com.bytedance.router.SmartRouter.buildRoute(getContext(), "//mine/modifyUserInfo").buildIntent();
            if (intent != null) {
                startActivityForResult(intent, MODIFY_USER_PROFILE_ACTIVITY);
            } else {
                f.d.g.c.a_2.b(TAG, "intent is null, scheme is //mine/modifyUserInfo");
            }
        } else if (v.getId() == R.id.feedback) {
            com.bytedance.mpaas.applog.AppLogEvents.sendEvent("my_page_click_feedback", null);
            // The web view receives the URL built by getFeedbackUrl and the feedback title as
            // extras. A null intent is only logged.
            Intent intent = com.bytedance.router.SmartRouter.buildRoute(getContext(), "//mine/web_view").buildIntent();
            if (intent != null) {
                intent.putExtra("url", getFeedbackUrl());
                intent.putExtra("title", getString(R.string.feedback));
                getContext().startActivity(intent);
            } else {
                f.d.g.c.a_2.b(TAG, "intent //mine/web_view is null");
            }
        } else if (v.getId() == R.id.setting) {
            com.bytedance.mpaas.applog.AppLogEvents.sendEvent("my_page_click_setting", null);
            MineSettingActivity.start(getContext());
        } else if (v.getId() == R.id.share_app) {
            com.bytedance.mpaas.applog.AppLogEvents.sendEvent("sharewithfriend_click", null);
            // A cached bitmap shows the dialog at once. Otherwise the loading dialog stays up
            // until the download path, or getShareInfo on a null response, dismisses it.
            if (shareBitmap != null) {
                showShareDialog(shareBitmap);
            } else {
                showLoadingDialog();
                presenter.loadShareInfo();
            }
        }
    }

    /**
     * Sets the play time, then walks every record and updates the badge for its status code.
     * Unknown codes are ignored, and badges for statuses missing from the list keep their previous
     * state. Example: a record with status 3 and count 7 shows waitTestRedPoint with the text 7,
     * while count 0 hides it.
     */
    private void updateUserStats(ResearchSummary data) {
        playTimeText.setText(data.getDuration());
        for (ResearchStatus status : data.getRecords()) {
            if (status.getUserResearchStatus() == 2) {
                if (status.getCount() != 0) {
                    waitCheckRedPoint.setVisibility(View.VISIBLE);
                    waitCheckRedPoint.setText(String.valueOf(status.getCount()));
                } else {
                    waitCheckRedPoint.setVisibility(View.GONE);
                }
            } else if (status.getUserResearchStatus() == 3) {
                if (status.getCount() != 0) {
                    waitTestRedPoint.setVisibility(View.VISIBLE);
                    waitTestRedPoint.setText(String.valueOf(status.getCount()));
                } else {
                    waitTestRedPoint.setVisibility(View.GONE);
                }
            } else if (status.getUserResearchStatus() == 5) {
                if (status.getCount() != 0) {
                    testingRedPoint.setVisibility(View.VISIBLE);
                    testingRedPoint.setText(String.valueOf(status.getCount()));
                } else {
                    testingRedPoint.setVisibility(View.GONE);
                }
            } else if (status.getUserResearchStatus() == 4) {
                // The pass/fail badge follows only the showRedPoint flag and never shows a number.
                if (status.getShowRedPoint()) {
                    passFailRedPoint.setVisibility(View.VISIBLE);
                } else {
                    passFailRedPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getUserInfo(boolean success, ResearchSummary data, boolean forceRefresh) {
        // A failed load changes nothing. A successful result that is not forced also calls
        // refreshUserInfoWithRetry; a forced result does not.
        if (success) {
            updateUserStats(data);
            if (!forceRefresh) {
                presenter.refreshUserInfoWithRetry();
            }
        }
    }

    @Override
    public void getShareInfo(@Nullable ShareResponse shareResponse, String message) {
        // shareResponse 为空若出现应该是出现错误
        if (shareResponse != null) {
            // The bitmap download blocks its thread, so it runs on the network executor rather
            // than the main thread.
            AppExecutors.getInstance().getNetworkExecutor().execute(new DownloadShareBitmapRunnable(this, shareResponse));
        } else {
            // A null response ends the share attempt: the loading dialog closes and the message
            // passed in is shown as a toast.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            UiUtils.showIconToast(true, 0, message);
        }
    }

    private void showLoadingDialog() {
        // Built on first use with a transparent, undimmed window and a fixed loading text. Touches
        // outside it do not cancel it.
        if (loadingDialog == null) {
            View rootView = View.inflate(getContext(), R.layout.toast_uploading, null);
            TextView toastContent = rootView.findViewById(R.id.toast_content);
            toastContent.setText("加载中...");
            loadingDialog = new Dialog(getContext());
            loadingDialog.setContentView(rootView);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                loadingDialog.getWindow().setDimAmount(0.0F);
            }
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MY_TEST_ACTIVITY and MODIFY_USER_INFO_ACTIVITY refresh whatever the result code.
        // REWARD_ACTIVITY and MODIFY_USER_PROFILE_ACTIVITY act only on RESULT_OK.
        if (requestCode == MY_TEST_ACTIVITY) {
            presenter.refreshUserInfoWithRetry();
        } else if (requestCode == MODIFY_USER_INFO_ACTIVITY) {
            presenter.refreshUserInfoWithRetry();
            userNameText.setText(com.bytedance.sdk.account.c.d_2.d(getContext()).getUserName());
            userIcon.setImageURI(com.bytedance.sdk.account.c.d_2.d(getContext()).getAvatarUrl());
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REWARD_ACTIVITY) {
                // Posts an IntStringPair carrying the home navigation item id on the default
                // EventBus for its subscribers.
                EventBus.getDefault().post(new IntStringPair(R.id.menu_nav_home, "2"));
            } else if (requestCode == MODIFY_USER_PROFILE_ACTIVITY) {
                userNameText.setText(com.bytedance.sdk.account.c.d_2.d(getContext()).getUserName());
                userIcon.setImageURI(com.bytedance.sdk.account.c.d_2.d(getContext()).getAvatarUrl());
            }
        }
    }

    @Override
    public void downloadResult(boolean res, boolean forceUpdate) {
    }


    @Override
    public void onPrepare(boolean forceUpdate) {
    }


    @Override
    public void onUpdateStatusChanged(int status) {
        // Update callbacks can arrive while the fragment has no activity. In that case no view or
        // toast is touched.
        if (getActivity() == null) {
            return;
        }
        // Status 1 swaps the version text for the new-version markers and requests storage
        // permission, and UpdatePermissionCallback opens the dialog with forceUpdate true once
        // that is granted. Status -2 shows the latest-version toast, and every other value shows
        // the failure toast.
        if (status == 1) {
            versionText.setVisibility(View.GONE);
            newVersionRedPoint.setVisibility(View.VISIBLE);
            newVersionText.setVisibility(View.VISIBLE);

            PermissionUtils.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new UpdatePermissionCallback(this)
            );
        } else if (status == -2) {
            UiUtils.showIconToast(false, R.mipmap.toast_attention, getActivity().getString(R.string.latest_version));
        } else {
            UiUtils.showIconToast(false, -1, "更新失败");
        }
    }

    final Intent buildInstallIntent(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.bytedance.bdoligame.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * updateService must already be set, because the version and release notes come from it.
     * Download, install and dismiss actions go to DownloadConfirmListener, InstallIntentListener
     * and DismissRefreshListener.
     */
    final void showUpdateDialog(boolean forceUpdate) {
        UpdateCheckDialog dialog = new UpdateCheckDialog(
                getActivity(),
                updateService.getLastVersion(),
                updateService.getWhatsNew(),
                forceUpdate);
        dialog.setDownloadListener(new DownloadConfirmListener(this, dialog));
        dialog.setInstallListener(new InstallIntentListener(this));
        dialog.setOnDismissListener(new DismissRefreshListener(this));
        dialog.show();
        // The window is adjusted after show() to dim what lies behind it to 0.3.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * contentView only matters on the first call. Later calls show the existing dialog with the
     * bitmap it was built with.
     */
    void showShareDialog(Bitmap contentView) {
        if (shareDialog == null) {
            shareDialog = new ShareQrDialog(getContext(), contentView, new ShareDialogListener(this));
        }
        shareDialog.show();
    }

    /**
     * Sends app_version_click with action update or close. Any exception while building or sending
     * is logged and swallowed.
     */
    void reportUpdateClick(boolean update) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (update) {
                jsonObject.put("action", "update");
            } else {
                jsonObject.put("action", "close");
            }
            com.bytedance.mpaas.applog.AppLogEvents.sendEvent("app_version_click", jsonObject);
        } catch (Exception e) {
            f.d.g.c.a_2.b(TAG, "个人中心版本更新点击埋点出错" + e.getMessage());
        }
    }


    /**
     * Starts from the base feedback URL and lets the tracker add its common parameters when that
     * service exists. It then copies two token headers into query parameters and adds fixed
     * language and platform values. Example: headers X-Tt-Token=abc and sdk-version=2 append
     * access_token=abc and x_tt_version=2, then sdk_language=zh-CN and platform_type=aoligame.
     */
    private String getFeedbackUrl() {
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        String rawUrl = "https://cs.service.example";
        if (bdtrackerService != null) {
            rawUrl = bdtrackerService.addCommonParams("https://cs.service.example", true);
            f.d.g.c.a_2.c(TAG, rawUrl);
        }
        Uri.Builder builder = Uri.parse(rawUrl).buildUpon();
        // Headers are looked up for the URL that already includes the common parameters. Null or
        // empty entries and any other header names are skipped.
        Map<String, String> headers = com.ss.android.token.TokenManager.getRequestHeaders(builder.toString());
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                if ("X-Tt-Token".equals(entry.getKey())) {
                    builder.appendQueryParameter("access_token", entry.getValue());
                } else if ("sdk-version".equals(entry.getKey())) {
                    builder.appendQueryParameter("x_tt_version", entry.getValue());
                }
            }
        }
        // These two are appended whether or not any header was copied.
        builder.appendQueryParameter("sdk_language", "zh-CN");
        builder.appendQueryParameter("platform_type", "aoligame");
        // the built url carries the access token, so only the base url is logged
        f.d.g.c.a_2.c(TAG, "getFeedbackUrl: " + rawUrl);
        return builder.toString();
    }

    /**
     * The header height is the status bar height plus 120 dp when compact, or plus 168 dp
     * otherwise. Example: a 72 px status bar at density 3 gives 72 + 504 = 576 px, or 72 + 360 =
     * 432 px when compact. The cast requires the header to sit inside a FrameLayout.
     */
    private void adjustTopBackgroundHeight() {
        int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topBackground.getLayoutParams();
        layoutParams.height = statusBarHeight + (int) UiUtils.dpToPx(getContext(), compactHeader ? 120.0F : 168.0F);
        topBackground.setLayoutParams(layoutParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission requests in this package go through PermissionUtils.requestPermissions, and
        // the result is handed back to PermissionUtils together with the activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void saveDownloadInfo(int totalBytes, String eTag, boolean isFullUpdate) {
        // do nothing
    }

    @Override
    public void updateProgress(int status, int percent, boolean isPause) {
        // do nothing
    }


}
