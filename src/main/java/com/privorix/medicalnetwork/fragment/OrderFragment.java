/*
 * Shows a single order's doctor profile, masked phone, start and end times, amount and advice in
 * one fixed layout, with buttons to rebook the doctor or open the doctor list. newInstance copies
 * values from the order bean into fields only for status 5, 6 or 7, and onViewCreated later writes
 * those fields into the views, using the RemoteProcess made in onCreate for image URLs. Sections
 * are hidden according to type, status and whether advice is present. Fields are set directly
 * rather than through arguments, so they hold data only on instances built by newInstance.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.home.DoctorDetailActivity;
import com.privorix.medicalnetwork.home.VipDoctorDetailActivity;
import com.privorix.medicalnetwork.home.ZxysActivity;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.framework.view.ECircleImageView;

public class OrderFragment extends Fragment {

	ECircleImageView tv_photo,tv_photo1;
	TextView tv_name,tv_keshi,tv_zhiwu,tv_hospital,tv_shanchang,tv_wenzhen,tv_pinfen,tv_zaixianzhuangtai,tv_phone,tv_endTime,tv_advice,tv_startTime,tv_orderAmt;
	Button tv_bnt1,tv_bnt2;
	String s_name,s_keshi,s_zhiwu,s_hospital,s_shanchang,s_wenzhen,s_pinfen,s_zaixianzhuangtai,phone,advice,s_startTime,s_endTime,s_orderAmt;
	DDX1206M02I1Bean orderDetailBean;
	int type,status;
	RemoteProcess remoteProcess;
	String doctorId,commId;
	boolean isVip;
	ViewPager viewPager; 
	public static OrderFragment newInstance(
			DDX1206M02I1Bean orderDetailBean, String commId, int type,
			int status,boolean isVip) {
		OrderFragment fragment=new OrderFragment();
		fragment.orderDetailBean=orderDetailBean;
		fragment.commId=commId;
		fragment.type=type;
		fragment.status=status;
		fragment.isVip=isVip;
		// No common-list check here, so for these statuses orderDetailBean must be non-null; any
		// other status leaves all strings null.
		switch(status){
		case 5:
		case 6:
		case 7:
			fragment.s_name=orderDetailBean.getName();
			fragment.s_keshi=orderDetailBean.getDept();
			fragment.s_zhiwu=orderDetailBean.getLever();
			fragment.s_hospital=orderDetailBean.getHospital();
			fragment.s_shanchang=orderDetailBean.getSpec();
			// Missing times fall back to 00:00:00, and a missing online status falls back to a
			// fixed label.
			fragment.s_startTime=orderDetailBean.getConsuTime()!=null?orderDetailBean.getConsuTime():"00:00:00";
			fragment.s_endTime=orderDetailBean.getOrderTime()!=null?orderDetailBean.getOrderTime():"00:00:00";
			fragment.s_orderAmt=orderDetailBean.getAmt();
			fragment.s_wenzhen=orderDetailBean.getInterCount();
			fragment.s_pinfen=orderDetailBean.getScore();
			fragment.s_zaixianzhuangtai=orderDetailBean.getStatus()!=null?orderDetailBean.getStatus():"离线";
			fragment.phone=orderDetailBean.getImg();
			fragment.advice=orderDetailBean.getAdvice();
			fragment.doctorId=orderDetailBean.getImg();
			fragment.phone=markPhone(orderDetailBean.getPersonPhone());
			break;
		default:
			break;
		}
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		remoteProcess=new RemoteProcess(getActivity());
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv_name=(TextView) view.findViewById(R.id.tv_name);
		tv_keshi=(TextView) view.findViewById(R.id.tv_keshi);
		tv_zhiwu=(TextView) view.findViewById(R.id.tv_zhiwu);
		tv_hospital=(TextView) view.findViewById(R.id.tv_hospital);
		tv_shanchang=(TextView) view.findViewById(R.id.tv_shanchang);
		
		tv_wenzhen=(TextView) view.findViewById(R.id.tv_wenzhen);
		tv_pinfen=(TextView) view.findViewById(R.id.tv_pinfen);
		tv_advice=(TextView) view.findViewById(R.id.tv_advice);
		tv_orderAmt=(TextView) view.findViewById(R.id.tv_orderAmt);
		tv_startTime=(TextView) view.findViewById(R.id.tv_startTime);
		tv_endTime=(TextView) view.findViewById(R.id.tv_endTime);
		
		
		tv_zaixianzhuangtai=(TextView) view.findViewById(R.id.tv_zaixianzhuangtai);
		tv_phone=(TextView) view.findViewById(R.id.tv_phone);
		tv_photo=(ECircleImageView) view.findViewById(R.id.tv_photo);
		tv_photo1=(ECircleImageView) view.findViewById(R.id.tv_photo1);
		
		tv_bnt1=(Button) view.findViewById(R.id.tv_bnt1);
		tv_bnt2=(Button) view.findViewById(R.id.tv_bnt2);
		tv_bnt1.setOnClickListener(reAppointment);
		tv_bnt2.setOnClickListener(viewOther);
		
	
		
		// These rules combine: layout_common stays visible only when type is 1 and status is 5,
		// and layout_plugs only when type is not 1 and advice is non-null.
		if (type == 1) {
			view.findViewById(R.id.layout_plugs).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.layout_common).setVisibility(View.GONE);
		}
		if (status != 5) {
			view.findViewById(R.id.layout_common).setVisibility(View.GONE);
		}
		
		tv_name.setText(s_name);
		tv_keshi.setText(s_keshi);
		tv_zhiwu.setText(s_zhiwu);
		tv_hospital.setText(s_hospital);
		tv_shanchang.setText(s_shanchang);
		tv_wenzhen.setText(s_wenzhen);
		tv_pinfen.setText(s_pinfen);
		tv_zaixianzhuangtai.setText(s_zaixianzhuangtai);
		tv_phone.setText(phone);
		tv_startTime.setText(s_startTime);
		tv_endTime.setText(s_endTime);
		// A null amount shows as 0 with the currency unit.
		if(s_orderAmt==null)
			tv_orderAmt.setText("0"+"元");
		else
			tv_orderAmt.setText(s_orderAmt+" 元");
		if(advice==null){
			view.findViewById(R.id.layout_plugs).setVisibility(View.GONE);
		}else{
			tv_advice.setText(advice);
		}
		tv_photo.setDefaultImageResId(R.drawable.default_img);
		tv_photo.setErrorImageResId(R.drawable.default_image);
		// Both images use doctorId as the image key with the auth image loader; the default image
		// shows while loading and the error image on failure.
		tv_photo.setImageUrl(
				remoteProcess.prepareUrlWithParameter("access",
						"profileDocImage", "doctorImgKey", doctorId),
						AppController.getInstance().getImageLoaderAuth());
		tv_photo1.setDefaultImageResId(R.drawable.default_img);
		tv_photo1.setErrorImageResId(R.drawable.default_image);
		tv_photo1.setImageUrl(
				remoteProcess.prepareUrlWithParameter("access",
						"profileDocImage", "doctorImgKey", doctorId),
						AppController.getInstance().getImageLoaderAuth());
	}
	
	/**
	 * Opens the VIP or the regular doctor detail screen for doctorId, depending on isVip.
	 */
	View.OnClickListener reAppointment=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			if(isVip){
				intent.setClass(getActivity(), VipDoctorDetailActivity.class);
			}else{
				intent.setClass(getActivity(), DoctorDetailActivity.class);
			}
			intent.putExtra("doctorId", doctorId);
			startActivity(intent);
		}
	};
	
	
	View.OnClickListener viewOther=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// finish() only schedules the close, so getActivity() is still usable for the intent
			// and startActivity that follow.
			getActivity().finish();
			Intent intent=new Intent();
			if(isVip){
				intent.putExtra("name", "mingyiguan");
			}else{
				intent.putExtra("name", "zxys");
			}
			intent.setClass(getActivity(), ZxysActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * Drops whole days, zero-pads each part and adds a leading space; 59,999 ms gives " 00:00:59"
	 * because seconds are truncated.
	 */
	public static String formatDuring(long mss) {
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return " " + String.format("%02d", hours) + ":"
		+ String.format("%02d", minutes) + ":"
		+ String.format("%02d", seconds);
	}
	// Masks the 3rd to 8th characters of a phone number
	public static String markPhone(String src) {
		// Input of 11 or more characters keeps its length and masks indices 2 to 7, so 13912340000
		// becomes 13******000; null or shorter input returns five asterisks.
		if (src == null) {
			return "*****";
		}
		if(src.length()<11){
			return "*****";
		}else{
			char chars[]=src.toCharArray();
			for(int i=2;i<8;i++){
				chars[i]='*';
			}
			return new String(chars);
		}
		
	}
	
	
}
