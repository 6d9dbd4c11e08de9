/*
 * Lists doctors with one checkbox each, which sets that doctor's ifOpen flag to Y or N on the
 * server. The first page is fetched from the DDX0401M0102 initPrivacy action when the view is
 * built. It is fetched again whenever a HealthRecordsEvent with position 2 arrives while the
 * fragment is resumed. Ticking a box sends mergePrivacy, and the reply either commits the new
 * state into docList and isCheckView or puts the box back. Both stores are shared by the load
 * callback, the row holders and the update callback, all indexed by list position.
 */
package com.privorix.medicalnetwork.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.HealthRecordsEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M0102I21Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.privorix.medicalnetwork.data.request.YinsiRequestData;
import com.privorix.medicalnetwork.data.response.YinsiResponseData;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.framework.otto.BusProvider;
import com.framework.view.ECircleImageView;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐私管理
 */
public class PrivacyManageFragment extends Fragment {

	protected static final String TAG = PrivacyManageFragment.class.getSimpleName();
	private PtrClassicFrameLayout pcfl;
	private ListView lv_ysgl_list;
	private LinearLayout ll_ysgl_title,ll_ysgl_list, ll_ysgl_nocontent;
	private RemoteProcess rp;
	private ListAdapter listAdapter;
	private List<Object> list;
	private ArrayList<DoctorBean> docList;
	/**
	 * Maps row position to checked state; the first row holder creates it, and each row bind
	 * overwrites that row's entry from the item's ifOpen.
	 */
	private Map<Integer,Boolean> isCheckView;
	private String PersonId;
	private CustomProgressBar bar;
	private DoctorBean docBean;
	private int PageNum;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Done here, before onCreateView, because the first load in onCreateView already needs rp.
		rp = new RemoteProcess(getActivity());
		bar = CustomProgressBar.getInstance(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privacymanage, null);
		initView(view);
		// The request goes out before listAdapter is assigned below, and its callback uses
		// listAdapter, so the answer has to arrive after this method has returned.
		yinsiguanli(1);
		list = new ArrayList<Object>();
		listAdapter = new ListAdapter<Object>(new ListAdapter.ViewHolderCreator() {
			@Override
			public ListAdapter.ViewHolderBase createViewHolder() {
				return new ViewHolder();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering only while resumed means reload events posted while paused are not received;
		// the unregister in onPause keeps the pair balanced.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onBusEvent(HealthRecordsEvent event) {
		// Only position 2 reloads, always from page 1; any other value is ignored.
		int tabFlag = event.getPosition();
		//传2过来时，重新查询隐私管理数据
		if (tabFlag == 2) {
			yinsiguanli(1);
		}
	}

	private void initView(View view) {
		lv_ysgl_list = (ListView)view.findViewById(R.id.lv_ysgl_list);
		ll_ysgl_title = (LinearLayout) view.findViewById(R.id.ll_ysgl_title);
		ll_ysgl_list = (LinearLayout)view.findViewById(R.id.ll_ysgl_list);
		ll_ysgl_nocontent = (LinearLayout)view.findViewById(R.id.ll_ysgl_nocontent);

	}
	/**
	 * flag is the box's new state; the progress bar stays up until the reply comes back.
	 */
	private void updateState(final String doctorId,final CheckBox cb,final boolean flag,final int position) {
		bar.show();
		DDX0401M0102I21Bean ecBean = new DDX0401M0102I21Bean();
		ecBean.setDoctorId(doctorId);
		ecBean.setIfOpen(flag ? "Y" : "N");
		YinsiRequestData data = new YinsiRequestData();
		data.setBean(ecBean);
		rp.invoke("DDX0401M0102","mergePrivacy",data,
				YinsiResponseData.class, new RemoteResponseInvoke<YinsiResponseData>() {
				@Override
				public void InvokeCompleted(com.privorix.medicalnetwork.tools.network.Result result) {
					bar.dismiss();
					if(result.isSuccess()){
						// Both stores are updated because showData rebuilds isCheckView from
						// ifOpen on every bind; updating only the map would let a row scrolled
						// back into view show the old state.
						isCheckView.put(position, flag);
						docList.get(position).setIfOpen(flag ? "Y" : "N");
					} else {
						// On failure the box goes back to the opposite of flag: a box just ticked
						// (flag true) is unticked. The map and the list keep their old values.
						cb.setChecked(!flag);
						Utils.showResult(getActivity(),result,"修改失败");
					}
				}
			});
	}
	
	private void yinsiguanli(int pageNo) {
		DDX0401M0102I21Bean ecBean = new DDX0401M0102I21Bean();
		ecBean.setPageNo(pageNo);
		YinsiRequestData data = new YinsiRequestData();
		data.setBean(ecBean);
		rp.invoke("DDX0401M0102","initPrivacy",data,
				YinsiResponseData.class, new RemoteResponseInvoke<YinsiResponseData>() {
			@Override
			public void InvokeCompleted(com.privorix.medicalnetwork.tools.network.Result result) {
				// The refresh layout belongs to the host activity, not this fragment's view; the
				// callback therefore needs an attached activity with that id (once detached, the
				// answer is dropped).
				if (getActivity() == null) return;
				PtrClassicFrameLayout pcfl = (PtrClassicFrameLayout)getActivity().findViewById(R.id.pcfl_jkda_refresh);
				pcfl.refreshComplete();
				if(result.isSuccess()){
					GenericResponseData data = result.getData();
					YinsiResponseData rd = (YinsiResponseData)data;
					// The cast needs the response's list to be an ArrayList at run time; a null or
					// empty list takes the no-content branch below.
					docList = (ArrayList<DoctorBean>) rd.getBean().getDocList();
					// Each branch shows its views and hides the other's, as a reload may go from
					// empty to non-empty or back.
					if (null != docList && docList.size() > 0) {
						ll_ysgl_title.setVisibility(View.VISIBLE);
						ll_ysgl_list.setVisibility(View.VISIBLE);
						ll_ysgl_nocontent.setVisibility(View.GONE);
					}else {
						ll_ysgl_nocontent.setVisibility(View.VISIBLE);
						ll_ysgl_title.setVisibility(View.GONE);
						ll_ysgl_list.setVisibility(View.GONE);
					}
					// The adapter gets the new list and is reattached on every successful load,
					// including page-1 reloads from the bus.
					listAdapter.setList(docList);
					lv_ysgl_list.setAdapter(listAdapter);
				}else {
					Utils.showResult(getActivity(),result,"数据获取失败");
				}
			}
		});
	}
	
	public class ViewHolder extends ListAdapter.ViewHolderBase<DoctorBean>{
		
		TextView tv_ysgl_docid, tv_ysgl_name, tv_ysgl_level,
				tv_ysgl_ks, tv_ysgl_zhicheng, iv_ysgl_hospital;
		ECircleImageView iv_ysgl_image;
		ImageView iv_ysgl_level;
		CheckBox cb_ysgl_check;
		
		@Override
		public View createView(LayoutInflater inflater) {
			if (isCheckView == null) {
				isCheckView = new HashMap<Integer, Boolean>();
			}
			View view = inflater.inflate(R.layout.item_jkda_yisiguanli, null);
			tv_ysgl_docid = (TextView)view.findViewById(R.id.tv_ysgl_docid);
			tv_ysgl_name = (TextView)view.findViewById(R.id.tv_ysgl_name);
			tv_ysgl_level = (TextView)view.findViewById(R.id.tv_ysgl_level);
			tv_ysgl_ks = (TextView)view.findViewById(R.id.tv_ysgl_ks);
			tv_ysgl_zhicheng = (TextView)view.findViewById(R.id.tv_ysgl_zhicheng);
			iv_ysgl_hospital = (TextView)view.findViewById(R.id.iv_ysgl_hospital);
			iv_ysgl_image = (ECircleImageView)view.findViewById(R.id.iv_ysgl_image);
			iv_ysgl_level = (ImageView)view.findViewById(R.id.iv_ysgl_level);
			cb_ysgl_check = (CheckBox)view.findViewById(R.id.cb_ysgl_check);
			return view;
		}

		@Override
		public void showData(View convertView, final int position, final DoctorBean itemData) {
			cb_ysgl_check.setTag(position);
			tv_ysgl_docid.setText(itemData.getId());
			tv_ysgl_name.setText(itemData.getName());
			tv_ysgl_zhicheng.setText(itemData.getLever());
			iv_ysgl_hospital.setText(itemData.getHospital());
			iv_ysgl_image.setDefaultImageResId(R.drawable.default_img);
			iv_ysgl_image.setErrorImageResId(R.drawable.default_img);
			// rp builds the image URL from the access/profileDocImage action, with the item's img
			// as the doctorImgKey parameter; default_img shows while loading and on error.
			iv_ysgl_image.setImageUrl(rp.prepareUrlWithParameter("access","profileDocImage",
					"doctorImgKey",itemData.getImg()),AppController.getInstance().getImageLoaderAuth());
			// A new listener is set on each bind because holders are reused for other rows; it
			// captures this bind's item and position. CheckBox toggles itself before calling
			// onClick, so isChecked already holds the new value: tapping an unticked box sends
			// ifOpen Y.
			cb_ysgl_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean flag = cb_ysgl_check.isChecked();
					Log.i("-------------", "----------" + itemData.getId() + "==" + cb_ysgl_check.isChecked());
					updateState(itemData.getId(), cb_ysgl_check, flag, position);
				}
			});

			// A null isVip counts as 0. "1" shows the VIP icon and text, any other number hides
			// them, and a non-numeric value makes parseInt throw.
			int isVip = itemData.getIsVip() == null ? 0 : Integer.parseInt(itemData.getIsVip());
			if (1 == isVip) {
				iv_ysgl_level.setVisibility(View.VISIBLE);
				tv_ysgl_level.setVisibility(View.VISIBLE);
			} else {
				iv_ysgl_level.setVisibility(View.GONE);
				tv_ysgl_level.setVisibility(View.GONE);
			}
			// equalsIgnoreCase called on the literal treats Y or y as open and anything else, null
			// included, as closed.
			if ("Y".equalsIgnoreCase(itemData.getIfOpen())) {
				isCheckView.put(position,true);
			} else {
				isCheckView.put(position,false);
			}
			//根据isCheckView来设置checkbox的选中状况
			cb_ysgl_check.setChecked(isCheckView.get(position));


			
		}

	}
}
