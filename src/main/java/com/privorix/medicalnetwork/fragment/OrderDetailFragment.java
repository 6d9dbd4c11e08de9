/*
 * Shows one order's doctor profile, the masked patient phone and the advice, plus a swipeable
 * pager of per-entry times and amounts, with buttons to rebook the doctor or browse other doctors.
 * newInstance copies values from the order bean into plain fields only for status 5, 6 or 7 with a
 * non-null common list, and onViewCreated later writes those fields into the views. The pager gets
 * one OrderDetailList page per common-list entry through OrderDetailListAdapter, and the previous
 * and next arrows step it through onClick. State is held in fields rather than fragment arguments,
 * so values exist only on instances built by newInstance.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1CommonBean;
import com.privorix.medicalnetwork.home.DoctorDetailActivity;
import com.privorix.medicalnetwork.home.VipDoctorDetailActivity;
import com.privorix.medicalnetwork.home.ZxysActivity;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.view.DirectionButton;
import com.framework.view.ECircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends Fragment implements View.OnClickListener {

	ECircleImageView tv_photo, tv_photo1;
	TextView tv_name, tv_keshi, tv_zhiwu, tv_hospital, tv_shanchang,
			tv_wenzhen, tv_pinfen, tv_zaixianzhuangtai, tv_phone, tv_advice;
	DirectionButton previous,next;
	Button tv_bnt1, tv_bnt2;
	/**
	 * Display strings copied from the bean in newInstance; they stay null, and the text views stay
	 * empty, unless status is 5, 6 or 7 and the common list is non-null.
	 */
	String name, keshi, zhiwu, hospital, shanchang, wenzhen, pinfen,zaixianzhuangtai, phone,photo,advice;
	DDX1206M02I1Bean orderDetailBean;
	/**
	 * type 1 hides the advice block (layout_plugs); status 5 is the only value that keeps
	 * layout_common visible.
	 */
	int type, status;
	RemoteProcess remoteProcess;
	String doctorId,commId;
	boolean isVip;
	/**
	 * Kept in a field so canGoForward can read the page count.
	 */
	OrderDetailListAdapter listAdapter;
	
	ViewPager viewPager;

	/**
	 * orderDetailBean must be non-null here for statuses 5 to 7, and always by onViewCreated,
	 * which reads its common list unconditionally.
	 */
	public static OrderDetailFragment newInstance(
			DDX1206M02I1Bean orderDetailBean, String commId, int type,
			int status, boolean isVip) {
		OrderDetailFragment fragment = new OrderDetailFragment();
		fragment.orderDetailBean = orderDetailBean;
		fragment.commId = commId;
		fragment.type = type;
		fragment.status = status;
		fragment.isVip = isVip;
		switch (status) {
		case 5:
		case 6:
		case 7:
			// This check guards the whole copy, so a status-5 order without a common list leaves
			// every display field null.
			if (orderDetailBean.getCommonList() != null) {
				fragment.name = orderDetailBean.getName();
				fragment.keshi = orderDetailBean.getDept();
				fragment.zhiwu = orderDetailBean.getLever();
				fragment.hospital = orderDetailBean.getHospital();
				fragment.shanchang = orderDetailBean.getSpec();
				fragment.wenzhen = orderDetailBean.getInterCount();
				fragment.pinfen = orderDetailBean.getScore();
				fragment.zaixianzhuangtai = orderDetailBean.getStatus() != null ? orderDetailBean.getStatus() : "离线";
				fragment.photo=orderDetailBean.getImg();
				fragment.advice=orderDetailBean.getAdvice();
				fragment.doctorId=orderDetailBean.getImg();
				fragment.phone=markPhone(orderDetailBean.getPersonPhone());
			}
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onViewCreated, which runs after onCreate, needs it to build the
		// image URLs.
		remoteProcess = new RemoteProcess(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_orderdetail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
		tv_zhiwu = (TextView) view.findViewById(R.id.tv_zhiwu);
		tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
		tv_shanchang = (TextView) view.findViewById(R.id.tv_shanchang);

		tv_wenzhen = (TextView) view.findViewById(R.id.tv_wenzhen);
		tv_pinfen = (TextView) view.findViewById(R.id.tv_pinfen);
		tv_advice = (TextView) view.findViewById(R.id.tv_advice);
		tv_zaixianzhuangtai = (TextView) view
				.findViewById(R.id.tv_zaixianzhuangtai);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_photo = (ECircleImageView) view.findViewById(R.id.tv_photo);
		tv_photo1 = (ECircleImageView) view.findViewById(R.id.tv_photo1);

		tv_bnt1 = (Button) view.findViewById(R.id.tv_bnt1);
		tv_bnt2 = (Button) view.findViewById(R.id.tv_bnt2);
		tv_bnt1.setOnClickListener(reAppointment);
		tv_bnt2.setOnClickListener(viewOther);
		
		previous = (DirectionButton) view.findViewById(R.id.previous);
	    next = (DirectionButton) view.findViewById(R.id.next);
	    previous.setColor(Color.TRANSPARENT);
	    next.setColor(Color.TRANSPARENT);
	    previous.setOnClickListener(this);
	    next.setOnClickListener(this);
		

		if (type == 1) {
			view.findViewById(R.id.layout_plugs).setVisibility(View.GONE);
		}
		viewPager=(ViewPager) view.findViewById(R.id.pager);
		
		// The child fragment manager makes the pages belong to this fragment; a null common list
		// gives an empty pager.
		listAdapter=new OrderDetailListAdapter(getChildFragmentManager(),orderDetailBean.getCommonList(),isVip);
		viewPager.setAdapter(listAdapter);
		

		// Statuses 6 and 7 still fill the profile fields, but only status 5 keeps this section on
		// screen.
		if (status != 5) {
			view.findViewById(R.id.layout_common).setVisibility(View.GONE);
		}

		tv_name.setText(name);
		tv_keshi.setText(keshi);
		tv_zhiwu.setText(zhiwu);
		tv_hospital.setText(hospital);
		tv_shanchang.setText(shanchang);
		tv_wenzhen.setText(wenzhen);
		tv_pinfen.setText(pinfen);
		tv_zaixianzhuangtai.setText(zaixianzhuangtai);
		tv_phone.setText(phone);
		tv_advice.setText(advice);
		tv_photo.setDefaultImageResId(R.drawable.default_img);
		tv_photo.setErrorImageResId(R.drawable.default_image);
		// Both circle images load the same URL, built from the photo key and fetched with the auth
		// image loader; the default image shows while loading and the error image on failure.
		tv_photo.setImageUrl(remoteProcess.prepareUrlWithParameter("access",
				"profileDocImage", "doctorImgKey", photo), AppController
				.getInstance().getImageLoaderAuth());
		tv_photo1.setDefaultImageResId(R.drawable.default_img);
		tv_photo1.setErrorImageResId(R.drawable.default_image);
		tv_photo1.setImageUrl(remoteProcess.prepareUrlWithParameter("access",
				"profileDocImage", "doctorImgKey", photo), AppController
				.getInstance().getImageLoaderAuth());
	}
	
	/**
	 * One pager page showing a common entry's start and end times, and its amount unless isVip is
	 * false.
	 */
	public static class OrderDetailList extends Fragment{
		String orderAmt ;
		String startTime;
		String endTime;
		TextView tv_startTime,tv_endTime,tv_orderAmt;
		DDX1206M02I1CommonBean bean;
		boolean isVip=true;
		public static OrderDetailList newInstance(
				DDX1206M02I1CommonBean bean, boolean isVip) {
			OrderDetailList fragment=new OrderDetailList();
			fragment.bean=bean;
			fragment.isVip=isVip;
			// bean must be non-null, since its getters are called right away.
			fragment.orderAmt=bean.getSingleAmt();
			// Missing dates show as 00:00:00.
			fragment.startTime=bean.getStartDate()!=null?bean.getStartDate():"00:00:00";
			fragment.endTime=bean.getEndDate()!=null?bean.getEndDate():"00:00:00";
			return fragment;
		}
		
		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_orderdetail_list, container, false);
		}
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			tv_startTime=(TextView) view.findViewById(R.id.tv_startTime);
			tv_endTime=(TextView) view.findViewById(R.id.tv_endTime);
			tv_orderAmt=(TextView) view.findViewById(R.id.tv_orderAmt);
			
			if(!isVip){
				view.findViewById(R.id.layout_amt).setVisibility(View.GONE);
			}
			tv_startTime.setText(startTime);
			tv_endTime.setText(endTime);
			// A null amount is shown as 0 with the currency unit.
			if(orderAmt==null)
				tv_orderAmt.setText("0"+"元");
			else
				tv_orderAmt.setText(orderAmt+" 元");
		}
	}
	
	/**
	 * Every page is created up front in the constructor and getItem returns the stored instance,
	 * so fragments always has the same size as a non-null beanList.
	 */
	public class OrderDetailListAdapter extends FragmentStatePagerAdapter{
		List<DDX1206M02I1CommonBean> beanList;
		List<Fragment> fragments=new ArrayList<Fragment>();
		boolean isVip;
		public OrderDetailListAdapter(FragmentManager fm, List<DDX1206M02I1CommonBean> beanList,
				boolean isVip) {
			super(fm);
			this.beanList=beanList;
			this.isVip=isVip;
			if(beanList!=null)
			for(DDX1206M02I1CommonBean common:beanList){
				Fragment fragment= OrderDetailList.newInstance(common, isVip);
				fragments.add(fragment);
			}
		}
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		@Override
		public int getCount() {
			// A null list counts as zero pages, so getItem is never asked for a position.
			return beanList!=null?beanList.size():0;
		}
		
	}
	
	/**
	 * Opens the VIP or the regular doctor detail screen for doctorId, chosen by the isVip flag
	 * passed to newInstance.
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
			// finish() only schedules the close, so getActivity() still works for the
			// startActivity call below; the net effect replaces this screen with ZxysActivity,
			// given a name extra picked by isVip.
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
	 * Splits milliseconds into hours, minutes and seconds within a day, dropping whole days and
	 * adding a leading space: 3,723,000 ms gives " 01:02:03", and 90,000,000 ms (25 hours) gives "
	 * 01:00:00".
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
		// Null or fewer than 11 characters returns five asterisks and hides everything; longer
		// input keeps its length, so 13812345678 becomes 13******678.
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
	
	/**
	 * With zero pages getCount() - 1 is -1, so this is false and the next arrow does nothing.
	 */
	private boolean canGoForward() {
		return (viewPager.getCurrentItem() < listAdapter.getCount() - 1);
	}

	private boolean canGoBack() {
		return (viewPager.getCurrentItem() > 0);
	}


	@Override
	public void onClick(View v) {
		// Views are matched by identity against the two arrows and any other view is ignored;
		// passing true to setCurrentItem animates the scroll.
		if (v == next) {
	        if (canGoForward()) {
	            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
	        }
	    } else if (v == previous) {
	        if (canGoBack()) {
	            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
	        }
	    }
	}
}
