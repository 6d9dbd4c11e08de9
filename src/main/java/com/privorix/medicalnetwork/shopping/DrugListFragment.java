/*
 * Shows a paged list of drugs fetched from the remote DDX1101M01 service, driven by search and
 * filter events on the Otto bus and by scroll-to-end loading. While resumed, the fragment is
 * registered on the bus; onSearch and onFilter reset paging to page 1 and call
 * FragmentPage.doSearch, which asks create() for the condition bean and passes it to doRequest.
 * doRequest sends that bean through RemoteProcess, then replaces the adapter's rows for page 1 or
 * appends them for later pages, and stops paging once a page comes back shorter than pageSize.
 * onLoadMore advances with nextPage() while hasNext holds, and tapping a row opens
 * MedicalDetailsActivity for that drug.
 */
package com.privorix.medicalnetwork.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.DDX1101M01Event;
import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01ConditionBean;
import com.privorix.medicalnetwork.data.request.YaopinliebiaoRequestData;
import com.privorix.medicalnetwork.data.response.YaopinliebiaoResponseData;
import com.privorix.medicalnetwork.home.MedicalDetailsActivity;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.module.utis.LoadMoreHandler;
import com.privorix.module.utis.RefreshEvent;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DrugListFragment extends FragmentPage<DDX1101M01Event> implements LoadMoreHandler.OnLoadMoreListener {
    public static final String TAG = DrugListFragment.class.getName();
    private ListView mListView;
    private ListAdapter<DDX1101M01ConditionBean> mAdapter;
    private LoadMoreHandler loadMore;
    private View moreView;
    private AppController mApp;
	private RemoteProcess rp;
    /**
     * Discount flag copied into keyword-search conditions by create(); 0 unless set through
     * newInstance(int).
     */
    private int isYouHui = 0;
    /** MedicalActivity's department, area, sort and discount choice; null for a keyword search. */
    private DDX1101M01Event filter;

    public static DrugListFragment newInstance(int isYouhui) {
        DrugListFragment fragment = new DrugListFragment();
        fragment.isYouHui = isYouhui;
        return fragment;
    }

    public static DrugListFragment newInstance() {
        DrugListFragment fragment = new DrugListFragment();
        return fragment;
    }

    public DrugListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = AppController.getInstance();
        rp =new RemoteProcess(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        moreView = inflater.inflate(R.layout.more_view, null);
        return inflater.inflate(R.layout.fragment_medical, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list);
        mAdapter = new ListAdapter<DDX1101M01ConditionBean>(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });
        // This fragment is passed as the listener, so reaching the list end calls onLoadMore
        // below.
        loadMore = new LoadMoreHandler(mListView, mAdapter, moreView, this);
        // The search screen's row that asks for an unlisted drug shows while the list is empty.
        mListView.setEmptyView(getActivity().findViewById(R.id.ll_noyplb));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each extra is read from the tapped row's bean at the same position in the
                // adapter's data list.
                Intent intent = new Intent(getActivity(), MedicalDetailsActivity.class);
                intent.putExtra("productId", mAdapter.getDataList().get(position).getProductId());
                intent.putExtra("discountFlag", mAdapter.getDataList().get(position).getDiscountFlag());
                intent.putExtra("orgId", mAdapter.getDataList().get(position).getOrgId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means search and filter events posted
        // while paused never reach this fragment.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onSearch(SearchEvent search) {
        // Clearing filter makes create() build a plain keyword condition instead of reusing an
        // earlier filter.
        pageNo = 1;
        setHasNext(true);
        filter = null;
        super.doSearch(search);
    }

    @Subscribe
    public void onFilter(DDX1101M01Event event) {
        // Storing the event makes create() return it for this page and every later page until the
        // next keyword search.
        pageNo = 1;
        setHasNext(true);
        filter = event;
        super.doSearch(new SearchEvent(event.getSearchVal()));
    }

    @Override
    public DDX1101M01Event create() {
        // A stored filter is reused as is, and doSearch then overwrites its page number and size;
        // otherwise a new condition is built from mKey with the isYouHui flag.
        if (filter != null) {
            return filter;
        }
        DDX1101M01Event event = new DDX1101M01Event(mKey);
        event.setIsYouHui(isYouHui);
        return event;
    }

    @Override
    public void doRequest(DDX1101M01Event bean) {
		final YaopinliebiaoRequestData req = new YaopinliebiaoRequestData();
		req.setBean(bean);
		RemoteResponseInvoke<YaopinliebiaoResponseData> respInvocker = new RemoteResponseInvoke<YaopinliebiaoResponseData>() {
			@Override
			public void InvokeCompleted(Result<YaopinliebiaoResponseData> result) {
				// Cleared before anything else so another load-more can start whether the call
				// succeeded or failed.
				loadMore.setLoading(false);

				// Posted on every reply, success or failure, so whatever waits for
				// RefreshEvent.Finish is always told.
				BusProvider.getInstance().post(RefreshEvent.Finish);
				if (result.isSuccess()) {
					YaopinliebiaoResponseData rd = result.getData();
					List<DDX1101M01ConditionBean> dataList = rd.getListApp();
					// A short page ends paging: with pageSize 10, a reply of 7 rows sets hasNext
					// to false, while exactly 10 rows leaves it true and the next load may return
					// 0.
					if(dataList==null||dataList.size()<pageSize){
						setHasNext(false);
					}
					// Page 1 replaces the rows, so a new search or filter drops the old results;
					// later pages append.
					if (isFirst()) {
						mAdapter.getDataList().clear();
					}
					if (dataList != null && dataList.size() > 0) {
						mAdapter.getDataList().addAll(dataList);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// On failure the list keeps its current rows and only the error message is
					// shown.
					Utils.showResult(getActivity(), result, "查询失败");
				}

			}
		};
		// Sends the condition as the initDrugList call of DDX1101M01; the reply is handled by
		// respInvocker above.
		rp.invoke("DDX1101M01", "initDrugList", req, YaopinliebiaoResponseData.class, respInvocker);
    }

    @Override
    public void onLoadMore() {
        // With no page left, only the loading flag is cleared so the footer stops waiting.
        if (hasNext()) {
            nextPage();
        } else {
            loadMore.setLoading(false);
        }
    }

    /**
     * Binds one DDX1101M01ConditionBean to a row built from layout_medical_item, caching the row's
     * views in the fields below.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<DDX1101M01ConditionBean> {
        TextView tv_drugNm;
        TextView tv_orgNm;
        ImageView tv_discountFlag;
        TextView tv_price;
        NetworkImageView nk_phone;
        ImageView iv_type;
        private int color;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layout_medical_item, null);
            tv_drugNm = (TextView) view.findViewById(R.id.tv_drugNm);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_orgNm = (TextView) view.findViewById(R.id.tv_orgNm);
            nk_phone = (NetworkImageView) view.findViewById(R.id.nk_phone);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            tv_discountFlag = (ImageView) view.findViewById(R.id.tv_discountFlag);
            return view;
        }

        @Override
        public void showData(View convertView, int position,
                             DDX1101M01ConditionBean itemData) {
            tv_drugNm.setText(itemData.getDrugNm());
            // The price string is parsed and shown with two decimals, so "12.5" becomes "12.50"; a
            // null or non-numeric price throws, and the default locale decides the decimal
            // separator.
            double price = Double.valueOf(itemData.getPrice());
            tv_price.setText(String.format("%.2f", price));
            tv_orgNm.setText(itemData.getOrgNm());
            // Only a flag of 1 shows the discount badge; any other number clears it so a reused
            // row doesn't keep an earlier badge.
            if (Integer.parseInt(itemData.getDiscountFlag()) == 1) {
                tv_discountFlag.setImageDrawable(getResources().getDrawable(R.drawable.youhui_cu));
            } else {
                tv_discountFlag.setImageDrawable(null);
            }
            // Types 0, 1 and 2 each pick their own drawable; any other value leaves whatever image
            // the reused row last showed.
            switch (Integer.parseInt(itemData.getType())) {
                case 0:
                    iv_type.setImageDrawable(getResources().getDrawable(R.drawable.otc));
                    break;
                case 1:
                    iv_type.setImageDrawable(getResources().getDrawable(R.drawable.rx));
                    break;
                case 2:
                    iv_type.setImageDrawable(getResources().getDrawable(R.drawable.aotc));
                    break;
            }
            // Default and error images are both the same placeholder, so a missing or failing
            // picture URL shows it.
            nk_phone.setDefaultImageResId(R.drawable.buy_drug);
            nk_phone.setErrorImageResId(R.drawable.buy_drug);
            nk_phone.setImageUrl(itemData.getDrugPicture(), AppController.getInstance().getImageLoader());
        }
    }
}
