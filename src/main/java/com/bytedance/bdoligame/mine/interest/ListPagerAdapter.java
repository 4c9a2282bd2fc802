package com.bytedance.bdoligame.mine.interest;

import androidx.fragment.app.E;
import androidx.fragment.app.K;
import androidx.fragment.app.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that holds its own copy of the fragment list.
 */
public class ListPagerAdapter<T extends k_2> extends K {

    private List<k_2> items;

    public ListPagerAdapter(E fm) {
        super(fm);
        items = new ArrayList<>();
    }

    /**
     * Replaces the whole list. The caller's list is copied, so later changes to it have no effect
     * here.
     */
    public void setItems(List<T> fragmentList) {
        items.clear();
        items.addAll(fragmentList);
        b();
    }

    @Override
    public k_2 b(int position) {
        return items.get(position);
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public long c(int position) {
        // The stable id comes from the fragment's hashCode, so the same fragment keeps the same id
        // even when its position changes.
        return items.get(position).hashCode();
    }

    @Override
    public int a(Object object) {
        if (object instanceof k_2) {
            int index = items.indexOf(object);
            if (index != -1) return index;
            // no longer in the list: the pager drops this page
            else return -2;

        } else {
            return super.a(object);
        }
    }
}
