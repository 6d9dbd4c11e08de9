/*
 * Shows a summary of consultation records with four entries, each opening JiankangdanganActivity
 * with a "param" extra naming the kind. Counts are fetched only when a HealthRecordsEvent for
 * position 0 arrives on the Otto bus, and the fragment listens only between onResume and onPause.
 * The reply ends the pull-to-refresh on the host activity's layout and writes the four counts into
 * the views found in initView.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.HealthRecordsEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M05I2Bean;
import com.privorix.medicalnetwork.data.request.DDX0701M05I2RequestData;
import com.privorix.medicalnetwork.data.response.DDX0701M05I2ResponseData;
import com.privorix.medicalnetwork.home.JiankangdanganActivity;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AdvisoryRecordFragment extends Fragment implements View.OnClickListener {
	private final static String TAG=AdvisoryRecordFragment.class.getSimpleName();
	private LinearLayout ll_all_zixun,ll_phone_zixun,ll_video_zixun,ll_leave_message;
	private TextView tv_zxjl_all,tv_zxjl_vdieo,tv_zxjl_phone,tv_zxjl_leave_msg;
	
	private Context context;
	private Intent intent;
    private RequestQueue requestQueue;
	private RemoteProcess rp;
	private boolean isFirst=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  		super.onCreate(savedInstanceState);
			// getData uses rp, so it must not run before onCreate.
			rp=new RemoteProcess(getActivity());
			// The app's one Volley queue.
			requestQueue = AppController.getInstance().getRequestQueue();
	}
	@Override
	public void onResume() {
		super.onResume();
	    // Events posted while the fragment is paused are not delivered here, so no fetch happens
	    // for them.
	    BusProvider.getInstance().register(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
	@Subscribe
	public void onBusEvent(HealthRecordsEvent event) {

		// Any other position is ignored.
		if (event.getPosition() == 0) {
			getData();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_advisory_record, null);
		context=getActivity();
		initView(view);
		// One Intent is reused for every click; putExtra overwrites the same "param" key, so no
		// value from an earlier click remains.
		intent =new Intent();
		return view;
	}
	private void initView(View view) {
		ll_all_zixun=(LinearLayout) view.findViewById(R.id.ll_all_zixun);
		ll_all_zixun.setOnClickListener(this);
		ll_phone_zixun=(LinearLayout) view.findViewById(R.id.ll_phone_zixun);
		ll_phone_zixun.setOnClickListener(this);
		ll_video_zixun=(LinearLayout) view.findViewById(R.id.ll_video_zixun);
		ll_video_zixun.setOnClickListener(this);
		ll_leave_message=(LinearLayout) view.findViewById(R.id.ll_leave_message);
		ll_leave_message.setOnClickListener(this);
		tv_zxjl_all=(TextView) view.findViewById(R.id.tv_zxjl_all);
		tv_zxjl_vdieo=(TextView) view.findViewById(R.id.tv_zxjl_vdieo);
		tv_zxjl_phone=(TextView) view.findViewById(R.id.tv_zxjl_phone);
		tv_zxjl_leave_msg=(TextView) view.findViewById(R.id.tv_zxjl_leave_msg);

	}
	@Override
	public void onClick(View v) {
		intent.setClass(getActivity(), JiankangdanganActivity.class);
		// Only the four layouts wired in initView use this listener, so one case always sets param
		// before startActivity.
		switch (v.getId()) {
		case R.id.ll_all_zixun:
			intent.putExtra("param", "allConsultation");
		break;
		case R.id.ll_phone_zixun:
			intent.putExtra("param", "phoneConsultation");
		break;
		case R.id.ll_video_zixun:
			intent.putExtra("param", "videoConsultation");
		break;
		case R.id.ll_leave_message:
			intent.putExtra("param", "leaveMessage");
		break;
		}
		startActivity(intent);
	}

	// 获取健康档案
	public void getData() {
		// The bean is sent as constructed, with no fields set.
		DDX0701M05I2Bean ecBean = new DDX0701M05I2Bean();	
		DDX0701M05I2RequestData data = new DDX0701M05I2RequestData();
		data.setBean(ecBean);
		rp.invoke("DDX0701M05", "resRecord", data, DDX0701M05I2ResponseData.class, new RemoteResponseInvoke<DDX0701M05I2ResponseData>() {
			@Override
			public void InvokeCompleted(Result result) {
				// Looked up on the host activity, not this fragment's view; getActivity() is null
				// if the response arrives after the fragment is detached, and the answer is dropped.
				if (getActivity() == null) return;
				// This runs before the success check, so the refresh indicator stops whether the
				// call succeeded or failed.
				PtrClassicFrameLayout  pcfl_jkda_refresh=(PtrClassicFrameLayout )getActivity().findViewById(R.id.pcfl_jkda_refresh);
				pcfl_jkda_refresh.refreshComplete();
				if (result.isSuccess()) {
					DDX0701M05I2ResponseData data = (DDX0701M05I2ResponseData) result.getData();
					DDX0701M05I2Bean bean = data.getBean();
					// For example, an all-count of 12 shows as 共12次咨询纪录, and the video view takes
					// getMediaCount.
					tv_zxjl_all.setText("共"+bean.getAllCount()+"次咨询纪录");
					tv_zxjl_vdieo.setText(bean.getMediaCount()+"条咨询纪录");
					tv_zxjl_phone.setText(bean.getPhoneCount()+"条咨询纪录");
					tv_zxjl_leave_msg.setText(bean.getNewsCount()+"条咨询纪录");
				} else {
					// On failure the earlier counts stay on screen and only a toast is shown.
					MyToastUtils.show(getActivity(), "数据获取失败");
				}
			}
		});
	}
}
