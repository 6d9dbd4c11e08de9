/*
 * Holds paging state for list fragments and turns a search into a condition bean. doSearch stores
 * the keyword in mKey, asks the subclass's create() for a bean, stamps it with pageNo and
 * pageSize, and hands it to doRequest. nextPage and prePage move pageNo and search again with the
 * same key.
 */
package com.privorix.medicalnetwork.shopping;

import android.support.v4.app.Fragment;

import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.data.conditionbean.PaginationCondition;

public abstract class FragmentPage<T extends PaginationCondition> extends Fragment{
    public int type;
    public int count = 0;
    public int pageNo = 1;
    public int pageCount = 0;
    public int pageSize = 10;
    public String mKey = "";
    private boolean hasNext=true;

    public void doSearch(SearchEvent search) {
        mKey = search.getSearch();
        T bean = create();
        bean.setPageNo(pageNo);
        bean.setPageSize(pageSize);
        doRequest(bean);
    }

    public abstract T create();

    public abstract void doRequest(T bean);

    public SearchEvent newSearch() {
        return new SearchEvent(mKey);
    }

    public boolean isFirst() {
        return pageNo == 1;
    }

    public boolean isLast() {
        return pageNo == pageCount;
    }

    public void setCount(int count) {
        this.count = count;
        // pageCount rounds up: count 25 with pageSize 10 gives 2 + 1 = 3 pages, and count 20 gives
        // exactly 2.
        int i = count / pageSize;
        int j = count % pageSize == 0 ? 0 : 1;
        pageCount = i + j;
    }

    public void nextPage() {
        pageNo++;
        doSearch(newSearch());
    }

    public void prePage() {
        // On page 1 the page stays the same, but the search is still repeated.
        if (pageNo > 1) {
            pageNo--;
        }
        doSearch(newSearch());
    }

    public boolean hasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
