/*
 * Feeds a paged list of docker items into a RecyclerView and hands view holder creation, binding,
 * payload binding and recycling to the DockerAdapter that a subclass supplies. If that manager
 * returns no holder, a PlaceholderViewHolder stands in, and the bind and recycle paths then skip
 * it. Full binds go through bindItem with head and tail flags worked out from the position, while
 * payload binds go straight to the manager. The docker context is passed to each bind and unbind
 * call.
 */
package com.bytedance.android.feedayers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bytedance.android.feedayers.docker.DockerAdapter
import com.bytedance.android.feedayers.docker.DockerContext
import com.bytedance.android.feedayers.docker.DockerViewHolder
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.docker.PlaceholderViewHolder
import com.bytedance.android.feedayers.view.RecyclerViewPoolProvider
import com.bytedance.common.utility.collection.CollectionUtils
import com.handmark.pulltorefresh.library.recyclerview.HeaderFooterRecyclerView

abstract class FeedAdapter<T : IDockerItem>(private val context: Context,
                                            private var dockerContext: DockerContext,
                                            diffItemCallback: DiffUtil.ItemCallback<T>) : PagedListAdapter<T, DockerViewHolder<T>>(diffItemCallback) {

    abstract fun getDockerManager(): DockerAdapter

    protected open fun prepareRecyclerViewPool() {
        // Only a context that provides pools gets one prepared. The pool created with false is
        // detached at once, and a null result is ignored.
        if (context is RecyclerViewPoolProvider) {
            (context as RecyclerViewPoolProvider).create(false)?.detach()
        }
    }

    protected fun getLayoutInflater(): LayoutInflater {
        return LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: DockerViewHolder<T>, position: Int) {
        if (holder is PlaceholderViewHolder<*>) {
            return
        }
        // Flags come from the position: with 5 items, position 0 is head and 4 is tail, and with 1
        // item position 0 is both.
        val itemIsHead = position == 0
        val itemIsTail = position == itemCount - 1
        bindItem(position, holder, itemIsHead, itemIsTail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DockerViewHolder<T> {
        prepareRecyclerViewPool()
        // A null holder from the manager falls back to a placeholder of the same view type, and
        // the unchecked cast makes it fit the generic return type.
        return (getDockerManager()
                .createViewHolder(getLayoutInflater(), parent, viewType) ?: PlaceholderViewHolder<T>(context, viewType)) as DockerViewHolder<T>

    }

    override fun onBindViewHolder(holder: DockerViewHolder<T>,
                                  position: Int,
                                  payloads: List<Any>) {
        if (holder is PlaceholderViewHolder<*>) return
        // With no payloads this does a full rebind through the two-argument overload, which
        // reaches bindItem. Otherwise only the manager's payload path runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = getItem(position) as IDockerItem
            getDockerManager().bindViewHolderWithPayloads(dockerContext, holder, item, position, payloads)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty or missing list maps every position to view type 0, and so does a null item at
        // that position.
        if (CollectionUtils.isEmpty(currentList)) {
            return 0
        }
        // It indexes currentList rather than calling getItem, which in PagedListAdapter also
        // triggers loading around the position.
        val item: IDockerItem? = currentList!![position]
        return item?.viewType() ?: 0
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun bindItem(position: Int,
                                viewHolder: DockerViewHolder<T>,
                                itemIsHead: Boolean,
                                itemIsTail: Boolean) {
        // This is checked again because bindItem is open and may be reached without going through
        // onBindViewHolder.
        if (viewHolder is PlaceholderViewHolder<*>) return
        val item = getItem(position) as IDockerItem
        getDockerManager()
                .bindViewHolder(dockerContext, viewHolder, item, position)
    }


    /**
     * Placeholders were never bound by the manager, so only real holders are unbound.
     */
    override fun onViewRecycled(holder: DockerViewHolder<T>) {
        if (holder is PlaceholderViewHolder<*>) {
            return
        }
        getDockerManager().unbindViewHolder(dockerContext, holder)
    }

    /**
     * A holder coming on screen counts as its item being shown.
     */
    override fun onViewAttachedToWindow(holder: DockerViewHolder<T>) {
        onItemShown(holder)
    }

    /**
     * This runs on every attach to the window, so an item that scrolls off and back on is reported
     * as shown again.
     */
    open fun onItemShown(viewHolder: DockerViewHolder<T>) {}

    /**
     * It receives the scroll events that FeedFragment's scroll listener forwards. The default does
     * nothing.
     */
    open fun onScrolled(recyclerView: HeaderFooterRecyclerView, dx: Int, dy: Int) {}

    open fun onScrollStateChanged(view: RecyclerView, state: Int) {}
}
