/*
 * A form where the user picks a gender and a birth year and submits them. The intent extras set
 * the source, the pre-filled gender and year, and optional JSON for extra and event info. Taps go
 * through onClick. A boy or girl tap sets gender to 1 or 2, the year row opens a date picker whose
 * UserInterestPickerListener gets this activity, and submit posts both values through
 * MineNetUtils. When event info was supplied, one log event is sent on entry and one on destroy,
 * carrying the choices and the time spent.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.net.MineNetUtils;
import com.bytedance.bdoligame.mine.widegt.UserGenderView;
import com.bytedance.bdoligame.mine.widegt.datapicker.DatePickerDialogFragment;
import com.bytedance.mpaas.applog.AppLogEvents;
import com.bytedance.router.SmartRouter;

import app.ui.lifecycle.BaseActivity;
import app.core.base.log.AppLogger;

import java.util.Calendar;

import org.json.JSONObject;

public class UserInterestActivity extends BaseActivity  implements View.OnClickListener {
    private ImageView backButton;
    private View ignoreView;
    TextView yearText;
    private UserGenderView boyView;
    private UserGenderView girlView;
    View submitView;
    private View yearView;
    ImageView yearIcon;
    TextView submitText;
    /**
     * Controls chrome in initViews: 0 hides the action bar and hint, 1 hides the ignore link, and
     * other values, including the default -1, hide nothing.
     */
    int source;
    String nextScheme;
    private long startTime;
    JSONObject extraInfo;
    /**
     * -1 means nothing chosen; onClick sets 1 for boy and 2 for girl, and submit needs a value
     * above 0.
     */
    private int gender = -1;

    // 用户出生年份
    int birthYear = -1;
    JSONObject eventInfo = null;

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.action_bar_back) {
            finish();
        } else if(view.getId() == R.id.ignore) {
            // The ignore link skips this form for the game-interest route and closes this screen
            // only if the router produced an intent.
            Intent intent = SmartRouter.buildRoute(this, "//mine/gameInterest").buildIntent();
            if(intent != null) {
                startActivity(intent);
                finish();
            }
        } else if (view.getId() == R.id.boy_select) {
            boyView.select();
            girlView.deselect();
            gender = 1;
        } else if (view.getId() == R.id.girl_select) {
            boyView.deselect();
            girlView.select();
            gender = 2;
        } else if(view.getId() == R.id.year_view) {
            yearIcon.setBackgroundResource(R.mipmap.year_icon_up);
            // The picker opens on the chosen year, or on the current calendar year while birthYear
            // is still -1.
            int yearCur = birthYear;
            if (yearCur == -1) {
                Calendar calendar=Calendar.getInstance();
                yearCur = calendar.get(Calendar.YEAR);
            }
            DatePickerDialogFragment.Companion.show(this, new UserInterestPickerListener(this), yearCur);
        } else if(view.getId() == R.id.submit) {
            // Both values must be positive. For example, gender 2 with birthYear -1 shows the
            // empty-field toast and sends nothing.
            if (gender <= 0 || birthYear <= 0) {
                UiUtils.showIconToast(true, 0, getString(R.string.user_interest_empty));
            } else {
                // The submit view is disabled before the request, so further taps get no click
                // while it runs. Nothing here enables it again.
                submitView.setEnabled(false);
                submitText.setText(getString(R.string.doing_submit));
                MineNetUtils.postUserInterestByGender(birthYear, gender, new UserInterestSubmitCallback(this));
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_insterest);
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
        // A null intent returns before initViews and bindListeners, leaving the views unbound.
        if(getIntent() == null) {
            return;
        }
        startTime = System.currentTimeMillis();
        source = getIntent().getIntExtra("source", -1);
        nextScheme = getIntent().getStringExtra("nextScheme");
        gender = getIntent().getIntExtra("gender", -1);
        birthYear = getIntent().getIntExtra("birth_year", -1);
        try {
            // Both strings are parsed inside one try. A malformed extraInfo throws before
            // event_info is read, so eventInfo stays null and neither the entry nor the exit event
            // is sent.
            String extra = getIntent().getStringExtra("extraInfo");
            String eventInfoJson = getIntent().getStringExtra("event_info");
            if(extra != null) {
                extraInfo = new JSONObject(extra);
            }
            if(eventInfoJson != null) {
                eventInfo = new JSONObject(eventInfoJson);
                AppLogEvents.sendEvent("enter_Interest_info", eventInfo);
            }
        } catch (Exception e) {
            AppLogger.error("UserInterestActivity", e.toString());
        }

        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // duration is in milliseconds since onCreate read the intent. Any JSON or send failure is
        // swallowed, so it cannot disturb destruction.
        long endTime = System.currentTimeMillis();
        if(eventInfo != null) {
            try {
                eventInfo.put("gender", gender);
                eventInfo.put("birthday", birthYear);
                eventInfo.put("duration", endTime - startTime);
                AppLogEvents.sendEvent("Interest_info_exit", eventInfo);
            }catch (Exception e) {

            }

        }
    }

    /**
     * Must run after initViews, because every view used here is looked up there.
     */
    void bindListeners() {
        backButton.setOnClickListener(this);
        ignoreView.setOnClickListener(this);
        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    void initViews() {
        View actionBar = findViewById(R.id.action_bar);
        backButton = findViewById(R.id.action_bar_back);
        ignoreView = findViewById(R.id.ignore);
        yearView = findViewById(R.id.year_view);
        yearText = findViewById(R.id.user_year);
        yearIcon = findViewById(R.id.year_icon);
        submitView = findViewById(R.id.submit);
        submitText = findViewById(R.id.submit_text);
        View hintView = findViewById(R.id.user_interest_tips);

        boyView = findViewById(R.id.boy_select);
        girlView = findViewById(R.id.girl_select);

        // The gender views are given 0 and 1 here, while the gender field uses 1 and 2.
        boyView.setGender(0);
        girlView.setGender(1);
        // Without a window manager, this returns before the widths, the source-based hiding and
        // the pre-selection are applied.
        if (getWindowManager() == null) {
            return;
        }

        // Each view gets half of the screen width left after a 75dp margin. For example, with
        // 1080px and 75dp = 225px, each is (1080 - 225) / 2 = 427.5px.
        float width = (getWindowManager().getDefaultDisplay().getWidth() - UiUtils.dpToPx(this, 75.0F)) / 2.0f;
        boyView.setWidth(width);
        girlView.setWidth(width);

        if(source == 0) {
            actionBar.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        } else if(source == 1){
            ignoreView.setVisibility(View.GONE);
        }

        // display user's gender
        if (gender == 1) {
            boyView.select();
        } else if (gender == 2) {
            girlView.select();
        }

        // display user's birth year
        if (birthYear > 0) {
            yearText.setText(String.valueOf(birthYear));
            // Opaque black, used once a year from the intent is shown.
            yearText.setTextColor(0xFF000000);
        }
    }
}
