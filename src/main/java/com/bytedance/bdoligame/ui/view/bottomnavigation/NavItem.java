/*
 * Value object built through create; after that only the checked flag changes. Once
 * BottomNavigationView.setItemData has set the owner back link, every setChecked call is passed on
 * to that view. The view then keeps a single tab checked and restyles all the tabs.
 */
package com.bytedance.bdoligame.ui.view.bottomnavigation;

/** One tab of the bottom navigation: its id, title, icon and whether it is the checked one. */
public class NavItem {
    private final int itemId;
    private final String title;
    private final int iconRes;
    private boolean checked;
    /**
     * Null until the item is given to setItemData; while it is null, setChecked only stores the
     * flag.
     */
    BottomNavigationView owner;

    private NavItem(int itemId, String title, int iconRes) {
        this.itemId = itemId;
        this.title = title;
        this.iconRes = iconRes;
    }

    public static NavItem create(int itemId, String title, int iconRes) {
        return new NavItem(itemId, title, iconRes);
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Checking an item unchecks the others of its navigation view. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (owner != null) {
            owner.onItemChecked(this);
        }
    }
}
