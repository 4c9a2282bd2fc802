/*
 * Shows one game test's detail page. onCreate reads the game id and entry source from the intent,
 * builds the views and calls loadDetail, which shows a loading animation and hands a
 * GameDetailLoadCallback to the network fetch. That callback stores the response in detailData,
 * binds it through bindDetail, updateWelfareVisibility and showGameFooter, and sends a show event.
 * detailData is the shared state that gates logging: show and exit events, with durations measured
 * from enterTime, are sent only once it holds a response. A title bar fades over the banner as the
 * page scrolls, and either back icon closes the page.
 */
package com.bytedance.bdoligame.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.detail.footer.FootStatusManager;
import com.bytedance.bdoligame.detail.model.DetailResponse;
import com.bytedance.bdoligame.detail.model.GameBaseInfo;
import com.bytedance.bdoligame.detail.net.DetailNetUtils;
import com.bytedance.bdoligame.detail.view.FadingScrollView;
import com.bytedance.bdoligame.settings.CommonSetting;
import com.bytedance.bdoligame.settings.onlineconfig.OnlineConfig;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.bytedance.news.common.settings.j_2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.ui.lifecycle.BaseActivity;

/**
 * 游戏测试详情页
 */
public class GameDetailActivity extends BaseActivity implements View.OnClickListener {

    // region 1. Views
    private FadingScrollView fadingScrollView;
    private View actionBar;
    private ImageView actionBarBack;
    private ImageView floatingBack;
    private SimpleDraweeView gameBanner;

    private SimpleDraweeView gameIcon;
    private TextView gameTestName;
    private LinearLayout gameTags;

    private View gameWelfareInfo;
    private TextView gameWelfareText;

    private TextView gameTestTime;

    private TextView gameIntroduce;

    private CardView gameFooter;
    // endregion

    // region 2. Data
    private String gameId;
    /**
     * Start of the current visible span in milliseconds; it is reset on each onStart after data
     * has loaded, and reportPageExit subtracts it to get the duration.
     */
    private long enterTime;
    private String enterFrom;

    /**
     * Last response accepted by GameDetailLoadCallback, which only stores responses with data,
     * userInfo and gameBaseInfo present; it stays null until then, and buildLogParams and
     * updateWelfareVisibility read its fields without checks.
     */
    DetailResponse detailData;

    View allInfoView;
    LottieAnimationView loadingView;
    EmptyPageView errorPageView;
    // endregion

