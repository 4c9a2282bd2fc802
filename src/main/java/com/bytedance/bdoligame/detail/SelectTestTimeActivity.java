/*
 * Lets the user pick the earliest and latest times they can take part in a game test, within a
 * window passed in as begin_time and end_time in seconds, or skip the choice with the any-time
 * button. Each row opens a TestTimePicker with a TestTimeSelectListener that writes the chosen
 * timestamp and label back into this activity. Confirming checks the pair, logs the choice and
 * opens the questionnaire route for a result, forwarding extras from this activity's own intent. A
 * RESULT_OK from the questionnaire closes this page too.
 */
package com.bytedance.bdoligame.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.detail.view.selecttime.TestTimePicker;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.bytedance.router.SmartRouter;

import org.json.JSONObject;

import app.core.base.log.AppLogger;
import app.ui.lifecycle.BaseActivity;

public class SelectTestTimeActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "SelectTestTimeActivity";
    /**
     * earliestType and latestType must equal the literals 1 and 2 that
     * TestTimeSelectListener.onTimeSet checks.
     */
    private final int earliestType = 1;
    /**
     * Same value as the literal 1 passed to startActivityForResult and checked in
     * onActivityResult.
     */
    private final int questionnaireRequestCode = 1;
    private final int latestType = 2;
    private TextView titleText;
    private ImageView backButton;
    private TextView selectTimeTips;
    private View earliestTimeView;
    private TextView earliestTitle;
    private ImageView earliestIcon;
    TextView earliestContent;
    private View latestTimeView;
    private TextView latestTitle;
    TextView latestContent;
    private ImageView latestIcon;
    private View divider;
    private ConstraintLayout confirmSelectTime;
    private ConstraintLayout confirmSelectAnyTime;

    /**
     * 0 means not chosen: confirming a specific time is refused while either is 0, and the
     * any-time button sends both as 0.
     */
    long earliestTimestamp = 0L;
    long latestTimestamp = 0L;

    /**
     * Window bounds in seconds from the intent; onCreate raises beginTime to the current time when
     * it lies in the past.
     */
    private long beginTime;
    private long endTime;

    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.SelectTestTimeActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_test_time_activity);
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
        beginTime = getIntent().getLongExtra("begin_time", 0);
        // Seconds, to match begin_time. If begin_time was an hour ago, beginTime becomes now, so
        // the picker's range starts from now; a missing begin_time of 0 is also replaced by now.
        long currentTime = System.currentTimeMillis() / 1000;

        // 当当前日期大于问卷开始时间时,使用今天的日期
        if (currentTime > beginTime) {
            beginTime = currentTime;
        }
        // A missing end_time stays 0, which pickTime refuses.
        endTime = getIntent().getLongExtra("end_time", 0);
        location = getIntent().getStringExtra("location");
        initViews();
        bindClickListeners();

        // The same entry event is sent again in onActivityResult when the questionnaire is
        // canceled and this page shows again.
        AppLogEvents.sendEvent("enter_test_timing_confirm_page", null);
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.SelectTestTimeActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.SelectTestTimeActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.SelectTestTimeActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.SelectTestTimeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.SelectTestTimeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.detail.SelectTestTimeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    void bindClickListeners() {
        backButton.setOnClickListener(this);
        earliestTimeView.setOnClickListener(this);
        latestTimeView.setOnClickListener(this);
        confirmSelectTime.setOnClickListener(this);
        confirmSelectAnyTime.setOnClickListener(this);
    }

    void initViews() {
        titleText = (TextView)findViewById(R.id.title);
        backButton = (ImageView)findViewById(R.id.action_bar_back);
        selectTimeTips = (TextView)findViewById(R.id.select_time_tips);
        earliestTimeView = findViewById(R.id.select_earliest_time);
        // Both rows use the same layout, so title, content and icon are looked up inside each row
        // by the same ids rather than from the activity.
        earliestTitle = (TextView)earliestTimeView.findViewById(R.id.title);
        earliestIcon = (ImageView)earliestTimeView.findViewById(R.id.select_icon);
        earliestContent = (TextView)earliestTimeView.findViewById(R.id.content);

        latestTimeView = findViewById(R.id.select_latest_time);
        latestTitle = (TextView)latestTimeView.findViewById(R.id.title);
        latestContent = (TextView)latestTimeView.findViewById(R.id.content);
        latestIcon = (ImageView)latestTimeView.findViewById(R.id.select_icon);
        // Only the latest row's divider is hidden.
        divider = latestTimeView.findViewById(R.id.line);

        confirmSelectTime = (ConstraintLayout)findViewById(R.id.confirm_select_time);
        confirmSelectAnyTime = (ConstraintLayout)findViewById(R.id.confirm_select_any_time);

        // The location extra is put into the tips string.
        selectTimeTips.setText(String.format(getString(R.string.select_test_time_tips), location));
        titleText.setText(R.string.select_test_time_title);
        earliestTitle.setText(R.string.select_earliest_time);
        earliestContent.setText(R.string.no_select);
        latestTitle.setText(R.string.select_latest_time);
        latestContent.setText(R.string.no_select);
        divider.setVisibility(View.GONE);
        adjustButtonWidths();
    }

    void adjustButtonWidths() {
        if (getWindowManager() == null) {
            return;
        }
        float width = getWindowManager().getDefaultDisplay().getWidth();
        // Two buttons share the screen width minus 55 dp; for example 1080 px at density 3 gives
        // (1080 - 165) / 2 = 457.5, cut to 457 px each.
        float itemWidth = (width - UiUtils.dpToPx(this, 55)) / 2;

        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams)confirmSelectTime.getLayoutParams();
        layoutParams.width = (int)itemWidth;
        confirmSelectTime.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams)confirmSelectAnyTime.getLayoutParams();
        layoutParams.width = (int)itemWidth;
        confirmSelectAnyTime.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK closes this page as well; RESULT_CANCELED logs the entry event again; any
        // other result code is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                AppLogEvents.sendEvent("enter_test_timing_confirm_page", null);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.action_bar_back) {
            finish();
        } else if (id == R.id.select_earliest_time) {
            pickTime(earliestType);
        } else if (id == R.id.select_latest_time) {
            pickTime(latestType);
        } else if (id == R.id.confirm_select_any_time) {
            // Choosing any time drops earlier picks so the questionnaire receives 0 for both
            // bounds.
            earliestTimestamp = 0L;
            latestTimestamp = 0L;
            logConfirm("flexible_timing");
            navigateToQuestionnaire();
        } else if (id == R.id.confirm_select_time) {
            // The checks run in order and only the first failure shows a toast; equal timestamps
            // are rejected like a reversed pair.
            if (earliestTimestamp == 0) {
                UiUtils.showIconToast(true, 0, getString(R.string.must_select_earliest_time));
            } else if (latestTimestamp == 0) {
                UiUtils.showIconToast(true, 0, getString(R.string.must_select_latest_time));
            } else if (earliestTimestamp >= latestTimestamp) {
                UiUtils.showIconToast(true, 0, getString(R.string.select_time_error));
            } else {
                logConfirm("selected_timing");
                navigateToQuestionnaire();
            }
        }
    }

    private void logConfirm(final String type) {
        // A failed put is logged and the event is still sent, possibly without confirm_type.
        JSONObject json = new JSONObject();
        try {
            json.put("confirm_type", type);
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
        }
        AppLogEvents.sendEvent("timing_confirmed", json);
    }

    private void pickTime(final int type) {
        // Because onCreate raises beginTime to the current time, this guard in practice only trips
        // on a missing end_time; it logs and opens no picker.
        if (this.beginTime == 0 || this.endTime == 0) {
            AppLogger.log(TAG, "test time is null");
            return;
        }
        // A new listener is made per opening, carrying which bound the chosen time sets.
        TestTimePicker.Companion.show(this, new TestTimeSelectListener(this, type), this.beginTime, this.endTime);
    }

    private void navigateToQuestionnaire() {
        // If the route yields no intent, nothing happens and no message is shown.
        Intent intent = SmartRouter.buildRoute(this, "//detail/questionnaire").buildIntent();
        if (intent != null) {
            // Questionnaire extras are copied from this activity's intent, but begin_time and
            // end_time now carry the user's picks, not the incoming window.
            intent.putExtra("questionnaire_url", getIntent().getStringExtra("questionnaire_url"));
            intent.putExtra("research_id", getIntent().getStringExtra("research_id"));
            intent.putExtra("questionnaire_title", getIntent().getStringExtra("questionnaire_title"));
            intent.putExtra("begin_time", earliestTimestamp);
            intent.putExtra("end_time", latestTimestamp);
            intent.putExtra("event_info", getIntent().getStringExtra("event_info"));
            startActivityForResult(intent, 1);
        }
    }
}
