/*
 * Turns search keywords into paged nearby searches for hospitals (when type is 1) or drug stores
 * (any other type) and hands each reply back over the Otto bus as a Result. While the fragment is
 * resumed it is registered on the bus and location updates are active. Requests read the current
 * location from AppController when they are built. The paging state (pageNo, pageCount, count) and
 * the last keyword mKey are shared with subclasses. Nothing can page forward until setCount has
 * recorded a total from a reply.
 */
package com.privorix.medicalnetwork.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.location.ICallback;
import com.privorix.medicalnetwork.location.MyLocation;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

public class AroundFragmentBase extends Fragment implements ICallback<AMapLocation> {

    /**
     * Set only from the "type" argument; 0 or any value other than 1 is handled as a store search
     * by doSearch.
     */
    public int type; //1 hospital; 2:store.
    public MyLocation myLoc;
    public AppController mApp;
    public RemoteProcess rp;
    /**
     * Last keyword searched; newSearch reuses it so that paging keeps the same query.
     */
    public String mKey = "";
    public int count = 0;
    public int pageNo = 1;
    public int distance = 5000; // 5公里
    /**
     * Stays 0 until setCount runs, so nextPage cannot move past page 1 before the first reply.
     */
    public int pageCount = 0;
    public int pageSize = 10; // 每页的数量

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myLoc = new MyLocation(getActivity());
        mApp = AppController.getInstance();
        rp = new RemoteProcess(getActivity());

        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so bus events reach this fragment
        // only while it is resumed.
        BusProvider.getInstance().register(this);
        // onResult is empty, so coordinates are not taken from this callback; requests read
        // mApp.getLocation() instead.
        myLoc.active(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        myLoc.deactivate();
    }

    /**
     * Runs for any StoreBean posted on the bus, and is also called directly from doSearch.
     */
    @Subscribe
    public void doRequest(StoreBean bean) {
        StoreRequestData req = new StoreRequestData();
        req.setBean(bean);
        RemoteResponseInvoke<StoreResponseData> respInvocker = new RemoteResponseInvoke<StoreResponseData>() {

            @Override
            public void InvokeCompleted(Result<StoreResponseData> result) {
                // The reply is not handled here; it is reposted so a subscriber for Result (such
                // as a subclass's handler) receives it.
                BusProvider.getInstance().post(result);
            }
        };

        rp.invoke("amap", "searchDrugStore", req, StoreResponseData.class,
                respInvocker);
    }

    @Subscribe
    public void doRequest(HospitalBean bean) {
        HospitalRequestData req = new HospitalRequestData();
        req.setBean(bean);
        RemoteResponseInvoke<HospitalResponseData> respInvocker = new RemoteResponseInvoke<HospitalResponseData>() {

            @Override
            public void InvokeCompleted(Result<HospitalResponseData> result) {
                BusProvider.getInstance().post(result);
            }
        };

        rp.invoke("amap", "searchHospital", req, HospitalResponseData.class,
                respInvocker);
    }

    /**
     * Builds an event from the stored keyword so a page change repeats the current search.
     */
    public SearchEvent newSearch() {
        return new SearchEvent(mKey);
    }

    public boolean isFirst() { //是否是第一页
        return pageNo == 1;
    }

    public boolean isLast() { //是否是最后一页
        return pageNo == pageCount;
    }


    /**
     * 计算页数
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
        // Ceiling division: a count of 23 with pageSize 10 gives 2 + 1 = 3 pages, 20 gives 2, and
        // 0 gives 0.
        pageCount = count / pageSize + (count % pageSize == 0 ? 0 : 1);
    }

    /**
     * 下一页
     */
    public void nextPage() {
        // At the last page pageNo is unchanged, but the same page is still requested again.
        if( pageNo < pageCount ) pageNo ++;
        doSearch(newSearch());
    }

    /**
     * 上一页
     */
    public void prePage() {
        // On page 1 the first page is requested again.
        if( pageNo > 1 ) pageNo --;
        doSearch(newSearch());
    }

    @Override
    public void onResult(AMapLocation aMapLocation) {

    }

    @Subscribe
    public void doSearch(SearchEvent search) {
        mKey = search.getSearch();
        // The keyword is stored before the bean is built, because the bean builders read mKey.
        if (type == 1) {
            doRequest(this.newHospitalEvent());
        } else {
            doRequest(this.newStoreEvent());
        }
    }

    public HospitalBean newHospitalEvent() {
        AMapLocation amLoc = mApp.getLocation();
        HospitalBean bean = new HospitalBean();
        // Without a location fix, lat and lng are left unset on the bean.
        if (amLoc != null) {
            bean.setLat("" + amLoc.getLatitude());
            bean.setLng("" + amLoc.getLongitude());
        }
        // The same radius, page number and page size go into both bean kinds.
        bean.setDistance(distance);
        bean.setName(mKey);
        bean.setPageNo(pageNo);
        bean.setPageSize(pageSize);
        return bean;
    }

    public StoreBean newStoreEvent() {
        AMapLocation amLoc = mApp.getLocation();
        StoreBean bean = new StoreBean();

        if (amLoc != null) {
            bean.setLat("" + amLoc.getLatitude());
            bean.setLng("" + amLoc.getLongitude());
        }
        bean.setName(mKey);
        bean.setDistance(distance);
        bean.setPageNo(pageNo);
        bean.setPageSize(pageSize);
        return bean;
    }
}
