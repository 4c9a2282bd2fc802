/*
 * A FrameLayout that inflates one layout with an image, a spinner, a text and an action, and shows
 * one state at a time. Each show call records the type and listener, swaps the image for the
 * spinner when loading, hides the text or action when it has none, and makes the view visible. A
 * click on the action goes to whichever listener the latest show call gave.
 */
package com.bytedance.bdoligame.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.bdoligame.common.R;

/**
 * Full-page state shown in place of a list or page: no network or a failed load, each with a
 * retry action; a loading spinner; or an empty result with the caller's text and, optionally, an
 * action.
 */
public class EmptyPageView extends FrameLayout {

    /**
     * These are the type values given to show and returned by getType; only 0, 1 and 2 change what
     * show draws.
     */
    public static final int TYPE_NO_NETWORK = 0;
    public static final int TYPE_LOAD_FAIL = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_NO_MESSAGE = 4;

    /** The page's action: retry, reload or go elsewhere. */
    public interface EmptyPageListener {
        void onAction();
    }

    private final ImageView imageView;
    private final ProgressBar loadingView;
    private final TextView textView;
    private final TextView actionView;
    private EmptyPageListener listener;
    /**
     * -1 until the first show.
     */
    private int type = -1;

    public EmptyPageView(Context context) {
        this(context, null);
    }

    public EmptyPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.empty_page_background);
        // Clicks on the page do not fall through to the list under it.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_page, this, true);
        imageView = findViewById(R.id.empty_page_image);
        loadingView = findViewById(R.id.empty_page_loading_image);
        textView = findViewById(R.id.empty_page_text);
        actionView = findViewById(R.id.empty_page_recommend);
        // The listener is read at click time, so it follows the latest show call; a null listener
        // makes the click do nothing.
        actionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction();
            }
        });
    }

    public int getType() {
        return type;
    }

    /** No network, a failed load or loading, with the app's own text; listener runs the action. */
    public void show(int type, EmptyPageListener listener) {
        switch (type) {
            case TYPE_NO_NETWORK:
                show(type, getContext().getString(R.string.empty_page_without_network),
                        getContext().getString(R.string.empty_page_refresh), listener);
                break;
            case TYPE_LOAD_FAIL:
                show(type, getContext().getString(R.string.empty_page_load_fail),
                        getContext().getString(R.string.empty_page_refresh), listener);
                break;
            // The loading, empty and no-message states get no text and no action here; the text
            // overloads add them.
            default:
                show(type, null, null, listener);
                break;
        }
    }

    /** A state with the given text and no action. */
    public void show(int type, String text) {
        show(type, text, null, null);
    }

    /** A state with the given text; the action is shown when actionText is given. */
    public void show(int type, String text, String actionText, EmptyPageListener listener) {
        this.type = type;
        // Replaced on every call, so show(type, text) clears an earlier action listener.
        this.listener = listener;
        boolean loading = type == TYPE_LOADING;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The spinner and the image never show together.
        imageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        actionView.setText(actionText);
        actionView.setVisibility(TextUtils.isEmpty(actionText) ? View.GONE : View.VISIBLE);
        // Nothing here hides the view again; a caller hides it through setVisibility.
        setVisibility(View.VISIBLE);
    }
}
