/*
 * Hosts a pull-to-refresh feed list in a fragment and plugs a subclass-built FeedAdapter into its
 * RecyclerView. The views are inflated and looked up in onViewCreated, then the adapter is created
 * and attached in onActivityCreated, so setupAdapter relies on initViews having already found the
 * pull-to-refresh view. Scroll events from the list pass through a private listener to the
 * dispatch methods and then to the adapter's scroll hooks. The activity captured in setupAdapter
 * is kept as a fallback for getContext.
 */
package com.bytedance.android.feedayers.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.feedayers.R
import com.bytedance.android.feedayers.adapter.FeedAdapter
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.view.FeedPullToRefreshRecyclerView
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.gaia.fragment.AbsFragment
import com.handmark.pulltorefresh.library.OnScrollChangedListener
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.HeaderFooterRecyclerView

abstract class FeedFragment<DATA : IDockerItem, ADAPTER : FeedAdapter<DATA>> : AbsFragment(), FeedListener, OnScrollChangedListener, PullToRefreshBase.OnPullEventListener<FeedRecyclerView> {

    protected lateinit var rootView: View
    /**
     * It is set only by initViews and stays null until then, or if the layout has no view with
     * that id.
     */
    var pullToRefreshView: FeedPullToRefreshRecyclerView? = null
        private set
    @JvmField
    protected var adapter: ADAPTER? = null

    /**
     * This is null whenever pullToRefreshView is null.
     */
    val pullToRefreshRecyclerView: FeedRecyclerView?
        get() = pullToRefreshView?.getRefreshableView()

    // Returned by getContext() when the fragment itself has no context.
    private var context: Context? = null

    /**
     * It is assigned in onAttach only for a non-null activity, so a null argument keeps the
     * earlier value.
     */
    private var activity: Activity? = null
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            // Null views are dropped so the dispatch methods always get a non-null RecyclerView.
            if (recyclerView != null) {
                dispatchScrollStateChanged(recyclerView, newState)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            if (recyclerView != null) {
                dispatchScrolled(recyclerView, dx, dy)
            }
        }
    }

    protected open fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // It inflates without attaching to the container, because the fragment system adds the
        // returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    protected open fun getLayoutId(): Int {
        return R.layout.feed_list
    }

    override fun getContext(): Context? {
        // Once detached, this falls back to the context cached in setupAdapter. Before
        // setupAdapter has run, it can return null.
        val context = super.getContext()
        return context ?: this.context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        onActivityCreatedInternal(savedInstanceState)
        // This runs after onViewCreated, so the views looked up in initViews already exist when
        // the adapter is attached.
        setupAdapter()
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        if (activity != null) this.activity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The superclass step and the rootView assignment come before initViews looks up the child
        // views.
        onViewCreatedInternal(view, savedInstanceState)
        initViews(view)
    }

    protected open fun initViews(view: View) {
        this.rootView = view
        pullToRefreshView = this.rootView.findViewById(R.id.pull_to_refresh_recycler_view)
        // Scrolling stays allowed while a refresh is running, and scrollListener receives the
        // list's scroll events.
        pullToRefreshView?.setScrollingWhileRefreshingEnabled(true)
        pullToRefreshView?.setOnScrollListener(scrollListener)
    }

    protected fun onViewCreatedInternal(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is set here as well, so it exists even when a subclass overrides initViews
        // without calling super.
        rootView = view
    }

    protected fun onActivityCreatedInternal(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    protected open fun setupAdapter() {
        // It caches the activity so getContext keeps returning it after detachment. The value is
        // null if the fragment is not attached.
        context = getActivity()
        adapter = createAdapter(context)
        val refreshView = pullToRefreshRecyclerView
        // If the pull-to-refresh view was not found, the adapter is still created but is attached
        // to no list.
        refreshView?.adapter = adapter
    }

    protected open fun dispatchScrollStateChanged(view: RecyclerView, state: Int) {
        adapter?.onScrollStateChanged(view, state)
    }

    protected open fun dispatchScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The list must be a HeaderFooterRecyclerView, or the cast throws ClassCastException.
        adapter?.onScrolled(recyclerView as HeaderFooterRecyclerView, dx, dy)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These listener callbacks do nothing here and are left for subclasses to override.
     */
    override fun onScrollChanged(first: Int, second: Int, third: Int, fourth: Int) {}

    override fun onPullEvent(refreshView: PullToRefreshBase<FeedRecyclerView>, state: PullToRefreshBase.State, direction: PullToRefreshBase.Mode) {}

    /**
     * setupAdapter calls this each time with the current activity, which may be null.
     */
    protected abstract fun createAdapter(context: Context?): ADAPTER
}
