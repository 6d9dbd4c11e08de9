package com.privorix.module.utis;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.framework.adapter.ListAdapter;

/**
 * 加载更多: sets the adapter on the list and asks for the next page when the last item comes into
 * view. The more-view is the list's footer while a page loads.
 */
public class LoadMoreHandler implements AbsListView.OnScrollListener {
    private final ListView listView;
    private final ListAdapter<?> adapter;
    private final View moreView;
    private final OnLoadMoreListener listener;
    private boolean loading;
    /**
     * Item count at the last automatic request, so the same end of list asks only once until the
     * user scrolls there again or more items arrive.
     */
    private int requestedCount = -1;

    public LoadMoreHandler(ListView listView, ListAdapter<?> adapter, View moreView,
                           OnLoadMoreListener listener) {
        this.listView = listView;
        this.adapter = adapter;
        this.moreView = moreView;
        this.listener = listener;
        // The footer goes in before the adapter, so the list wraps the adapter for it.
        listView.addFooterView(moreView, null, false);
        listView.setAdapter(adapter);
        // Removed at once since only the wrapping is needed now; setLoading adds it back while a
        // page loads.
        listView.removeFooterView(moreView);
        listView.setOnScrollListener(this);
    }

    /**
     * true shows the more-view at the end of the list, false removes it.
     */
    public void setLoading(boolean loading) {
        // Repeating the same state does nothing, so the footer is never added twice.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            listView.addFooterView(moreView, null, false);
        } else {
            listView.removeFooterView(moreView);
        }
    }

    private boolean atEnd() {
        int count = adapter.getCount();
        // An empty list is never at the end, so it never asks for more; with 20 items, last
        // visible position 19 counts.
        return count > 0 && listView.getLastVisiblePosition() >= count - 1;
    }

    private void loadMore() {
        // Recorded before the request, so onScroll does not ask again for the same count.
        requestedCount = adapter.getCount();
        setLoading(true);
        // The listener must call setLoading(false) when the page arrives or fails; until then no
        // further load starts.
        listener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The user scrolled to the end: ask again even if nothing new came the last time.
        if (scrollState == SCROLL_STATE_IDLE && !loading && atEnd()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // onScroll fires often, so only a changed count asks again: 20 items plus an empty page
        // stays 20 and stops; plus 20 more makes 40 and asks.
        if (!loading && atEnd() && adapter.getCount() != requestedCount) {
            loadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
