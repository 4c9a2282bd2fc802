/*
 * RecyclerView that keeps lists of header and footer views and, whenever at least one exists,
 * wraps the adapter it is given in a HeaderAndFooterAdapter built from those lists. It also
 * answers ListView-style queries for the item count and the first and last visible positions, for
 * linear, staggered or other layout managers. Over-scroll listeners added before a layout manager
 * exists are queued and handed to the next layout manager that implements
 * OverScrollListenerRegistry.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeaderFooterRecyclerView extends RecyclerView{

  /**
   * Headers and footers keep the order they were added in; setAdapter passes these lists to the
   * HeaderAndFooterAdapter it builds.
   */
  private ArrayList<FixedViewInfo> headerViews = new ArrayList();
  private ArrayList<FixedViewInfo> footerViews = new ArrayList();
  /**
   * Applied to wrapped adapters in setAdapter; set through
   * setAdapterToHorizontalHeightMatchWidthWrap.
   */
  private boolean heightMatchWidthWrap = false;

  public HeaderFooterRecyclerView(Context paramContext) {
    super(paramContext);
  }
  public HeaderFooterRecyclerView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }
  public HeaderFooterRecyclerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void addHeaderView(View paramView) {
    addHeaderView(paramView, null, true);
  }

  public void addHeaderView(View paramView, Object paramObject, boolean paramBoolean) {
    FixedViewInfo localFixedViewInfo = new FixedViewInfo(paramView);
    localFixedViewInfo.data = paramObject;
    this.headerViews.add(localFixedViewInfo);
    // If an unwrapped adapter is already set, setAdapter runs again so it gets wrapped now that a
    // header exists. notifyDataSetChanged then goes to the adapter found before wrapping, which in
    // that case is the inner one.
    RecyclerView.Adapter adapter = super.getAdapter();
    if (adapter != null) {
      if (!HeaderAndFooterAdapter.class.isInstance(adapter))
        setAdapter(adapter);
      adapter.notifyDataSetChanged();
    }
  }

  public int getFirstVisiblePosition()
  {
    // Adapter position of the first attached child, counting headers when the adapter is wrapped;
    // -1 when nothing is attached.
    if (getChildCount() > 0) {
      return getChildAdapterPosition(getChildAt(0));
    }
    return -1;
  }

  /**
   * Scratch buffer reused by both staggered-grid queries; grown to the span count when too short.
   */
  private int[] lastPositions;

  // first visible position as reported by the layout manager
  public int getFirstVisiblePositionWithoutHideItem() {
    int firstVisibleItem = RecyclerView.NO_POSITION;
    LayoutManager lm = this.getLayoutManager();
    if (lm instanceof LinearLayoutManager) {
      firstVisibleItem = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
    } else if (lm instanceof StaggeredGridLayoutManager) {
      // For a staggered grid this is the smallest of the per-span first positions, e.g. spans
      // reporting 4, 2 and 3 give 2.
      int totalSpace = ((StaggeredGridLayoutManager) lm).getSpanCount();
      if (totalSpace <= 0) {
        return RecyclerView.NO_POSITION;
      }
      if (lastPositions == null || lastPositions.length < totalSpace) {
        lastPositions = new int[totalSpace];
      }
      ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(lastPositions);
      firstVisibleItem = IntArrayUtils.findMin(lastPositions);
    } else {
      // Other layout managers fall back to the first child's adapter position, staying NO_POSITION
      // when there are no children.
      if (getChildCount() > 0) {
        firstVisibleItem = getChildAdapterPosition(getChildAt(0));
      }
    }
    return firstVisibleItem;
  }

  public int getFooterViewsCount()
  {
    return this.footerViews.size();
  }

  public int getHeaderViewsCount() {
    return this.headerViews.size();
  }

  public int getCount() {
    // Counts the adapter actually set, which includes headers and footers once wrapped.
    RecyclerView.Adapter adapter = getAdapter();
    return adapter != null ? adapter.getItemCount() : 0;
  }

  public int getLastVisiblePosition(){
    int lastVisibleItem = RecyclerView.NO_POSITION;
    LayoutManager lm = this.getLayoutManager();
    if (lm instanceof LinearLayoutManager) {
      lastVisibleItem = (((LinearLayoutManager) lm).findLastVisibleItemPosition());
    } else if (lm instanceof StaggeredGridLayoutManager) {
      // Staggered grids give the largest per-span last position, e.g. 9, 11 and 10 give 11.
      int totalSpace = ((StaggeredGridLayoutManager) lm).getSpanCount();
      if (totalSpace <= 0) {
          return RecyclerView.NO_POSITION;
      }
      if (lastPositions == null || lastPositions.length < totalSpace) {
        lastPositions = new int[totalSpace];
      }
      ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(lastPositions);
      lastVisibleItem = IntArrayUtils.findMax(lastPositions);
    } else {
      if (getChildCount() > 0) {
        lastVisibleItem = (getChildAdapterPosition(getChildAt(getChildCount() - 1)));
      }
    }
    
    return lastVisibleItem;
  }

  private CopyOnWriteArrayList<OnOverScrollListener> pendingScrollListeners;

  public void addScrollListener(OnOverScrollListener scrollListener) {
    if (scrollListener == null) {
      return;
    }

    LayoutManager lm = getLayoutManager();
    if (lm == null) {
      //layout manager 还没来得及设置, 先缓存起来，后面设置ManagerLayout时再效果上去
      if (pendingScrollListeners == null) {
        pendingScrollListeners = new CopyOnWriteArrayList<OnOverScrollListener>();
      }
      // Duplicates may queue here; addOverScrollListener drops them when the queue is flushed.
      pendingScrollListeners.add(scrollListener);
      return;
    }

    // A layout manager that does not implement OverScrollListenerRegistry gets no listener, and
    // the listener is not queued either.
    if (lm instanceof OverScrollListenerRegistry) {
      ((OverScrollListenerRegistry) lm).addOverScrollListener(scrollListener);
    }
  }

  @Override
  public void setLayoutManager(LayoutManager lm) {
    super.setLayoutManager(lm);
    // The queue is flushed only into a registry; for any other layout manager it is kept for a
    // later setLayoutManager call. Clearing it keeps the same listeners from being added to a
    // later manager.
    if (lm instanceof OverScrollListenerRegistry && !CollectionUtils.isEmpty(pendingScrollListeners)) {
      for (OnOverScrollListener scrollListener : pendingScrollListeners) {
        ((OverScrollListenerRegistry) lm).addOverScrollListener(scrollListener);
      }
      pendingScrollListeners.clear();
    }
  }

  public void addFooterView(View paramView, Object paramObject, boolean paramBoolean){
    // Same steps as addHeaderView, applied to the footer list.
    FixedViewInfo localFixedViewInfo = new FixedViewInfo(paramView);
    localFixedViewInfo.data = paramObject;
    this.footerViews.add(localFixedViewInfo);
    RecyclerView.Adapter adapter = super.getAdapter();
    if (adapter != null) {
      if (!HeaderAndFooterAdapter.class.isInstance(adapter)) {
        setAdapter(adapter);
      }
      adapter.notifyDataSetChanged();
    }

  }

  public RecyclerView.Adapter getOriginAdapter() {
    // Returns the adapter inside the wrapper when there is one, otherwise the adapter that was
    // set, which may be null.
    RecyclerView.Adapter adapter = super.getAdapter();
    if (HeaderAndFooterAdapter.class.isInstance(adapter)) {
      RecyclerView.Adapter origin = ((HeaderAndFooterAdapter) adapter).getWrappedAdapter();
      if (origin != null) {
        adapter = origin;
      }
    }

    return adapter;
  }

  @Override
  public void setAdapter(RecyclerView.Adapter paramAdapter)
  {
    // Wrapping happens only when there is at least one header or footer. An adapter that is
    // already a HeaderAndFooterAdapter passes through, so setting it again does not nest wrappers.
    if ((this.headerViews.size() > 0)||(this.footerViews.size()>0))
    {
      if (!HeaderAndFooterAdapter.class.isInstance(paramAdapter)) {
        paramAdapter = new HeaderAndFooterAdapter(this.headerViews, this.footerViews, paramAdapter);
      }
    }
    if(heightMatchWidthWrap && HeaderAndFooterAdapter.class.isInstance(paramAdapter)){
      ((HeaderAndFooterAdapter)paramAdapter).setWrapContent(heightMatchWidthWrap);
    }
    super.setAdapter(paramAdapter);

  }

  public void setAdapterToHorizontalHeightMatchWidthWrap(boolean flag)
  {
    // Only stores the flag; it reaches the adapter on the next setAdapter call.
    this.heightMatchWidthWrap = flag;
  }

  /**
   * Pairs a header or footer view with the optional data object given when it was added.
   */
  static class FixedViewInfo
  {
    public Object data;
    public View view;

    public FixedViewInfo(View paramView)
    {
      this.view = paramView;
    }
  }
}
