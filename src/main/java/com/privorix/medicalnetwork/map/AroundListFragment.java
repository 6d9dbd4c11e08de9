/*
 * Shows nearby hospitals or drug stores as a paged list with pull-to-refresh, on top of the base
 * class's search and paging. onCreate picks a row adapter to match the type the base read from the
 * arguments. onViewCreated wires the list and the pull handler and then starts a refresh
 * automatically; each pull calls nextPage. Replies arrive on the bus in onEvent. There the refresh
 * indicator is stopped, the page count is updated from the reply's total, and rows are merged into
 * the adapter. On failure, a toast shows the server's message. Hospital rows open a detail screen
 * when tapped.
 */
package com.privorix.medicalnetwork.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.HospitalFromNet;
import com.privorix.medicalnetwork.data.conditionbean.StoreFromNet;
import com.privorix.medicalnetwork.home.EasyBuyActivity;
import com.privorix.medicalnetwork.tools.ToastUtil;
import com.privorix.medicalnetwork.tools.network.GsonBuilderUtil;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.NearHospitalDetailActivity;
import com.privorix.module.utis.RefreshEvent;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Map;

public class AroundListFragment extends AroundFragmentBase implements AdapterView.OnItemClickListener {

    private static final String TAG = AroundListFragment.class.getSimpleName();
    private ListAdapter mAdapter;
    private ListView mListView;
    private PtrClassicFrameLayout mPtrFrame;


    /**
     * The framework recreates fragments through this constructor, so arguments must travel in the
     * Bundle set by newInstance.
     */
    public AroundListFragment() {
        // Required empty public constructor
    }

