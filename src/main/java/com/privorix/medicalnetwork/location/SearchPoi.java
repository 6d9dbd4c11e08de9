package com.privorix.medicalnetwork.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * 周边搜索: doSearch looks for a keyword around a location (within SEARCH_RADIUS metres),
 * PAGE_SIZE POIs a page, and hands the first page (page 0) to the callback; pageTo(n) fetches
 * page n of the same search for the same callback. A failed search gives the callback null.
 */
public class SearchPoi implements PoiSearch.OnPoiSearchListener {

    /** search radius in metres */
    public static final int SEARCH_RADIUS = 5000;
    public static final int PAGE_SIZE = 20;

    private Context mContext;
    private PoiSearch.Query mQuery;
    private LatLonPoint mCenter;
    private ICallback<PoiResult> mCallback;

    public SearchPoi(Context context) {
        mContext = context.getApplicationContext();
    }

    public void doSearch(String keyword, AMapLocation location, ICallback<PoiResult> callback) {
        // A new search replaces the callback and centre; later pageTo calls follow it.
        mCallback = callback;
        mCenter = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // The search is limited to the location's city as well as the radius.
        mQuery = new PoiSearch.Query(keyword, "", location.getCity());
        mQuery.setPageSize(PAGE_SIZE);
        mQuery.setPageNum(0);
        search();
    }

    /**
     * Fetches the given page (from 0) of the last search; nothing happens before doSearch.
     */
    public void pageTo(int pageNum) {
        // Before any doSearch there is no query to page.
        if (mQuery == null) {
            return;
        }
        mQuery.setPageNum(pageNum);
        search();
    }

    private void search() {
        // A new PoiSearch per request, bounded around the centre of the last doSearch.
        PoiSearch poiSearch = new PoiSearch(mContext, mQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(mCenter, SEARCH_RADIUS));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A reply from an earlier search still goes to the current callback.
        if (mCallback != null) {
            // Only rCode 0 passes the result on; any other code gives null.
            mCallback.onResult(rCode == 0 ? result : null);
        }
    }
}
