/*
 * A "my tests" screen with six tabs backed by a ViewPager, each tab holding a MyTestFeedFragment
 * built for one test status code. start() opens it for a result and passes a channel number.
 * initData reads that number and builds the titles and fragments in matching order. initViews then
 * hands both lists to TabPagerBinder, which wires the tab layout to the pager.
 * mapChannelToTabIndex picks the first tab to show from the channel and must stay in step with the
 * fragment order in initData.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.docker.TabPagerBinder;
import com.bytedance.bdoligame.mine.interest.ListPagerAdapter;
import com.bytedance.bdoligame.mine.view.fragment.MyTestFeedFragment;
import com.bytedance.bdoligame.mine.widegt.OliTabLayout;

import app.ui.lifecycle.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyTestActivity extends BaseActivity  implements View.OnClickListener{

    private OliTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;
    private List<MyTestFeedFragment> mFragments;
    private TabPagerBinder<MyTestFeedFragment> tabController;
    private ImageView backButton;
    /**
     * A status code, not a tab index; it is converted with mapChannelToTabIndex before use, and it
     * is 0 when the extra is missing.
     */
    private int channelNum;

    /**
     * Does nothing for a null fragment. The result is delivered to that fragment under
     * requestCode.
     */
    public static void start(Fragment fragment, int channelNum, int requestCode) {
        if(fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MyTestActivity.class);
        intent.putExtra("channel_num", channelNum);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
        initData();
        initViews();
    }

    private void initData() {
        channelNum = getIntent().getIntExtra("channel_num", 0);
        tabTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待审核");
        tabTitles.add("待测试");
        tabTitles.add("测试中");
        tabTitles.add("未通过");
        tabTitles.add("已结束");
        // Status codes go in the order 0, 2, 3, 5, 4, 6, not numerically. List position i must
        // match the title at i and the index that mapChannelToTabIndex returns for that code.
        mFragments.add(MyTestFeedFragment.newInstance(0));
        mFragments.add(MyTestFeedFragment.newInstance(2));
        mFragments.add(MyTestFeedFragment.newInstance(3));
        mFragments.add(MyTestFeedFragment.newInstance(5));
        mFragments.add(MyTestFeedFragment.newInstance(4));
        mFragments.add(MyTestFeedFragment.newInstance(6));
    }


    private void initViews() {
        backButton = findViewById(R.id.my_test_back);
        tabLayout = findViewById(R.id.my_test_tab_layout);
        viewPager = findViewById(R.id.my_test_view_pager);
        ListPagerAdapter adapter = new ListPagerAdapter<>(getSupportFragmentManager());
        tabController = new TabPagerBinder<>(tabLayout, viewPager, adapter);
        // A limit of 5 keeps every page of the six alive on either side of any selected tab, so
        // switching tabs does not destroy and rebuild the feeds.
        viewPager.setOffscreenPageLimit(5);
        // The third argument is the tab selected first. For example, channel 5 gives index 3, the
        // fragment built with status 5.
        tabController.setData(tabTitles, mFragments, mapChannelToTabIndex(channelNum));
        backButton.setOnClickListener(this);
    }

    /**
     * An unmapped channel number falls back to index 0, the fragment built with status 0.
     */
    public MyTestFeedFragment getFragment(int channelNum) {
        return mFragments.get(mapChannelToTabIndex(channelNum));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.my_test_back) {
            finish();
        }
    }

    // 将测试状态映射为对应的标签页下标
    private int mapChannelToTabIndex(int channelNum) {
        // Status 0 and any code not listed here return 0. Status 4 lands at index 4 and status 5
        // at index 3, matching the swapped order in initData.
        if (channelNum == 2) {
            return 1;
        } else if (channelNum == 3) {
            return 2;
        } else if (channelNum == 5) {
            return 3;
        } else if (channelNum == 4) {
            return 4;
        } else if (channelNum == 6){
            return 5;
        } else {
            return 0;
        }
    }
}
