/*
 * Builds one tab view per NavItem in code and keeps items and itemViews in the same order, so an
 * index into one finds the matching entry in the other. A selection, from a tap or from
 * setSelectedItemId, passes the listener's veto and then reaches NavItem.setChecked. That calls
 * back into onItemChecked, which records the id, unchecks the rest and restyles every tab. Child
 * views inside a tab are found by the tags icon, title and badge, which are set when the tab is
 * made.
 */
package com.bytedance.bdoligame.ui.view.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tabs: one icon and title per item, an unread badge on an item, and a
 * listener that decides whether a selection is taken.
 */
public class BottomNavigationView extends LinearLayout {
    private static final int CHECKED_COLOR = Color.parseColor("#2F7BF5");
    private static final int UNCHECKED_COLOR = Color.parseColor("#999999");

    private final List<NavItem> items = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private OnNavigationItemSelectedListener listener;
    /**
     * NO_ID until an item is first checked; only onItemChecked updates it.
     */
    private int selectedItemId = View.NO_ID;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(NavItem item);
    }

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Replaces the items and selects the first one. */
    public void setItemData(List<NavItem> data) {
        removeAllViews();
        items.clear();
        itemViews.clear();
        for (NavItem item : data) {
            // The back link lets NavItem.setChecked report to this view.
            item.owner = this;
            items.add(item);
            View view = createItemView(item);
            itemViews.add(view);
            // A width of zero with weight 1 gives every tab an equal share of the bar.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // With empty data no item is selected.
        if (!items.isEmpty()) {
            setSelectedItemId(items.get(0).getItemId());
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /** Selects the item with this id, if the listener takes it. */
    public void setSelectedItemId(int itemId) {
        NavItem item = findItem(itemId);
        // A null listener accepts every selection. An unknown id, or false from the listener,
        // leaves the current tab as it is. Selecting the already checked tab again still asks the
        // listener.
        if (item != null && (listener == null || listener.onNavigationItemSelected(item))) {
            item.setChecked(true);
        }
    }

    /** Shows the count on the item's badge, or hides the badge for 0 or less. */
    public void setUnreadCount(int itemId, int count) {
        NavItem item = findItem(itemId);
        if (item == null) {
            return;
        }
        // Example: a count of 5 shows 5, a count of 150 shows 99+, and 0 or a negative count hides
        // the badge.
        TextView badge = itemViews.get(items.indexOf(item)).findViewWithTag("badge");
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    void onItemChecked(NavItem checked) {
        // setChecked(false) on the other tabs calls back here too. Returning for unchecked items
        // ends that recursion and keeps selectedItemId on the new tab.
        if (!checked.isChecked()) {
            return;
        }
        selectedItemId = checked.getItemId();
        for (int i = 0; i < items.size(); i++) {
            NavItem item = items.get(i);
            boolean on = item == checked;
            if (!on && item.isChecked()) {
                item.setChecked(false);
            }
            View view = itemViews.get(i);
            view.setSelected(on);
            // Tabs that are not selected have their icon dimmed to 40 percent, the same value
            // createItemView starts with.
            view.findViewWithTag("icon").setAlpha(on ? 1f : 0.4f);
            ((TextView) view.findViewWithTag("title")).setTextColor(on ? CHECKED_COLOR : UNCHECKED_COLOR);
        }
    }

    private NavItem findItem(int itemId) {
        for (NavItem item : items) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Example at density 3: the icon is 72 pixels square. The badge starts from the horizontal
     * centre and is pushed 54 pixels right and 12 pixels down, which puts it near the icon's top
     * right corner.
     */
    private View createItemView(NavItem item) {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        icon.setImageResource(item.getIconRes());
        icon.setAlpha(0.4f);
        int size = dp(24);
        column.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setTextColor(UNCHECKED_COLOR);
        column.addView(title);
        frame.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        badge.setTag("badge");
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setBackgroundColor(Color.parseColor("#F53F3F"));
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(18);
        badgeParams.topMargin = dp(4);
        frame.addView(badge, badgeParams);
        // A tap goes through setSelectedItemId, so the listener can refuse it.
        frame.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
        return frame;
    }

    private int dp(int value) {
        // The result is truncated: at density 2.75, dp(18) is 49.5 and becomes 49.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
