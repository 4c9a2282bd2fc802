/*
 * Binds a paged feed to one channel. The controller is built with a PagedFeedViewModel for the
 * channel before the base FeedFragment creates its adapter, and loading waits until the page is
 * both set up and visible. Feed state and refresh-all signals arrive through LiveData observers
 * registered in createAdapter. The show methods lay a single EmptyPageView over the content for
 * errors, empty results and a missing network.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.paging.PagedList;

import com.bytedance.android.feedayers.docker.DockerContext;
import com.bytedance.android.feedayers.fragment.FeedFragment;
import com.bytedance.android.feedayers.viewmodel.FeedConfig;
import com.bytedance.android.feedayers.repository.ItemRepository;
import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.feed.ChannelFeedController;
import com.bytedance.bdoligame.mine.model.ResearchItem;
import com.bytedance.bdoligame.mine.feed2.PagedFeedViewModel;
import com.bytedance.bdoligame.mine.interest.MyTestFeedAdapter;
import com.bytedance.bdoligame.mine.widegt.FooterView;

/**
 * Feed page for one channel, chosen by the "channel_num" argument.
 */
public class MyTestFeedFragment extends FeedFragment<ResearchItem, MyTestFeedAdapter> implements DockerContext {
    /**
     * Created once in onActivityCreated; setUserVisibleHint treats null here as setup not done
     * yet.
     */
    ChannelFeedController presenter;
    FooterView loadingFooter;

    View contentView;
    /**
     * Created with the content view, so the show methods need onCreateView to have run.
     */
    EmptyPageView emptyView;

    /**
     * -1 means the argument has not been read yet; a missing bundle leaves it at -1.
     */
    private int channelNum = -1;
    /**
     * The last visibility hint, kept so onActivityCreated can load if the hint arrived first.
     */
    private boolean userVisible = false;
    private ChannelFeedController createPresenter() {
        // The argument is read lazily, and getInt falls back to 0 when the key is absent.
        if (channelNum == -1 && getArguments() != null) {
            channelNum = getArguments().getInt("channel_num",0);
        }

        // Makes a fresh view model on each call; onActivityCreated calls this only while presenter
        // is null, so one fragment keeps one.
        PagedFeedViewModel viewModel = new PagedFeedViewModel(channelNum);
        ChannelFeedController feedController = new ChannelFeedController(viewModel, createFeedConfig(), getActivity());
        return feedController;
    }

