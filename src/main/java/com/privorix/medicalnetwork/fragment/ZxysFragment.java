/*
 * Shows a paged list of doctors built on FragmentPage. create builds each request bean from mKey
 * and the current filter, and doRequest sends it as "initList" and appends the returned rows to
 * mAdapter. LoadMoreHandler calls onLoadMore at the end of the list, and onLoadMore calls nextPage
 * while hasNext() is true. A SearchEvent or DDX1201M01Event, received over the Otto bus only
 * between onResume and onPause, clears the rows and restarts at page 1 through the base class's
 * doSearch. Tapping a row opens DoctorDetailActivity with that doctor's id.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.DDX1201M01Event;
import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.privorix.medicalnetwork.data.request.ZxysRequestDate;
import com.privorix.medicalnetwork.data.response.ZxysResponseDate;
import com.privorix.medicalnetwork.home.DoctorDetailActivity;
import com.privorix.medicalnetwork.shopping.FragmentPage;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.module.utis.LoadMoreHandler;
import com.privorix.module.utis.RefreshEvent;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.framework.view.ECircleImageView;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Doctor list page. 专项医生
 * 
 */
public class ZxysFragment extends FragmentPage<DDX1201M01ConditionBean> implements LoadMoreHandler.OnLoadMoreListener{
	public static final String TAG = ZxysFragment.class.getName();
	private TextView text_doctor;
	private RemoteProcess rp;
	private ListAdapter<DDX1201M01ConditionBean> mAdapter;
	private ListView mListView;
	/**
	 * Built in onViewCreated from mListView, mAdapter and moreView, so moreView must already be
	 * inflated in onCreateView.
	 */
	private LoadMoreHandler loadMore;
	private View moreView;
	/** ZxysActivity's filters (city, department, sort), put on every page's request */
	private DDX1201M01Event filter = new DDX1201M01Event(null, null, null, null);

	public static ZxysFragment newInstance() {
		ZxysFragment fragment = new ZxysFragment();
		return fragment;
	}

