/*
 * Compound view that shows a gender icon, a label and two underline views, and switches between a
 * checked and an unchecked look. initView inflates the layout into this view and draws the
 * unchecked state. select and deselect change the icon's enabled state, the text color and which
 * underline is visible, and do nothing when the view is already in the requested state. setGender
 * picks the icon and label and then deselects.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.bdoligame.mine.R;

public class UserGenderView extends ConstraintLayout {

    private ImageView genderIcon;

    private TextView genderText;

    private View uncheckedLine;

    private View checkedLine;

    /**
     * Starts true while initView draws the unchecked look, so a select() before any deselect()
     * returns without changing the view; setGender and deselect bring the flag in line.
     */
    private boolean selected = true;

    public UserGenderView(Context context) {
        super(context);
        initView(context);
    }


    public UserGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserGenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        // Passing this as the root attaches the inflated layout as children of this view, and the
        // returned currentView is this view itself.
        View currentView = LayoutInflater.from(context).inflate(R.layout.layout_user_gender, this);

        genderIcon = currentView.findViewById(R.id.icon);
        genderText = currentView.findViewById(R.id.gender_text);
        uncheckedLine = currentView.findViewById(R.id.line);
        checkedLine = currentView.findViewById(R.id.line_selected);

        // Unchecked look: the icon is disabled, the text uses the unchecked color, and the plain
        // line is shown; the highlighted line is INVISIBLE, so it still takes up its space.
        genderIcon.setEnabled(false);
        genderText.setTextColor(getResources().getColor(R.color.gender_uncheck_color));
        uncheckedLine.setVisibility(View.VISIBLE);
        checkedLine.setVisibility(View.INVISIBLE);
    }

    public void deselect() {
        if (!selected) {
            return;
        }
        this.selected = false;
        this.genderIcon.setEnabled(false);
        this.genderText.setTextColor(getResources().getColor(R.color.gender_uncheck_color));
        this.uncheckedLine.setVisibility(View.VISIBLE);
        this.checkedLine.setVisibility(View.INVISIBLE);
    }

    public void select() {
        if (selected) {
            return;
        }
        this.selected = true;
        this.genderIcon.setEnabled(true);
        this.genderText.setTextColor(getResources().getColor(R.color.gender_check_color));
        this.uncheckedLine.setVisibility(View.INVISIBLE);
        this.checkedLine.setVisibility(View.VISIBLE);
    }


    public void setGender(int gender) {
        // 0 picks the boy icon and label and 1 picks the girl ones; any other value keeps the
        // current icon and text.
        if (gender == 0) {
            this.genderIcon.setBackgroundResource(R.drawable.boy_icon_style);
            this.genderText.setText(getResources().getString(R.string.boy_));
        } else if (gender == 1) {
            this.genderIcon.setBackgroundResource(R.drawable.girl_icon_style);
            this.genderText.setText(getResources().getString(R.string.girl_));
        }

        // Every call ends in the unchecked look, whatever the view showed before.
        deselect();
    }

    /**
     * The float is cast to int, so 120.7 becomes 120 pixels; both lines get the same width, so
     * switching between them does not shift the layout.
     */
    public void setWidth(float width) {
        ViewGroup.LayoutParams params = uncheckedLine.getLayoutParams();
        params.width = (int) width;
        uncheckedLine.setLayoutParams(params);

        params = checkedLine.getLayoutParams();
        params.width = (int) width;
        checkedLine.setLayoutParams(params);
    }

}
