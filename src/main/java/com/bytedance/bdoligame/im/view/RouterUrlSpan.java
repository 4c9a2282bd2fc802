/*
 * A link span for chat text that either opens an in-app route or, when it has no URL, offers to
 * copy its text. A tap with an empty URL shows a copy popup just above the tapped line. Otherwise
 * only aoli-scheme URIs are handled: authority plus path becomes a router path, which is started
 * as an activity. The questionnaire route gets fixed extras and a JSON event_info; any other route
 * gets each query parameter copied as a string extra.
 */
package com.bytedance.bdoligame.im.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.im.R;
import com.bytedance.router.SmartRouter;

import java.util.Set;

import org.json.JSONObject;

public class RouterUrlSpan extends URLSpan implements ParcelableSpan {
    /**
     * text is what the copy popup copies, and start is the character offset used to find the line
     * the popup sits above.
     */
    private CharSequence text;
    private int start;
    private int end;


    public RouterUrlSpan(String url, CharSequence text, int start, int end) {
        super(url);
        this.text = text;
        this.start = start;
        this.end = end;
    }

    private void showCopyPopup(View view, String text) {
        // The offset starts 28 dp above the view's top, then moves down to the top of the line
        // holding start, so the popup sits just above the link's line. Example: at density 3 this
        // is -84 px, and with a line top of 60 the offset becomes -24.
        int offset = -(int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 28, view.getResources().getDisplayMetrics());

        if (view instanceof TextView) {
            Layout layout = ((TextView) view).getLayout();
            if (layout != null) {
                int line = layout.getLineForOffset(start);
                int top = layout.getLineTop(line);
                offset += top;
            }
        }

        View copyView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_window_copy, null);
        PopupWindow popupWindow = new PopupWindow(copyView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        int mLocation[] = new int[2];
        view.getLocationOnScreen(mLocation);
        // The view stays selected while the popup is open; DismissListener clears this.
        view.setSelected(true);
        // With TOP and CENTER_HORIZONTAL gravity, x 0 centers the popup, and y is the view's
        // screen y plus the offset.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, mLocation[1] + offset);

        // The whole popup view acts as the copy button, and it copies the text passed in here.
        copyView.setOnClickListener(new CopyTextListener(this, text, popupWindow));
        popupWindow.setOnDismissListener(new DismissListener(this, view));

    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
            // A null or empty URL means copy instead of navigation.
            if (TextUtils.isEmpty(getURL())) {
                showCopyPopup(widget, this.text.toString());
                return;
            }
            Uri uri = Uri.parse(getURL());
            // Any other scheme, compared case-sensitively, is logged and ignored.
            if (!"aoli".equals(uri.getScheme())) {
                AppLogger.error("URLSpan", "scheme is error: " + uri.toString());
                return;
            }
            String routerUri = "//" + uri.getAuthority() + uri.getPath();
            Intent intent = SmartRouter.buildRoute(context, routerUri).buildIntent();
            // A route that builds no intent is logged and nothing starts.
            if (intent == null) {
                AppLogger.error("URLSpan", "intent is null, routerUri = " + routerUri);
                return;
            }

        // This branch returns after starting the activity, so only the named query parameters are
        // passed on; a missing one comes through as null. JSONObject.put with a null value leaves
        // that key out.
        if ("//detail/questionnaire".equals(routerUri)) {

            intent.putExtra("questionnaire_url", uri.getQueryParameter("questionnaire_url"));
            intent.putExtra("research_id", uri.getQueryParameter("research_id"));
            intent.putExtra("questionnaire_title", context.getString(R.string.back_questionnaire_title));
            intent.putExtra("result_content", context.getString(R.string.questionnaire_result_content_from_im));
            intent.putExtra("back_content", context.getString(R.string.questionnaire_back_content_from_im));

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("enter_from", uri.getQueryParameter("enter_from"));
                jsonObject.put("unified_game_id", uri.getQueryParameter("unified_game_id"));
                jsonObject.put("cloud_game_id", uri.getQueryParameter("cloud_game_id"));
                intent.putExtra("event_info", jsonObject.toString());
            } catch (Exception e) {
                AppLogger.error("URLSpan", e.toString());
            }
            context.startActivity(intent);
            return;
        }
            // Each query parameter becomes a string extra; for a repeated key, only its first
            // value is passed.
            Set<String> querySet = uri.getQueryParameterNames();
            if (querySet != null) {
                for (String key : querySet) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
            }
            context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set, so the link is drawn in this fixed color without the underline
        // URLSpan would add.
        ds.setColor(0xff0473ff);
    }
}
