/*
 * Drives the footer bar of a game detail card: it picks a layout and text from the user's status
 * in the detail response, and turns footer clicks into enlisting or playing. The constructor
 * caches status texts and parses the game's extra JSON into gameExtraInfo, and bindFooter must
 * then run to look up the views before any click can happen. Playing runs through onPlayClicked,
 * an optional membership gate, then either startGame directly or the cube path. That path is
 * loginCube, then startCubeById with a cached or freshly checked token, then handleCubeOrder, and
 * finally startGame with a start parameter. Enlisting dialogs and the user-interest, time-picker
 * and questionnaire pages are all fed from the same detail response.
 */
package com.bytedance.bdoligame.detail.footer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.base.log.AppLogger;
import app.core.base.prefs.SharedPrefsWrapper;

import com.bytedance.bdoligame.common.util.CommonUtils;
import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.detail.R;
import com.bytedance.bdoligame.detail.model.DetailResponse;
import com.bytedance.bdoligame.detail.model.pay.CubeOrderInfo;
import com.bytedance.bdoligame.detail.net.ApiConstants;
import com.bytedance.bdoligame.detail.net.CubeOrderFlow;
import com.bytedance.bdoligame.detail.net.DetailNetUtils;
import com.bytedance.mpaas.mine.IMineService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.SmartRouter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class FootStatusManager {
    /**
     * Created lazily by showLoading and reused afterwards; hideLoading only dismisses it and keeps
     * the instance.
     */
    private Dialog loadingDialog;
    private CardView cardView;
    Context context;

    DetailResponse detailResponse;
    /**
     * Parsed from gameBaseInfo.extra in the constructor; stays null when that string is empty or
     * cannot be parsed.
     */
    CubeOrderInfo gameExtraInfo;
    ConstraintLayout footerStatus1Layout;
    ConstraintLayout footerStatus2Layout;
    TextView statusText2;
    private ConstraintLayout footerColorLayout;
    private TextView timeView;
    private TextView statusText1;

    private final String tag = "FootStatusManager";
    /**
     * Maps userStatus codes to footer texts; codes 1 and 5 have no entry because their states set
     * dedicated texts in their own methods.
     */
    private HashMap<Integer, String> statusTexts;

    /**
     * Created on the first order that needs it and reused for later orders from this manager.
     */
    private CubeOrderFlow researchRequest = null;

    /**
     * These are the userStatus codes read from detailResponse.data.userInfo, and bindFooter
     * compares against them.
     */
    private int statusApplyEnd = 1;
    private int statusApplyWait = 2;
    private int statusApplySuccess = 3;
    private int statusApplyFail = 4;
    private int statusTestEnd = 5;
    private int statusTestEndFailed = 6;
    private int statusApplyEnded = 7;
    private int statusFull = 8;

    public FootStatusManager(Context context, CardView cardView, DetailResponse response) {
        this.context = context;
        this.cardView = cardView;
        detailResponse = response;
        statusTexts = new HashMap<>();
        statusTexts.put(statusApplyEnded, context.getString(R.string.footer_apply_end_status));
        statusTexts.put(statusApplyFail, context.getString(R.string.footer_apply_fail_status));
        statusTexts.put(statusTestEndFailed, context.getString(R.string.footer_test_end_status));
        statusTexts.put(statusApplyWait, context.getString(R.string.footer_apply_wait_status));
        statusTexts.put(statusApplySuccess, context.getString(R.string.footer_apply_success_status));
        statusTexts.put(statusFull, context.getString(R.string.footer_full_people));
        // Missing or unparsable extra JSON is not fatal here; the failure is only logged.
        if (!TextUtils.isEmpty(response.data.gameBaseInfo.extra)) {
            try {
                gameExtraInfo = new Gson().fromJson(response.data.gameBaseInfo.extra, CubeOrderInfo.class);
            } catch (Exception e) {
                AppLogger.error(tag, "trans extra error: " + e.toString());
            }
        }
    }

    public void bindFooter() {
        if (null == cardView || null == context) {
            return;
        }
        footerStatus1Layout = cardView.findViewById(R.id.footer_status1);
        footerColorLayout = cardView.findViewById(R.id.footer_color);
        // The footer starts out not clickable; only the apply-end and test-end states enable it
        // and attach a listener.
        footerColorLayout.setEnabled(false);
        footerStatus2Layout = cardView.findViewById(R.id.footer_status2);
        timeView = cardView.findViewById(R.id.time);
        statusText1 = cardView.findViewById(R.id.game_status1);
        statusText2 = cardView.findViewById(R.id.game_status2);

        // Example: 3 shows the success text with the begin time, and 1 and 5 get their own states.
        // 4, 6, 7 and 8 fall to the last branch, as does any other code, for which the map yields
        // null.
        int userStatus = detailResponse.data.userInfo.userStatus;
        if (userStatus == statusApplyEnd) {
            showApplyEndState();
        } else if (userStatus == statusApplyWait || userStatus == statusApplySuccess) {
            footerStatus1Layout.setVisibility(View.VISIBLE);
            footerColorLayout.setBackground(context.getResources().getDrawable(R.drawable.footer_style2));
            statusText1.setText(statusTexts.get(userStatus));
            // Waiting and success states both show the test begin time, formatted from seconds.
            String testTime = context.getString(R.string.footer_test_time) + formatDate(detailResponse.data.gameBaseInfo.beginTime);
            timeView.setText(testTime);
            adjustLayoutWidth(testTime, timeView, footerColorLayout);
        } else if (userStatus == statusTestEnd) {
            showTestEndState();
        } else {
            footerStatus2Layout.setVisibility(View.VISIBLE);
            statusText2.setText(statusTexts.get(userStatus));
        }
    }

    final void startGame(String startAppParam) {
        if (!TextUtils.isEmpty(startAppParam)) {
            // Written into the shared response map, so the parameter stays in extra for any later
            // call that reuses this response.
            detailResponse.data.extra.put("StartAppParam", startAppParam);
        }
        RouteBuilder builder = SmartRouter.buildRoute(context, "//play/game");
        builder.withParam("game_name", detailResponse.data.gameBaseInfo.gameTestName);
        builder.withParam("game_icon", detailResponse.data.gameBaseInfo.gameIcon);
        builder.withParam("game_id", detailResponse.data.gameBaseInfo.cloudGameId);
        builder.withParam("package_name", detailResponse.data.gameBaseInfo.packageName);
        builder.withParam("screen_rotation", detailResponse.data.gameBaseInfo.screenRotation);
        builder.withParam("unified_game_id", detailResponse.data.gameBaseInfo.unifiedGameId);
        builder.withParam("unified_game_name", detailResponse.data.gameBaseInfo.cloudGameName);
        builder.withParam("feedback_questionnaire_url", detailResponse.data.gameBaseInfo.feedbackQuestionnaireUrl);
        builder.withParam("game_channel", detailResponse.data.gameBaseInfo.subChannel);
        // The whole extra map, including StartAppParam when set, goes to the play page as one
        // serializable value.
        builder.withParam("extra", (Serializable) detailResponse.data.extra);
        builder.withParam("pc_source", detailResponse.data.gameBaseInfo.pcSource);
        builder.withParam("need_record_video", detailResponse.data.gameBaseInfo.needRecordVideo);
        Intent intent = builder.buildIntent();
        // When no intent can be built for the route, nothing starts.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Sets the layout width to the screen width minus the measured text width minus 70dp. Example:
     * a 1080px screen, 300px of text and density 3 (so 70dp is 210px) give 570px. Nothing changes
     * when context is not an Activity.
     */
    private void adjustLayoutWidth(String text, TextView textView, ConstraintLayout layout) {
        float length = textView.getPaint().measureText(text);
        if (context instanceof Activity && ((Activity) context).getWindowManager() != null) {
            float screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            final ViewGroup.LayoutParams lay = layout.getLayoutParams();
            lay.width = (int) (screenWidth - length - UiUtils.dpToPx(context, 70f));
            layout.setLayoutParams(lay);
        }
    }

    private void showApplyEndState() {
        footerStatus1Layout.setVisibility(View.VISIBLE);
        statusText1.setText(context.getString(R.string.footer_apply_status));
        footerColorLayout.setEnabled(true);
        // Clicking starts enlisting through EnlistClickListener, which is given this manager.
        footerColorLayout.setOnClickListener(new EnlistClickListener(this));
        String applyEndTime = context.getString(R.string.footer_apply_end_time)
                + formatDate(detailResponse.data.gameBaseInfo.recruitEndTime);
        timeView.setText(applyEndTime);
        adjustLayoutWidth(applyEndTime, timeView, footerColorLayout);
    }

    private void showTestEndState() {
        footerStatus1Layout.setVisibility(View.VISIBLE);
        statusText1.setText(context.getString(R.string.footer_cant_test_status));
        footerColorLayout.setEnabled(true);
        // Clicking goes through EnterGameClickListener, which is given this manager.
        footerColorLayout.setOnClickListener(new EnterGameClickListener(this));
        String testEndTime = context.getString(R.string.footer_test_end_time)
                + formatDate(detailResponse.data.gameBaseInfo.endTime);
        timeView.setText(testEndTime);
        adjustLayoutWidth(testEndTime, timeView, footerColorLayout);
    }

    /**
     * Converts server seconds to milliseconds before formatting month and day in the default
     * locale; for example, 86400 s becomes 86,400,000 ms. Returns null on any formatting
     * exception.
     */
    private String formatDate(long timeInSeconds) {
        try {
            DateFormat dataFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            return dataFormat.format(timeInSeconds * 1000L);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when both the device check and the mine service's membership check pass; a missing
     * service counts as no right. The phone number is logged only as an md5 hash.
     */
    private boolean hasNutRight() {
        IMineService mineService = ServiceManager.getService(IMineService.class);
        if (null == mineService) {
            AppLogger.error(tag, "iMineService is null");
            return false;
        }
        AppLogger.info(tag, CommonUtils.md5(mineService.getMobilePhone())
                + "/" + mineService.isInSmartisan2000());
        if (CommonUtils.isSmartisanDevice() && mineService.isInSmartisan2000()) {
            return true;
        }
        AppLogger.info(tag, "isNutR2: " + CommonUtils.isSmartisanDevice()
                + ", isInSmartisan2000:  " + mineService.isInSmartisan2000());
        return false;
    }

    private void showLoading() {
        if (null == loadingDialog) {
            View toastView = View.inflate(context, R.layout.toast_uploading, null);
            TextView tvToast = toastView.findViewById(R.id.toast_content);
            tvToast.setText("加载中...");
            loadingDialog = new Dialog(context);
            loadingDialog.setContentView(toastView);
            if (loadingDialog.getWindow() != null) {
                // Transparent background and no dimming, so only the toast view is visible.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                loadingDialog.getWindow().setDimAmount(0f);
            }
            // Touching outside does not close it; hideLoading is the way it goes away.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    final void onPlayClicked() {
        // gameExtraInfo is read directly, so this relies on the constructor having parsed it.
        if (gameExtraInfo.onlyForNut) {
            if (hasNutRight()) {
                AppLogger.info(tag, "has the right to play the game for NutVp");
            } else {
                AppLogger.info(tag, "has not right to play game for NutVip");
                // Without the right, the player sees an info dialog with a single button and the
                // play flow stops here.
                DialogUtils.showDialogWithMessage(context,
                        context.getString(R.string.is_not_nut_user_title),
                        context.getString(R.string.is_not_nut_user_tips),
                        null, "我知道了",
                        new EmptyDialogListener(this),
                        false);
                return;
            }
        }

        // Only pcSource "cube" goes through cube login and ordering; every other source starts the
        // game with no start parameter.
        if (!TextUtils.isEmpty(detailResponse.data.gameBaseInfo.pcSource) &&
                "cube".equals(detailResponse.data.gameBaseInfo.pcSource)) {
            loginCube();
        } else {
            startGame(null);
        }
    }

    /**
     * Signs the query of mchid, redirecturl and userphone, in that order, with the secret key
     * appended. The sign goes on last so it is not part of the signed text, and adding or
     * reordering parameters before getQuery changes that text.
     */
    private String buildCubeLoginUrl(String phone) {
        String url = ApiConstants.baseUrl + ApiConstants.authPath;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("mchid", String.valueOf(ApiConstants.appId));
        builder.appendQueryParameter("redirecturl", ApiConstants.loginUrl);
        builder.appendQueryParameter("userphone", phone);
        String param = builder.build().getQuery();
        String paramSign = sign(param + ApiConstants.secretKey);
        builder.appendQueryParameter("sign", paramSign);
        return builder.toString();
    }

    /**
     * The string resource is a format pattern taking the cube id first and the token second; the
     * argument order must match it.
     */
    final String formatStartParam(long cubeId, String cubeToken) {
        String startParam = context.getString(R.string.start_cube_game_param);
        startParam = String.format(startParam, cubeId, cubeToken);
        return startParam;
    }

    private void loginCube() {
        IMineService mineService = ServiceManager.getService(IMineService.class);
        if (null == mineService) {
            AppLogger.error(tag, "iMineService is null");
            return;
        }
        // A cube id of 0 means none is known yet. The user is then sent to the login page with the
        // signed URL, the full response and the extra info as extras.
        if (mineService.getCubeId() != 0L) {
            startCubeById(mineService.getCubeId());
        } else {
            String cubeLoginUri = buildCubeLoginUrl(mineService.getMobilePhone());
            Intent intent = SmartRouter.buildRoute(context, "//detail/cubeLogin").buildIntent();
            intent.putExtra("cubeLoginUri", cubeLoginUri);
            intent.putExtra("gameInfo", detailResponse);
            intent.putExtra("gameExtraInfo", gameExtraInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the md5 upper-cased; an empty md5 result is returned as it is.
     */
    private String sign(String str) {
        AppLogger.info(tag, "before sign");
        String result = CommonUtils.md5(str);
        if (!TextUtils.isEmpty(result)) {
            result = result.toUpperCase();
        }
        AppLogger.info(tag, "after sign: " + result);
        return result;
    }

    private void startCubeById(long cubeId) {
        // Loading is shown before either path; the direct-start branch of handleCubeOrder hides
        // it.
        showLoading();
        SharedPrefsWrapper simpleConfig = new SharedPrefsWrapper(context, ApiConstants.cubeInfoPrefsName, 1);
        long cubeIdCache = simpleConfig.getLong(ApiConstants.cubeIdKey, 0);
        // Reuse the cached token while it is still valid for this cube id
        if (cubeId == cubeIdCache) {
            String userToken = simpleConfig.getString(ApiConstants.cubeTokenKey, "");
            long expiresTime = simpleConfig.getLong(ApiConstants.tokenExpTimeKey, 0);
            if (0 != expiresTime && !TextUtils.isEmpty(userToken)) {
                // The token must remain valid for more than 500000 ms (500 s) from now; one
                // expiring sooner is treated as expired and a new one is requested.
                long timeNow = System.currentTimeMillis() + 500000;
                if (timeNow < expiresTime) {
                    handleCubeOrder(cubeId, userToken);
                    return;
                }
            }
        }

        // The signed text is cubeid and mchid joined as a query, with the secret key appended
        // directly; UserTokenCallback keeps this manager and the cube id for the result.
        String str = "cubeid=" + cubeId + "&mchid=" + ApiConstants.appId + ApiConstants.secretKey;
        String sign = sign(str);
        DetailNetUtils.checkCubeSign(cubeId, sign, new UserTokenCallback(this, cubeId));
    }

    void handleCubeOrder(long cubeId, String cubeToken) {
        // With no existing cubeOrderId, an order is started with the research id, and
        // GameAuthCallback receives the id and token. With one, the start parameter is built and
        // the game starts at once.
        if (TextUtils.isEmpty(gameExtraInfo.cubeOrderId)) {
            if (null == researchRequest) {
                researchRequest = new CubeOrderFlow();
            }
            researchRequest.startOrder(cubeId, cubeToken, gameExtraInfo, detailResponse.data.gameBaseInfo.researchId,
                    new GameAuthCallback(this, cubeId, cubeToken));
        } else {
            String startParam = formatStartParam(cubeId, cubeToken);
            AppLogger.info(tag, "StartAppParam is built");
            hideLoading();
            startGame(startParam);
        }
    }

    final void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Gender and age are still missing: the dialog leads to the page that asks for them, which then
     * goes on to the time picker (nextPage 1) or the questionnaire (2).
     */
    final void showEnlistDialog(JSONObject eventInfo, int nextPage) {
        DialogUtils.showDialog(context,
                context.getString(R.string.enlist_dialog_title),
                context.getString(R.string.enlist_dialog_user_info),
                context.getString(R.string.enlist_dialog_cancel),
                context.getString(R.string.enlist_dialog_fill_in),
                new EnlistDialogListener(this, eventInfo, nextPage));
    }

    /**
     * Gender and age are known: the dialog tells that leaving the questionnaire halfway does not
     * enlist, then leads to the time picker or straight to the questionnaire.
     */
    final void showEnlistQuitDialog(JSONObject eventInfo, boolean selectTestTime) {
        DialogUtils.showDialog(context,
                context.getString(R.string.enlist_dialog_title),
                context.getString(R.string.enlist_dialog_quit_tips),
                context.getString(R.string.enlist_dialog_cancel),
                context.getString(R.string.enlist_dialog_confirm),
                new EnlistQuitDialogListener(this, eventInfo, selectTestTime));
    }

    void openQuestionnaire(JSONObject eventInfo, boolean selectTestTime) {
        Intent intent;
        // The time picker route also gets begin, end and location; both routes get the
        // questionnaire URL, research id and title.
        if (selectTestTime) {
            intent = SmartRouter.buildRoute(context, "//detail/selectTestTime").buildIntent();
        } else {
            intent = SmartRouter.buildRoute(context, "//detail/questionnaire").buildIntent();
        }
        if (intent != null) {
            if (selectTestTime) {
                intent.putExtra("begin_time", detailResponse.data.gameBaseInfo.beginTime);
                intent.putExtra("end_time", detailResponse.data.gameBaseInfo.endTime);
                intent.putExtra("location", detailResponse.data.gameBaseInfo.location);
            }
            intent.putExtra("questionnaire_url", detailResponse.data.gameBaseInfo.recruitQuestionnaireUrl);
            intent.putExtra("research_id", detailResponse.data.gameBaseInfo.researchId);
            intent.putExtra("questionnaire_title", context.getString(R.string.questionnaire_title));
            if (eventInfo != null) {
                // Event info travels as its JSON text and is left out when null.
                intent.putExtra("event_info", eventInfo.toString());
            }
            context.startActivity(intent);
        }
    }

    void openUserInterest(JSONObject eventInfo, int nextPage) {
        Intent intent = SmartRouter.buildRoute(context, "//mine/userInterest").buildIntent();
        if (intent != null) {
            intent.putExtra("source", 1);
            // nextPage 1 leads on to the time picker; any other value leads to the questionnaire.
            if (nextPage == 1) {
                intent.putExtra("nextScheme", "//detail/selectTestTime");
            } else {
                intent.putExtra("nextScheme", "//detail/questionnaire");
            }
            if (eventInfo != null) {
                intent.putExtra("event_info", eventInfo.toString());
            }
            try {
                JSONObject extraInfo = new JSONObject();
                // These mirror the extras openQuestionnaire puts on its intent directly, packed as
                // one JSON string because they must pass through the interest page first.
                if (nextPage == 1) {
                    extraInfo.put("begin_time", detailResponse.data.gameBaseInfo.beginTime);
                    extraInfo.put("end_time", detailResponse.data.gameBaseInfo.endTime);
                    extraInfo.put("location", detailResponse.data.gameBaseInfo.location);
                }
                extraInfo.put("questionnaire_url", detailResponse.data.gameBaseInfo.recruitQuestionnaireUrl);
                extraInfo.put("research_id", detailResponse.data.gameBaseInfo.researchId);
                extraInfo.put("questionnaire_title", context.getString(R.string.questionnaire_title));
                intent.putExtra("extraInfo", extraInfo.toString());
            } catch (Exception e) {
                Log.e(tag, e.toString());
            }
            // Current gender and birth year let the interest page show what is already known.
            intent.putExtra("gender", detailResponse.data.userInfo.gender);
            intent.putExtra("birth_year", detailResponse.data.userInfo.birthYear);
            context.startActivity(intent);
        }
    }
}
