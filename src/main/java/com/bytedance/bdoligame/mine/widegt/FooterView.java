/*
 * Inflates a footer layout, adds it to the given parent at once, and then only toggles its
 * visibility and text; both show methods make the footer visible and set the same text view.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdoligame.mine.R;

public class FooterView {
    private TextView contentView;
    private View footerView;
    private Context context;
    private ViewGroup parent;

    public FooterView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        // Inflating with a null root ignores the layout's own root params, so the addView below
        // gives the footer the parent's default layout params.
        this.footerView = LayoutInflater.from(this.context).inflate(R.layout.mine_footer, null);
        this.contentView = footerView.findViewById(R.id.footer_content);

        // The footer is attached during construction, so creating a second FooterView on the same
        // parent adds a second footer.
        this.parent.addView(footerView);
    }

    public void hide() {
        this.footerView.setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        this.footerView.setVisibility(View.VISIBLE);
        contentView.setText(message);
    }
    public void showText(String message) {
        this.footerView.setVisibility(View.VISIBLE);
        contentView.setText(message);
    }
}
