/*
 * Pages over a replaceable list of fragments. setItems copies the given list and notifies the
 * pager, which then asks getItemPosition about each page it holds. Fragments still in the list
 * move to their new index, and the rest are dropped.
 */
package com.bytedance.bdoligame.mine.interest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<Fragment> items;

    public ListPagerAdapter(FragmentManager fm) {
        super(fm);
        items = new ArrayList<>();
    }

    public void setItems(List<T> fragmentList) {
        items.clear();
        items.addAll(fragmentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds its fragment tag from this id, so each page follows its
        // fragment object rather than its position.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            // For example, after setItems([A,B]) and then setItems([B]), A gets -2 and B gets 0.
            int index = items.indexOf(object);
            if (index != -1) return index;
            // no longer in the list: the pager drops this page
            else return -2;

        } else {
            return super.getItemPosition(object);
        }
    }
}
