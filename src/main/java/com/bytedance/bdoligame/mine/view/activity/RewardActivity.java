/*
 * A reward list screen that places a FeedListFragment in a frame and keeps an EmptyPageView on top
 * for failure and empty states. onCreate must create the fragment (initFragment) before initViews
 * adds it with a fragment transaction. The public show/hide methods switch the empty page between
 * a load-failure page, a no-network page and a no-reward page. Each page passes its own listener
 * class holding this activity. start() opens the screen for a result from a fragment.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.view.fragment.FeedListFragment;

import app.ui.lifecycle.BaseActivity;

public class RewardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private; stays null until initFragment runs, and initViews adds this same instance
     * to the frame.
     */
    FeedListFragment rewardFragment;
    private EmptyPageView emptyPageView;

    private void initFragment() {
        rewardFragment = new FeedListFragment();
    }

    private void initViews() {
        emptyPageView = findViewById(R.id.reward_empty_page);
        ImageView backView = findViewById(R.id.iv_common_back);
        backView.setOnClickListener(this);
        TextView headTitle = findViewById(R.id.tv_common_head_title);
        headTitle.setText(R.string.test_reward);
        // If initFragment had not run first, rewardFragment would be null when added here.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.reward_frame_layout, rewardFragment);
        transaction.commit();
    }

    /**
     * Only hides the overlay; the fragment under it is left as it is.
     */
    public void hideEmptyPage() {
        emptyPageView.setVisibility(View.GONE);
    }

    /**
     * Load failure uses the Alt retry listener, while the no-network page in showEmptyState uses
     * RewardEmptyRetryListener.
     */
    public void showLoadError() {
        emptyPageView.show(EmptyPageView.TYPE_LOAD_FAIL, new RewardEmptyRetryAltListener(this));
        emptyPageView.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the method name, the page type shown is TYPE_NO_NETWORK.
     */
    public void showEmptyState() {
        emptyPageView.show(EmptyPageView.TYPE_NO_NETWORK, new RewardEmptyRetryListener(this));
        emptyPageView.setVisibility(View.VISIBLE);
    }

    /**
     * The only page with a hint and an action text; its action goes to RewardEmptyCloseListener.
     */
    public void showNoRewardEmpty() {
        String emptyHint = getString(R.string.empty_page_without_reward);
        String actionHint = getString(R.string.empty_page_enlist_player);
        emptyPageView.show(EmptyPageView.TYPE_EMPTY, emptyHint, actionHint, new RewardEmptyCloseListener(this));
        emptyPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_common_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
        initFragment();
        initViews();
    }

    /**
     * Does nothing for a null fragment; the result is delivered to that fragment under
     * requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        if(fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), RewardActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