    // region 3. Status
    public boolean reloadPending = false;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail_activity);
        // enterTime is only set when an intent is present.
        if (getIntent() != null) {
            enterTime = System.currentTimeMillis();
            gameId = getIntent().getStringExtra("id");
            enterFrom = getIntent().getStringExtra("enter_from");
        }
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());

        initViews();
        // refresh is true so the first successful load binds all base info, not just the welfare
        // row and footer.
        loadDetail(true);
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onCreate", false);
    }

    @Override
    protected void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onStart", true);
        super.onStart();
        // Until the first load completes there is nothing to log or reload, so onStart does
        // nothing; the load callback sends the first show event itself.
        if (detailData == null) {
            ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onStart", false);
            return;
        }
        enterTime = System.currentTimeMillis();
        // 设置状态
        if (reloadPending) {
            // The flag is cleared before loading so one pending flag causes one request; false
            // keeps the bound base info, and the callback then reports the show event instead of
            // onStart.
            reloadPending = false;
            loadDetail(false);
        } else {
            reportPageShow();
        }
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onStart", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        reportPageExit();
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.GameDetailActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    private void reportPageExit() {
        if (detailData == null) {
            return;
        }
        // Duration is the time since the last onStart or onCreate; for example an enterTime of
        // 10,000 ms and an exit at 25,000 ms logs 15,000.
        long exitTime = System.currentTimeMillis();
        JSONObject logger = buildLogParams();
        try {
            logger.put("duration", exitTime - enterTime);
        } catch (Exception e) { /* ignore */ }
        AppLogEvents.sendEvent("game_detail_exit", logger);
    }

    final void reportPageShow() {
        AppLogEvents.sendEvent("game_detail_show", buildLogParams());
    }

    final void updateWelfareVisibility() {
        // Reads detailData without a null check, so it must only run after a complete response is
        // stored; the welfare row is hidden while the online config reports an in-check state or
        // when the game has no welfare text.
        OnlineConfig onlineConfig = j_2.a(CommonSetting.class).getOnlineConfig();
        if ((onlineConfig != null && onlineConfig.isInCheck())
                || TextUtils.isEmpty(detailData.data.gameBaseInfo.gameWelfare)) {
            gameWelfareInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the title bar back icon and the floating back icon over the banner close the page.
        if (id == R.id.action_bar_back || id == R.id.floating_back) {
            finish();
        }
    }

    void initViews() {
        allInfoView = findViewById(R.id.all_info);
        loadingView = findViewById(R.id.loading);
        errorPageView = findViewById(R.id.error_page);
        fadingScrollView = findViewById(R.id.fading_scroll_view);
        actionBar = findViewById(R.id.action_bar);
        gameBanner = findViewById(R.id.game_banner);
        actionBarBack = findViewById(R.id.action_bar_back);
        floatingBack = findViewById(R.id.floating_back);

        // Needs actionBar to be found first, and runs before the fading scroll view is given the
        // title bar.
        adjustActionBarHeight();

        // The title bar and both back icons are handed to the scroll view, with the banner as the
        // view that sets the fade height.
        fadingScrollView.setViews(
                actionBar,
                actionBarBack,
                floatingBack);
        fadingScrollView.setFadingHeightView(gameBanner);

        actionBarBack.setOnClickListener(this);
        floatingBack.setOnClickListener(this);

        gameIcon = findViewById(R.id.game_icon);
        gameFooter = findViewById(R.id.game_footer);

        gameTestName = findViewById(R.id.game_test_name);
        gameTags = findViewById(R.id.game_tags);

        // welfare
        gameWelfareInfo = findViewById(R.id.game_welfare_info);
        gameWelfareText = findViewById(R.id.game_welfare);

        // game_test_time
        gameTestTime = findViewById(R.id.game_test_time);

        // game_introduce
        gameIntroduce = findViewById(R.id.game_introduce);
    }

    void adjustActionBarHeight() {
        // The title bar spans the status bar plus 46 dp; for example a 72 px status bar at density
        // 3 gives 72 + 138 = 210 px.
        float statusBarHeight = UiUtils.getStatusBarHeight(getApplicationContext());
        int actionBarHeight = (int)(statusBarHeight + UiUtils.dpToPx(this, 46));
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        actionBar.setLayoutParams(layoutParams);
    }

    /**
     * Expects a complete detailData; any exception, a null access included, is swallowed and the
     * keys put up to that point are returned.
     */
    public JSONObject buildLogParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("enter_from", enterFrom);
            params.put("cur_status", detailData.data.userInfo.userStatus);
            params.put("card_id", detailData.data.gameBaseInfo.researchId);
            params.put("unified_game_id", detailData.data.gameBaseInfo.unifiedGameId);
            params.put("cloud_game_id", detailData.data.gameBaseInfo.cloudGameId);
            params.put("cloud_game_name", detailData.data.gameBaseInfo.cloudGameName);
        } catch (Exception e) { /* ignore */ }
        return params;
    }

    void showGameFooter() {
        // A new FootStatusManager is built on each call from the current detailData.
        FootStatusManager footMgr = new FootStatusManager(this, gameFooter, detailData);
        footMgr.bindFooter();
    }

    public void loadDetail(final boolean refresh) {
        // Loading is shown and both content and error page hidden before each request, so a retry
        // from the error page starts from the same state as the first load.
        loadingView.setVisibility(View.VISIBLE);
        allInfoView.setVisibility(View.GONE);
        errorPageView.setVisibility(View.GONE);
        loadingView.playAnimation();

        // The refresh flag travels in the callback and decides whether base info is bound again on
        // success.
        DetailNetUtils.fetchDetailInfo(gameId, new GameDetailLoadCallback(this, refresh));
    }

    void bindDetail(GameBaseInfo baseInfo) {
        // base info
        gameIcon.setImageURI(baseInfo.gameIcon);
        gameBanner.setImageURI(baseInfo.gameBanner);
        gameTestName.setText(baseInfo.gameTestName);

        gameWelfareText.setText(baseInfo.gameWelfare);

        // Both ends are timestamps in seconds, formatted as dates and joined by a double dash.
        String time = formatDate(baseInfo.beginTime) + "——" + formatDate(baseInfo.endTime);
        gameTestTime.setText(time);

        setParagraphText(gameIntroduce, baseInfo.gameIntroduce);

        // tags
        if (baseInfo.tagInfo != null && baseInfo.tagInfo.tags != null) {
            for (int i = 0; i < baseInfo.tagInfo.tags.size() && i < 3; ++i) {
                TextView tagTextView = new TextView(this);
                tagTextView.setText(baseInfo.tagInfo.tags.get(i));
                tagTextView.setTextSize(14);
                tagTextView.setTextColor(getResources().getColor(R.color.game_tag_color));
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart((int)(UiUtils.dpToPx(this, 12)));
                tagTextView.setLayoutParams(layoutParams);
                gameTags.addView(tagTextView);
            }
        }
    }

    /**
     * Text without a line break is set as is. Otherwise every "\n" gets a "\r" after it, and each
     * "\r" is covered by a zero-width ImageSpan as tall as a line plus 12 dp, which adds paragraph
     * spacing. text must be non-null since contains is called on it.
     */
    void setParagraphText(TextView textView, String text) {
        // 将换行以image span的方式加入到text中
        if (!text.contains("\n")) {
            textView.setText(text);
            return;
        }

        // Example: "ab\ncd" becomes "ab\n\rcd"; the pair starts at index 2, so the span later
        // covers index 3, the "\r".
        String formatText = text.replace("\n", "\n\r");

        // The first search always succeeds because text has at least one "\n"; each later search
        // starts at start + 2 to skip the pair just found, and the final -1 is not stored.
        int start = formatText.indexOf("\n\r");
        List<Integer> indexs = new ArrayList<>();
        indexs.add(start);
        while (start != -1) {
            start = formatText.indexOf("\n\r", start + 2);
            if (start != -1) {
                indexs.add(start);
            }
        }

        float lineHeight = textView.getLineHeight(); // 单位px
        SpannableString spannableString = new SpannableString(formatText);
        Drawable drawable = getResources().getDrawable(R.drawable.textview_paragraph_style);
        // 段落高度为行高加12dp
        int height = (int) (lineHeight + getResources().getDisplayMetrics().density * 12);
        // Zero width adds height without horizontal space; the same drawable is shared by every
        // span.
        drawable.setBounds(0, 0, 0, height);
        for (int index: indexs) {
            spannableString.setSpan(new ImageSpan(drawable), index + 1, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }


    private String formatDate(long date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            // Timestamps arrive in seconds and are multiplied by 1000 to get milliseconds; the
            // pattern is applied in the device's default locale, and any failure returns null.
            return format.format(date * 1000);
        } catch (Exception e) {
            return null;
        }
    }

}