	public ZxysFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made in onCreate; doRequest and each ViewHolder's photo URL use it.
		rp = new RemoteProcess(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		moreView = inflater.inflate(R.layout.more_view, null);
		View view = inflater.inflate(R.layout.fragment_zxys, container, false);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		text_doctor = (TextView) view.findViewById(R.id.text_doctor); 
		mListView = (ListView) view.findViewById(R.id.list);
		// The creator gives each row a ViewHolder; its createView binds the row views and showData
		// fills them.
		mAdapter = new ListAdapter<DDX1201M01ConditionBean>(new ListAdapter.ViewHolderCreator() {
			
			@Override
			public ListAdapter.ViewHolderBase createViewHolder() {
				return new ViewHolder();
			}
		});
		loadMore = new LoadMoreHandler(mListView, mAdapter, moreView, this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes the adapter's data list directly to get the id passed as
				// "doctorId".
				intent.putExtra("doctorId",mAdapter.getDataList().get(position).getId());
				intent.setClass(getActivity(), DoctorDetailActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onLoadMore() {
		if (hasNext()) {
			nextPage();
		} else {
			// With no more pages, no request is made; only the loading state is ended.
			loadMore.setLoading(false);
		}
	}

	
	@Override
	public DDX1201M01ConditionBean create() {
		// Every page's bean carries the search key and all four filter values; until the first
		// DDX1201M01Event, the filter is the one built from four nulls.
		DDX1201M01ConditionBean bean = new DDX1201M01ConditionBean();
		bean.setSearchVal(mKey);
		bean.setCity(filter.getCity());
		bean.setDepId(filter.getDepId());
		bean.setSord(filter.getSord());
		bean.setIfVip(filter.getIfVip());
		return bean;
	}
	
	@Subscribe
	public void onSearch(SearchEvent search) {
		// Clears loaded rows first so the results of a new search are not appended to the old
		// ones, and tells the list at once; the empty-state text waits for the new answer.
		mAdapter.getDataList().clear();
		mAdapter.notifyDataSetChanged();
		text_doctor.setVisibility(View.GONE);
		// Paging restarts at page 1, with more pages assumed until an answer says otherwise.
		pageNo = 1;
		setHasNext(true);
		super.doSearch(search);

	}


	/** New filters from ZxysActivity: the list reloads from page 1 with them. */
	@Subscribe
	public void onFilter(DDX1201M01Event event) {
		filter = event;
		// newSearch() supplies the search passed on, so a filter change reloads through the same
		// path as a search.
		onSearch(newSearch());
	}

	/**
	 *网络请求
	 */
	@Override
	public void doRequest(DDX1201M01ConditionBean ecBean) {
		ZxysRequestDate data = new ZxysRequestDate();
		data.setBean(ecBean);
		rp.invoke("DDX1201M01", "initList", data, ZxysResponseDate.class, new RemoteResponseInvoke<ZxysResponseDate>() {
			@Override
			public void InvokeCompleted(Result result) {
				// The load-more state ends and RefreshEvent.Finish is posted on every answer,
				// success or failure.
				loadMore.setLoading(false);
				BusProvider.getInstance().post(RefreshEvent.Finish);
				if (result.isSuccess()) {
					GenericResponseData rc = result.getData();
					ZxysResponseDate rs = (ZxysResponseDate) rc;
					rs.getBean();
					List<DDX1201M01ConditionBean> dataList = rs.getListApp();
					// The empty-state text shows for an empty answer; each new search hides it.
					if (dataList != null && dataList.size() == 0){
						text_doctor.setVisibility(View.VISIBLE);
					}
					// A short page ends paging. For example, with a pageSize of 10, a page of 7
					// rows sets hasNext false, so the next onLoadMore makes no request. A null
					// list does the same.
					if (dataList == null||dataList.size()<pageSize) {
						setHasNext(false);
					}
					if(dataList != null){
						// Rows are appended to those from earlier pages; only onSearch clears
						// them.
						mAdapter.getDataList().addAll(dataList);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// On failure, hasNext and the rows are left unchanged and a message is shown.
					Utils.showResult(getActivity(), result, "查询失败");
				}

			}
		});
	}
	
	/**
	 * An inner class, so showData can reach rp for the photo URL.
	 */
	public class  ViewHolder extends ListAdapter.ViewHolderBase<DDX1201M01ConditionBean>{
		TextView  tv_name ;
		TextView tv_keshi ;
		TextView tv_zhiwu ;
		TextView tv_hospital ;
		TextView tv_shanchang ;
		TextView tv_wenzhen ;
		TextView tv_pinfen ;
		TextView tv_zaixianzhuangtai ;
		ECircleImageView tv_photo ;
		@Override
		public View createView(LayoutInflater inflater) {
			View view = inflater.inflate(R.layout.layout_zxys_item, null);
			tv_name = (TextView) view.findViewById(R.id.tv_name); 
			tv_keshi = (TextView) view.findViewById(R.id.tv_keshi); 
			tv_zhiwu = (TextView) view.findViewById(R.id.tv_zhiwu);
			tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
			tv_shanchang = (TextView) view.findViewById(R.id.tv_shanchang);
			tv_wenzhen = (TextView) view.findViewById(R.id.tv_wenzhen);
			tv_pinfen = (TextView) view.findViewById(R.id.tv_pinfen);
			tv_zaixianzhuangtai = (TextView) view.findViewById(R.id.tv_zaixianzhuangtai);
			tv_photo = (ECircleImageView) view.findViewById(R.id.tv_photo);
			return view;
		}

		@Override
		public void showData(View convertView, int position, DDX1201M01ConditionBean itemData) {
			tv_name.setText(itemData.getName());
			tv_keshi.setText(itemData.getDepNm());
			tv_zhiwu.setText(itemData.getTitle());
			tv_hospital.setText(itemData.getHospital());
			// A doctor with no specialty shows none.
			tv_shanchang.setText(itemData.getDrSpec() == null ? null : itemData.getDrSpec().trim());
			tv_wenzhen.setText(itemData.getInterrogationTimes());
			tv_photo.setDefaultImageResId(R.drawable.default_img);
			tv_photo.setErrorImageResId(R.drawable.default_image);
			// The photo URL is built by rp with the doctor's id as doctorImgKey and loaded through
			// AppController's auth image loader.
			tv_photo.setImageUrl(
					rp.prepareUrlWithParameter("access", "profileDocImage", "doctorImgKey", itemData.getId()),
					AppController.getInstance().getImageLoaderAuth());
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscribed only while resumed, so a search or filter posted while paused does not reach
		// this list.
		BusProvider.getInstance().register(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);

	}

}