    /**
     * The "type" key is the one read by the base class's onCreate.
     */
    public static AroundListFragment newInstance(int type) {
        AroundListFragment fragment = new AroundListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * If the Bundle has no "type" entry, type stays 0 and the fragment lists stores.
     */
    public static AroundListFragment newInstance(Bundle args) {
        AroundListFragment fragment = new AroundListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the base sets type, which decides the adapter below.
        super.onCreate(savedInstanceState);

        // The adapter's item type must match the lists onEvent adds: hospital rows for type 1,
        // store rows otherwise.
        if( type == 1 ) {
            mAdapter = new ListAdapter<HospitalFromNet>(new ListAdapter.ViewHolderCreator<HospitalFromNet>() {
                @Override
                public ListAdapter.ViewHolderBase<HospitalFromNet> createViewHolder() {
                    return new HospitalViewHolder(getActivity());
                }
            });
        } else {
            mAdapter = new ListAdapter<StoreFromNet>(new ListAdapter.ViewHolderCreator<StoreFromNet>() {
                @Override
                public ListAdapter.ViewHolderBase<StoreFromNet> createViewHolder() {
                    return new StoreViewHolder(getActivity());
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here (false); the container attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_stores, container, false);
        return view;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = ((ListView) view.findViewById(R.id.list));

        // Set the adapter
        mListView.setAdapter(this.mAdapter);
        // Set OnItemClickListener so we can be notified on item clicks
        mListView.setOnItemClickListener(this);

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull asks for the next page rather than reloading the current one.
                nextPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // A pull only starts when the list is scrolled to its top, so pulling inside a
                // scrolled list scrolls it first.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, view.findViewById(R.id.list), header);
            }
        });

        mPtrFrame.disableWhenHorizontalMove(true);

        // Triggers the first load: autoRefresh leads to onRefreshBegin and then nextPage. Since
        // pageCount is still 0, pageNo stays 1 and page 1 is requested.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 200);
    }

    /**
     * A search (SearchActivity) starts the list afresh. Otto finds only the registered class's own
     * handlers, so the base class's doSearch is reached from here.
     */
    @Subscribe
    public void onSearch(SearchEvent search) {
        // pageNo is reset before doSearch because the request bean is built from pageNo.
        pageNo = 1;
        // Rows from the previous keyword are dropped at once, before any reply arrives.
        mAdapter.getDataList().clear();
        doSearch(search);
    }

    @Subscribe
    public void onEvent(Result result) {

        // Logs the whole Result, success or failure, as JSON.
        Log.d(TAG, GsonBuilderUtil.create().toJson(result));

        ((PtrClassicFrameLayout)getActivity().findViewById(R.id.rotate_header_list_view_frame)).refreshComplete();
        // ends the refresh of a hosting search screen too
        BusProvider.getInstance().post(RefreshEvent.Finish);

        // The refresh indicator has already been stopped, so it ends on failure as well as on
        // success.
        if (result.isSuccess()) {
            GenericResponseData data = result.getData();

            Log.d(TAG, "onEvent :" + type);

            if (data instanceof StoreResponseData) {
                StoreResponseData resData = (StoreResponseData) data;
                StoreBean bean = resData.getBean();
                // Updating the total here lets later nextPage calls advance up to the new page
                // count.
                this.setCount(bean.getCount());
                List<StoreFromNet> list = bean.getStoreList();
                // With no list in the reply, the count is still updated and the current rows are
                // kept.
                if( list != null ) {
                    // The first page starts the list afresh, however many requests asked for it;
                    // later pages are put at the head of the list, so repeating the last page
                    // shows its rows twice.
                    if (isFirst()) mAdapter.getDataList().clear();
                    mAdapter.getDataList().addAll(0, list);
                }
                mAdapter.notifyDataSetChanged();
            }
            else if (data instanceof HospitalResponseData) {
                HospitalResponseData resData = (HospitalResponseData) data;
                HospitalBean bean = resData.getBean();

                this.setCount(bean.getCount());
                List<HospitalFromNet> list = bean.getHospitalList();
                if( list != null ) {
                    if (isFirst()) mAdapter.getDataList().clear();
                    mAdapter.getDataList().addAll(0, list);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A failure with a message shows, in order: the "ecBean.code" field error, then the
            // first action message, then a generic text.
            if (result.isHasMessage()) {
                GenericResponseData data = result.getData();
                Map<String, List<String>> fieldErrors = data
                        .getFieldErrors();
                if (fieldErrors != null && fieldErrors.size() > 0) {
                    String error = "";
                    // The entry for that key is a list, so it is shown in the list's string form.
                    error += String.valueOf(fieldErrors.get("ecBean.code"));

                    ToastUtil.show(getActivity(), error);
                } else {
                    List<String> list = (List<String>) data.getActionMessages();
                    if (list != null && list.size() > 0) {
                        String msg = list.get(0);
                        ToastUtil.show(getActivity(), msg);
                    } else {
                        ToastUtil.show(getActivity(), "查询失败");
                    }
                }
            } else {
                // A failure with no message is reported as a connection failure.
                Log.d(TAG, "error");
                ToastUtil.show(getActivity(), "连接失败");
            }
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only hospital rows react to taps; the row's id is passed under "hoid".
        if (type == 1) {
            startActivity(new Intent(getActivity(), NearHospitalDetailActivity.class).putExtra("hoid", ((HospitalFromNet) mAdapter.getItem(position)).getId()));
        }
    }

    /**
     * Sets the text of the list's empty view, if that view is a TextView.
     */
    public void setEmptyText(CharSequence emptyText) {
        // If no empty view was set, the instanceof check fails and nothing happens.
        View emptyView = mListView.getEmptyView();

        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

    /**
     * One holder per row: createView looks up the child views once, and showData fills them for
     * each item the row displays.
     */
    class  StoreViewHolder extends ListAdapter.ViewHolderBase<StoreFromNet> implements View.OnClickListener {

        TextView name,addr,dist;
        View services;
        View srv1,srv2,srv3,srv4,srv5,srv6;

        Button btnBuy;
        Context mCtx;

        StoreViewHolder(Context ctx ) {
            super();
            mCtx = ctx;
        }


        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.item_arround_stores,null);
            name = (TextView) view.findViewById(R.id.tv_name);
            addr = (TextView) view.findViewById(R.id.tv_addr);
            dist = (TextView) view.findViewById(R.id.tv_dist);
            srv1 = view.findViewById(R.id.tv_srvice_1);
            srv2 = view.findViewById(R.id.tv_srvice_2);
            srv3 = view.findViewById(R.id.tv_srvice_3);
            srv4 = view.findViewById(R.id.tv_srvice_4);
            srv5 = view.findViewById(R.id.tv_srvice_5);
            srv6 = view.findViewById(R.id.tv_srvice_6);
            btnBuy = (Button) view.findViewById(R.id.btn_buy);
            services = view.findViewById(R.id.fl_service);
            return view;
        }

        @Override
        public void showData(View convertView, int position, StoreFromNet itemData) {
            name.setText(itemData.getName());
            addr.setText(getString(R.string.tv_store_address_prefix) + itemData.getAddress());
            dist.setText(itemData.getShowDistance());

            // Every row's buy button opens the same screen. The intent built in onClick carries no
            // store data.
            btnBuy.setOnClickListener(this);

            String orgId = itemData.getOrgId();
            // Service badges show only for stores with an orgId; otherwise their container is
            // hidden.
            if( ! TextUtils.isEmpty(orgId) ) {

                // Badge n is shown exactly when the list contains n; for example, [1, 4] shows
                // only badges 1 and 4.
                List<Integer> serviceList = itemData.getServiceList();

                srv1.setVisibility(serviceList.contains(new Integer(1)) ? View.VISIBLE : View.GONE);
                srv2.setVisibility(serviceList.contains(new Integer(2)) ? View.VISIBLE :View.GONE);
                srv3.setVisibility(serviceList.contains(new Integer(3)) ? View.VISIBLE :View.GONE);
                srv4.setVisibility(serviceList.contains(new Integer(4)) ? View.VISIBLE :View.GONE);
                srv5.setVisibility(serviceList.contains(new Integer(5)) ? View.VISIBLE :View.GONE);
                srv6.setVisibility(serviceList.contains(new Integer(6)) ? View.VISIBLE :View.GONE);
                services.setVisibility(View.VISIBLE);
            } else {
                services.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mCtx, EasyBuyActivity.class);
            startActivity(intent);
        }
    }

    class  HospitalViewHolder extends ListAdapter.ViewHolderBase<HospitalFromNet> {

        TextView name,addr,dist,tv_type;
        Context mCtx;
        /**
         * Loads the hospital icon from a URL through the app's shared image loader.
         */
        NetworkImageView img;

        HospitalViewHolder(Context ctx ) {
            super();
            mCtx = ctx;
        }


        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.item_arround_hospital,null);
            name = (TextView) view.findViewById(R.id.tv_name);
            addr = (TextView) view.findViewById(R.id.tv_addr);
            dist = (TextView) view.findViewById(R.id.tv_dist);
            img = (NetworkImageView) view.findViewById(R.id.img);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            return view;
        }

        @Override
        public void showData(View convertView, int position, HospitalFromNet itemData) {
            name.setText(itemData.getName());
            addr.setText(itemData.getAddress());
            dist.setText(itemData.getShowDistance());
            // The same clinic drawable is shown while the icon loads and if loading fails.
            img.setDefaultImageResId(R.drawable.nearby_clinic);
            img.setErrorImageResId(R.drawable.nearby_clinic);
            img.setImageUrl(itemData.getIcon(), AppController.getInstance().getImageLoader());

            // Joins the non-empty level, type and honor with "/". For example, level "A" and honor
            // "B" give "A/B/", and the trailing slash is then removed to give "A/B".
            StringBuffer buf = new StringBuffer();
            String level = itemData.getLevel();
            String type = itemData.getType();
            String honor = itemData.getHonor();
            // Records whether any part was appended, so there is a trailing slash to remove.
            boolean flag = false;

            if( ! TextUtils.isEmpty(level) ) {
                buf.append(level).append("/");
                flag = true;
            }
            if( ! TextUtils.isEmpty(type) ) {
                buf.append(type).append("/");
                flag = true;
            }
            if( ! TextUtils.isEmpty(honor) ) {
                buf.append(honor).append("/");
                flag = true;
            }
            if( flag ) {
                buf.deleteCharAt(buf.length() - 1);
                tv_type.setText(buf.toString());
            } else {
                // With all three parts empty, fixed placeholder text is shown instead.
                tv_type.setText("暂无机构级别");
            }
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String id);
    }

}
