/*
 * Shows a web questionnaire in an embedded WebView and turns the page's bridge call into this
 * screen's result. onCreate inflates the layout, wires the WebView through initWebView and then
 * loads the address that pageUrl builds from the intent extras. The page reaches close through the
 * JS bridge, because initWebView both routes bridge URLs to the dispatcher and registers this
 * activity's @BridgeMethod. The submitted flag, set only in close, decides whether a back press
 * ends the screen at once or first walks the WebView history and then asks.
 */
package com.bytedance.bdoligame.detail;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bytewebview.WebView;
import com.bytedance.bytewebview.WebViewClientBase;
import com.bytedance.mpaas.bytewebview.ByteWebViewInitiator;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.js.BridgeEngine;
import com.bytedance.sdk.bridge.js.JsBridgeDispatcher;

import app.ui.lifecycle.BaseActivity;

/**
 * The questionnaire (//detail/questionnaire): the page at questionnaire_url in the app's WebView,
 * handed the research id, the test-time window (begin_time and end_time, 0 and 0 for any time) and
 * the location in its query, so that its submission carries them. The page tells that it was
 * submitted with the bridge's close call: the screen shows result_content where given and ends
 * with RESULT_OK. Leaving before that asks first (back_content where given) and ends with
 * RESULT_CANCELED.
 */
public class QuestionnaireActivity extends BaseActivity {

    /** How long result_content stays on the screen before it closes. */
    private static final long RESULT_SHOWN_MILLIS = 1500;

    /**
     * Set in initWebView before any other use; onBackPressed reads its history.
     */
    private WebView webView;
    /**
     * Stays false until the page calls close; it never returns to false.
     */
    private boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, which inflates the layout that holds the WebView.
        ByteWebViewInitiator.initialize();
        setContentView(R.layout.layout_questionnaire_activity);
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("questionnaire_title"));
        // The title bar's back button takes the same path as the system back key, so it gets the
        // same history walk and the same question.
        findViewById(R.id.questionnaire_back).setOnClickListener(v -> onBackPressed());
        // Must run before loadUrl, since it assigns webView and installs the client that catches
        // bridge URLs.
        initWebView();
        webView.loadUrl(pageUrl());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.questionnaire_content);
        // The page and its bridge calls need JavaScript; DOM storage is turned on for the page as
        // well.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClientBase() {
            @Override
            public boolean shouldOverrideUrlLoading2(WebView view, String url) {
                // Ordinary URLs return false, so the WebView loads them itself; bridge URLs are
                // handed to the dispatcher and consumed.
                if (!JsBridgeDispatcher.isBridgeUrl(url)) {
                    return false;
                }
                JsBridgeDispatcher.handleUrl(view.getWebView(), url);
                return true;
            }
        });
        // Both registrations follow the activity lifecycle; the second exposes this object's
        // annotated close to the page.
        BridgeEngine.registerWebView(webView.getWebView(), getLifecycle());
        BridgeManager.register(this, getLifecycle());
    }

    /** The questionnaire's address with what its submission carries. */
    private String pageUrl() {
        // Any query that questionnaire_url already has is kept, and the parameters below are
        // appended after it.
        Uri.Builder page = Uri.parse(getIntent().getStringExtra("questionnaire_url")).buildUpon();
        String researchId = getIntent().getStringExtra("research_id");
        if (researchId != null) {
            page.appendQueryParameter("research_id", researchId);
        }
        // Only the presence of begin_time decides whether both times are sent; a missing end_time
        // becomes 0, e.g. begin_time 100 alone gives begin_time=100&end_time=0.
        if (getIntent().hasExtra("begin_time")) {
            page.appendQueryParameter("begin_time", String.valueOf(getIntent().getLongExtra("begin_time", 0)));
            page.appendQueryParameter("end_time", String.valueOf(getIntent().getLongExtra("end_time", 0)));
        }
        String location = getIntent().getStringExtra("location");
        // isEmpty skips both null and "", so no empty location parameter is ever sent.
        if (!TextUtils.isEmpty(location)) {
            page.appendQueryParameter("location", location);
        }
        return page.build().toString();
    }

    /** The page was submitted: this call takes the place of the bridge's close for this page. */
    @BridgeMethod(value = "close", privilege = "public")
    public void close() {
        // Set first, so a back press while the result text shows finishes at once instead of
        // asking to leave.
        submitted = true;
        setResult(RESULT_OK);
        String result = getIntent().getStringExtra("result_content");
        if (TextUtils.isEmpty(result)) {
            finish();
            return;
        }
        TextView resultView = findViewById(R.id.questionnaire_result);
        resultView.setText(result);
        resultView.setVisibility(View.VISIBLE);
        // Finishes 1500 ms later; during that time the result text covers the questionnaire view.
        resultView.postDelayed(this::finish, RESULT_SHOWN_MILLIS);
    }

    @Override
    public void onBackPressed() {
        if (submitted) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            String ask = getIntent().getStringExtra("back_content");
            // When back_content is null or empty, the question comes from a string resource.
            DialogUtils.showDialog(this,
                    TextUtils.isEmpty(ask) ? getString(R.string.questionnaire_back_content_from_main_activity) : ask,
                    null,
                    getString(R.string.questionnaire_leave_cancel),
                    getString(R.string.questionnaire_leave_confirm),
                    new DialogUtils.DialogListener() {
                        @Override
                        public void onConfirm(View view) {
                            // Only the confirm button ends the screen; cancel leaves the
                            // questionnaire open with its state intact.
                            setResult(RESULT_CANCELED);
                            finish();
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    });
        }
    }
}