    private void loadData(){
        if (channelNum == -1 && getArguments() != null) {
            channelNum = getArguments().getInt("channel_num",0);
        }
        // Runs on every visible hint, so each return to the page reloads it.
        presenter.reload(channelNum);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The presenter must exist before super.onActivityCreated, because that call builds the
        // adapter through createAdapter, which observes the presenter.
        if (presenter == null) {
            presenter = createPresenter();
        }

        super.onActivityCreated(savedInstanceState);

        // Loads only if the page was already marked visible; otherwise setUserVisibleHint loads it
        // later.
        if (userVisible) {
            loadData();
        }

        // Skipped when the base class gives no pull view.
        if (getPullToRefreshView() != null) {
            getPullToRefreshView().setOnRefreshListener(new PullRefreshListener(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the list layout; the show methods later cast this same root to
        // ViewGroup to add the overlay.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        emptyView = new EmptyPageView(getContext());
        return contentView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        // The visibility hint can arrive before onActivityCreated; only the flag is kept then, and
        // loading waits.
        if (presenter == null) {
            return;
        }

        if (isVisibleToUser) {
            // Hiding the page does nothing; only becoming visible loads.
            loadData();
        }
    }
    protected FeedConfig createFeedConfig() {
        // Page size 10, item-level memory cache.
        return new FeedConfig(10, null, null, null,
                ItemRepository.CacheMode.WITH_MEMORY_BY_ITEM, 2);
    }

    /**
     * Loads with the stored channelNum, which stays -1 if the arguments were never read.
     */
    protected void reloadData() {
        // Uses loadChannel, unlike the reload in loadData, and does not read the arguments first.
        presenter.loadChannel(channelNum);
    }

    /**
     * Empty hooks that refreshList calls; a subclass can override them.
     */
    protected void setLoading(boolean loading) {
    }

    protected void setRefreshing(boolean refreshing) {
    }

    /**
     * Does nothing until the adapter exists.
     */
    protected void refreshList() {
        if (adapter != null) {
            PagedList<ResearchItem> pagedList = presenter.getPagedList();
            // The refresh and loading hooks wrap the submit, and both are empty in this class.
            setRefreshing(true);
            adapter.submitList(pagedList);
            setLoading(true);
        }
    }
    public void showLoadError() {
        // EmptyPageReloadListener is given this fragment, so the overlay's action can call back
        // into it.
        emptyView.show(EmptyPageView.TYPE_LOAD_FAIL, new EmptyPageReloadListener(this));
        ViewGroup viewGroup = (ViewGroup) contentView;
        int childcout = viewGroup.getChildCount();
        // The overlay is added only once; a second call only updates its action or message.
        for (int i = 0 ; i < childcout; i++) {
            if (viewGroup.getChildAt(i) instanceof EmptyPageView) {
                return;
            }
        }
        viewGroup.addView(emptyView);
    }
    public void showEmptyMessage() {
        String msg;
        // Channels 2 to 6 each have their own empty text; every other value, including 0 and -1,
        // uses the default.
        if (channelNum == 2) {
            // Channel 4 picks empty_page_without_pass_fail_game, and channel 7 falls to
            // empty_page_without_test_game.
            msg = getString(R.string.empty_page_without_wait_check_game);
        } else if (channelNum == 3) {
            msg = getString(R.string.empty_page_without_wait_test_game);
        } else if (channelNum == 4) {
            msg = getString(R.string.empty_page_without_pass_fail_game);
        } else if (channelNum == 5) {
            msg = getString(R.string.empty_page_without_testing_game);
        } else if (channelNum == 6) {
            msg = getString(R.string.empty_page_without_over_game);
        }else  {
            msg = getString(R.string.empty_page_without_test_game);
        }
        // Same single-overlay rule as showLoadError; only the type and the message differ.
        emptyView.show(EmptyPageView.TYPE_EMPTY, msg);
        ViewGroup viewGroup = (ViewGroup) contentView;
        int childcout = viewGroup.getChildCount();
        for (int i = 0 ; i < childcout; i++) {
            if (viewGroup.getChildAt(i) instanceof EmptyPageView) {
                return;
            }
        }
        viewGroup.addView(emptyView);
    }
    public void showRetryPage() {
        // The no-network type comes with a retry action, EmptyPageRetryListener, instead of the
        // reload one.
        emptyView.show(EmptyPageView.TYPE_NO_NETWORK, new EmptyPageRetryListener(this));
        ViewGroup viewGroup = (ViewGroup) contentView;
        int childcout = viewGroup.getChildCount();
        int i = 0;
        for (; i < childcout; i++) {
            if (viewGroup.getChildAt(i) instanceof EmptyPageView) {
                return;
            }
        }

        viewGroup.addView(emptyView);
    }
    /**
     * Stores the channel in the arguments so it is kept when the fragment is recreated.
     */
    public static MyTestFeedFragment newInstance(int channelNum) {
        MyTestFeedFragment fragment = new MyTestFeedFragment();
        Bundle bundle = new Bundle();
        // The key has to match the one createPresenter and loadData read.
        bundle.putInt("channel_num",channelNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The footer is only created when context and list exist, so loadingFooter can stay null.
        if (getContext() != null && getPullToRefreshRecyclerView() != null) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            // The footer view fills a bare FrameLayout that becomes the list's footer, and it
            // starts hidden.
            loadingFooter = new FooterView(getContext() ,frameLayout);
            getPullToRefreshRecyclerView().addFooterView(frameLayout, null, false);
            getPullToRefreshRecyclerView().setVerticalScrollBarEnabled(false);
            loadingFooter.hide();
        }
    }

    @Override
    protected MyTestFeedAdapter createAdapter(Context context) {
        // Observers are bound to this fragment's lifecycle and registered here because the adapter
        // is created once the presenter is set.
        presenter.getNeedRefreshAll().observe(this, new RefreshAllObserver(this));
        presenter.getFeedStatus().observe(this, new FeedStateObserver(this));
        return new MyTestFeedAdapter(getActivity() ,this);
    }


}
