/*
 * Serves a replaceable list of Fragments as ViewPager pages. setItems swaps in the whole list and
 * notifies the pager, and getItemPosition lets the pager drop pages whose fragment is no longer
 * listed.
 */
package com.bytedance.bdoligame.feed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> items = new ArrayList<>();

    public FeedFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<Fragment> items) {
        // Contents are copied into the adapter's own list, so later edits to the caller's list are
        // not seen until setItems is called again.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hashCode is the page id the base class uses to find an existing fragment.
        return items.get(position).hashCode();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            int position = items.indexOf(object);
            if (position != -1) {
                return position;
            } else {
                // Unlisted fragments report POSITION_NONE so the pager removes their pages after
                // notifyDataSetChanged.
                return POSITION_NONE;
            }
        }

        return super.getItemPosition(object);
    }
}
