/*
 * Keeps an OliTabLayout and a ViewPager on the same page over a FeedFragmentAdapter. The
 * constructor wires both directions: the tab layout listens for page changes, and tab taps reach
 * the pager through TabSelectListener. setDataAt validates its input, replaces the stored titles,
 * tab texts and fragments, hands the fragments to the adapter and then selects the start page.
 * selectTabByTitle later finds a page by its stored title.
 */
package com.bytedance.bdoligame.feed;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdoligame.feed.widegt.OliTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedTabManager {
    private OliTabLayout tabLayout;
    /**
     * Package-private so TabSelectListener can move the pager when a tab is tapped.
     */
    ViewPager viewPager;
    private FeedFragmentAdapter adapter;

    private List<String> titles;

    private List<String> tabTexts;

    private List<Fragment> fragments;

    public FeedTabManager(OliTabLayout tabLayout, ViewPager viewPager, FeedFragmentAdapter adapter) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.adapter = adapter;

        titles = new ArrayList<>();
        tabTexts = new ArrayList<>();
        fragments = new ArrayList<>();

        // Wiring happens once here, so the pager and tabs are linked before any setData call.
        bindPager();
    }

    private void bindPager() {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(tabLayout);
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
    }

    public void setData(List<String> titles, List<String> tabTextList, List<Fragment> fragmentList) {
        // Starts on the first page.
        setDataAt(titles, tabTextList, fragmentList, 0);
    }

    public boolean setDataAt(List<String> titles, List<String> tabTextList,
                             List<Fragment> fragmentList, int position) {
        // Validation
        if (!validateData(tabTextList, fragmentList, position)) {
            // On failure nothing changes: the old titles, tabs and pages stay in place.
            return false;
        }

        this.titles.clear();
        tabTexts.clear();
        fragments.clear();

        this.titles.addAll(titles);
        tabTexts.addAll(tabTextList);
        fragments.addAll(fragmentList);

        // The adapter gets its pages before setCurrentItem, so the target position already exists
        // in the pager.
        adapter.setItems(fragments);
        tabLayout.setTabTexts(tabTexts);

        viewPager.setCurrentItem(position);
        tabLayout.setCurrentTab(position);

        return true;
    }

    public void selectTabByTitle(String title) {
        // indexOf gives -1 for an unknown title, which the check below turns into a no-op.
        int position = titles.indexOf(title);
        if (position < 0 || position >= titles.size()) {
            return;
        }
        viewPager.setCurrentItem(position);
        tabLayout.setCurrentTab(position);
    }

    private boolean validateData(List<String> tabTextList,
                                 List<Fragment> fragmentList, int initialPosition) {
        if (tabTextList == null || fragmentList == null || tabTextList.isEmpty() || fragmentList.isEmpty()) {
            f.d.g.c.a_2.b("TabTextList or FragmentList can not be NULL or EMPTY !");
            return false;
        }

        if (tabTextList.size() != fragmentList.size()) {
            f.d.g.c.a_2.b("TabTextList size and FragmentList size should be equal !");
            return false;
        }

        // The start position must index an existing tab; with three tabs, position 3 fails and
        // position 2 passes.
        if (tabTextList.size() <= initialPosition) {
            f.d.g.c.a_2.b("Position is out of bounds");
            return false;
        }
        return true;
    }

}
