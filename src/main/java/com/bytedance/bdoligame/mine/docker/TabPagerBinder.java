/*
 * Keeps an OliTabLayout and a ViewPager in step over one shared ListPagerAdapter. The constructor
 * attaches the adapter, registers the tab layout as a page-change listener so swiping moves the
 * tab highlight, and installs a TabSelectListener so tapping a tab switches pages. setData
 * validates titles and fragments, copies them into the binder's own lists, hands those lists to
 * the adapter and tab layout, and selects the starting page on both.
 */
package com.bytedance.bdoligame.mine.docker;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdoligame.mine.interest.ListPagerAdapter;
import com.bytedance.bdoligame.mine.widegt.OliTabLayout;

import app.core.base.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 只需要调用{@link #setData(List, List, int)}设置ViewPager与TabTitle的对应关系，便可实现
 *
 * @param <T> 对应的{@link Fragment}
 */
public class TabPagerBinder<T extends Fragment> {
    private OliTabLayout tabLayout;
    private ListPagerAdapter adapter;
    /**
     * Package-private so TabSelectListener can switch pages on it directly.
     */
    ViewPager viewPager;
    /**
     * The binder owns both lists; setData clears and refills them in place, so the adapter and tab
     * layout receive the same list objects on every call.
     */
    private List<T> fragments;
    private List<String> tabTexts;

    public TabPagerBinder(OliTabLayout tabLayout, ViewPager viewPager, ListPagerAdapter adapter) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.adapter = adapter;
        tabTexts = new ArrayList<>();
        fragments = new ArrayList<>();
        init();
    }

    /**
     * Rejects null or empty lists, lists of different sizes, and a start index at or past the end;
     * with 3 titles, index 3 fails and index 2 passes. Each failure is logged, and the binder's
     * current data is left untouched.
     */
    private boolean validateArguments(List<String> tabTexts, List<T> fragments, int firstFragmentIndex) {
        if (tabTexts == null || fragments == null
                || tabTexts.isEmpty() || fragments.isEmpty()) {
            AppLogger.error("TabTextList or FragmentList can not be NULL or EMPTY !");
            return false;
        }

        if (tabTexts.size() != fragments.size()) {
            AppLogger.error("TabTextList size and FragmentList size should be equal !");
            return false;
        }

        if (tabTexts.size() <= firstFragmentIndex) {
            AppLogger.error("Position is out of bounds");
            return false;
        }
        return true;
    }


    /**
     * The constructor calls this after all fields are assigned, because it uses the pager, the
     * adapter and the tab layout.
     */
    private void init() {
        viewPager.setAdapter(adapter);
        // 将 tabLayout 注册到 ViewPager
        viewPager.addOnPageChangeListener(tabLayout);
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
    }

    public boolean setData(List<String> tabTexts, List<T> fragments, int firstFragmentIndex) {
        if (!validateArguments(tabTexts, fragments, firstFragmentIndex)) {
            return false;
        }

        // Clearing before adding replaces the previous set rather than appending to it.
        this.tabTexts.clear();
        this.fragments.clear();
        this.tabTexts.addAll(tabTexts);
        this.fragments.addAll(fragments);

        adapter.setItems(this.fragments);
        tabLayout.setTabTexts(this.tabTexts);
        // Both the pager and the tab layout are set to the start index, so the highlighted tab
        // matches the shown page from the first frame.
        viewPager.setCurrentItem(firstFragmentIndex);
        tabLayout.setCurrentTab(firstFragmentIndex);
        return true;
    }
}
