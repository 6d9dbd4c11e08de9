/*
 * Stand-in for the AMap search SDK class com.amap.api.services.poisearch.PoiResult (one page of
 * a POI search).
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final PoiSearch.Query query;
    private final int pageCount;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, int pageCount, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pageCount = pageCount;
        this.pois = pois;
    }

    /**
     * The query as it was searched (its page number is the page these POIs are on).
     */
    public PoiSearch.Query getQuery() {
        return query;
    }

    /**
     * Pages of getQuery().getPageSize() POIs that the whole search fills; at least 1 (an empty
     * search has one empty page).
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * The POIs of this page, nearest first when the search had a bound.
     */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
