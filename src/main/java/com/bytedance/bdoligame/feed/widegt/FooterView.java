/*
 * Wraps a footer row that is inflated from a layout and appended to the given parent as soon as it
 * is constructed; after that only its visibility and label change. Both show methods make it
 * visible and set the text, and hide uses GONE so the row takes no space.
 */
package com.bytedance.bdoligame.feed.widegt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdoligame.feed.R;

public class FooterView {
    private Context context;
    private View footerView;
    private TextView contentText;
    private ViewGroup parent;

    public FooterView(Context mContext, ViewGroup parent) {
        this.context = mContext;
        this.parent=parent;
        // Inflated with a null root, so the root layout params from the XML are not applied; the
        // view is attached to parent in the constructor's last step.
        footerView = LayoutInflater.from(context).inflate(R.layout.feed_footer,null);
        contentText=(TextView)footerView.findViewById(R.id.footer_content);
        parent.addView(footerView);
    }

    public void hide(){
        footerView.setVisibility(View.GONE);
    }

    public void showFooterText(String content){
        footerView.setVisibility(View.VISIBLE);
        contentText.setText(content);
    }
    public void showText(String content){
        footerView.setVisibility(View.VISIBLE);
        contentText.setText(content);
    }
}
